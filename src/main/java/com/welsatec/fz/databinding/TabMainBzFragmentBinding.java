/*
 * Holds typed references to the views of the tab_main_bz_fragment layout, whose root is a
 * CoordinatorLayout. The static inflate overloads build the view tree and pass it to bind. bind
 * looks up fifteen child views by id in a fixed order, stops at the first one it cannot find and
 * throws with that view's resource name. The private constructor runs only after all fifteen
 * lookups succeed, so callers reach the views through the final fields and getRoot.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.fz.R;

public final class TabMainBzFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final LinearLayout btnBzMain1;

  @NonNull
  public final LinearLayout btnBzMain2;

  @NonNull
  public final LinearLayout btnBzMain3;

  @NonNull
  public final LinearLayout btnBzMain4;

  @NonNull
  public final LinearLayout btnBzMain5;

  @NonNull
  public final ImageView btnCondom;

  @NonNull
  public final ImageView btnGoTop;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivSettings2;

  /**
   * In this layout the view with id tvSearch must be a FrameLayout, while
   * TabMainChargeFragmentBinding binds the same id as a TextView; each binding casts to its own
   * layout's type.
   */
  @NonNull
  public final FrameLayout tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field stays
   * non-null for the life of the object.
   */
  private TabMainBzFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull TextView btnA, @NonNull TextView btnB,
      @NonNull LinearLayout btnBzMain1, @NonNull LinearLayout btnBzMain2,
      @NonNull LinearLayout btnBzMain3, @NonNull LinearLayout btnBzMain4,
      @NonNull LinearLayout btnBzMain5, @NonNull ImageView btnCondom, @NonNull ImageView btnGoTop,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView icSearch,
      @NonNull ImageView ivSettings2, @NonNull FrameLayout tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnBzMain1 = btnBzMain1;
    this.btnBzMain2 = btnBzMain2;
    this.btnBzMain3 = btnBzMain3;
    this.btnBzMain4 = btnBzMain4;
    this.btnBzMain5 = btnBzMain5;
    this.btnCondom = btnCondom;
    this.btnGoTop = btnGoTop;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.icSearch = icSearch;
    this.ivSettings2 = ivSettings2;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainBzFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no container to resolve its layout_ attributes against
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainBzFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the layout
    // root itself; parent only supplies layout params here, and attachToParent true with a null
    // parent throws at addView below.
    View root = inflater.inflate(R.layout.tab_main_bz_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static TabMainBzFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it, leaving id set to
    // the view that was not found; the return inside is reached only when all fifteen lookups
    // succeed.
    missingId: {
      // The lookup order decides which id is reported. For example, if both appbar_layout and btnA
      // are absent, the break fires at appbar_layout and only that name appears in the message.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btnA;
      TextView btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      TextView btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btnBzMain1;
      LinearLayout btnBzMain1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBzMain1 == null) {
        break missingId;
      }

      id = R.id.btnBzMain2;
      LinearLayout btnBzMain2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBzMain2 == null) {
        break missingId;
      }

      id = R.id.btnBzMain3;
      LinearLayout btnBzMain3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBzMain3 == null) {
        break missingId;
      }

      id = R.id.btnBzMain4;
      LinearLayout btnBzMain4 = ViewBindings.findChildViewById(rootView, id);
      if (btnBzMain4 == null) {
        break missingId;
      }

      id = R.id.btnBzMain5;
      LinearLayout btnBzMain5 = ViewBindings.findChildViewById(rootView, id);
      if (btnBzMain5 == null) {
        break missingId;
      }

      id = R.id.btnCondom;
      ImageView btnCondom = ViewBindings.findChildViewById(rootView, id);
      if (btnCondom == null) {
        break missingId;
      }

      id = R.id.btnGoTop;
      ImageView btnGoTop = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTop == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.iv_settings2;
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      FrameLayout tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new TabMainBzFragmentBinding((CoordinatorLayout) rootView, appbarLayout, btnA, btnB,
          btnBzMain1, btnBzMain2, btnBzMain3, btnBzMain4, btnBzMain5, btnCondom, btnGoTop,
          collapsingToolbarLayout, icSearch, ivSettings2, tvSearch, viewPager);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing
    // appbar_layout yields a message ending in id/appbar_layout instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
