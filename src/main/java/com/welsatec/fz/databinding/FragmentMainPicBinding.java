/*
 * Binds the fragment_main_pic layout: a ConstraintLayout root with eight required children, which
 * are an app bar, a RecyclerView, three ImageViews, a LinearLayout, a MagicIndicator and a
 * ViewPager. The inflate overloads build the view tree and delegate to bind, which checks every
 * child in declaration order before creating the object. The binding is all or nothing: if any
 * lookup returns null, no instance exists, and a NullPointerException names the first missing id.
 * Callers reach views through the public final fields and the root through getRoot.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMainPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The collapsing header (banner and category tabs); its parent is a CoordinatorLayout. */
  @NonNull
  public final AppBarLayout appbarLayout;

  /** The banner of the hot category. */
  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final ImageView btnCloseHomePop;

  @NonNull
  public final ImageView btnHomePop;

  @NonNull
  public final ImageView ivGotoTop;

  /**
   * Found by its own id, like btn_home_pop and btn_close_home_pop. bind does not check how these
   * views are nested relative to each other.
   */
  @NonNull
  public final LinearLayout layoutHomePop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so every instance comes from bind, which has already rejected null
   * children. The constructor itself performs no checks.
   */
  private FragmentMainPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RecyclerView rvHot,
      @NonNull ImageView btnCloseHomePop, @NonNull ImageView btnHomePop,
      @NonNull ImageView ivGotoTop, @NonNull LinearLayout layoutHomePop,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.rvHot = rvHot;
    this.btnCloseHomePop = btnCloseHomePop;
    this.btnHomePop = btnHomePop;
    this.ivGotoTop = ivGotoTop;
    this.layoutHomePop = layoutHomePop;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. That keeps the returned view the layout root,
    // which bind needs for its cast, while the parent still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_main_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null in lookup order decides the message. For example, if rv_hot and view_pager
    // are both missing, the exception names rv_hot, because view_pager is never reached.
    missingId: {
      id = R.id.appbar_layout;
      // The lookup descends through nested containers, so appbar_layout does not have to be a
      // direct child of the root.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.btn_close_home_pop;
      ImageView btnCloseHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHomePop == null) {
        break missingId;
      }

      id = R.id.btn_home_pop;
      ImageView btnHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnHomePop == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView ivGotoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoTop == null) {
        break missingId;
      }

      id = R.id.layout_home_pop;
      LinearLayout layoutHomePop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomePop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This point is reached only after all eight lookups succeeded. The root cast still fails
      // with a ClassCastException if the bound view is not a ConstraintLayout.
      return new FragmentMainPicBinding((ConstraintLayout) rootView, appbarLayout, rvHot, btnCloseHomePop, btnHomePop,
          ivGotoTop, layoutHomePop, magicIndicator, viewPager);
    }
    // id holds the last id tried, which is the one that returned null, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
