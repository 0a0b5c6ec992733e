/*
 * Gives typed access to the views of the bz_fragment layout: an AppBarLayout with a
 * CollapsingToolbarLayout, several ImageView and TextView controls, two views typed only as View,
 * four ConstraintLayout sections, a RecyclerView and a ViewPager. inflate creates the tree,
 * optionally adds it to a parent, and passes the root to bind; bind may also be given a tree that
 * already exists. bind searches the 22 required ids below the root in a fixed order, and only if
 * each is found does it cast the root to ConstraintLayout and call the private constructor, so a
 * returned binding never holds a null view. The first missing id is reported in a
 * NullPointerException.
 */
package com.welsatec.leapwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.leapwpfun.R;

public final class BzFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind, which must be a ConstraintLayout or the
   * cast there throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnAvatarGo;

  @NonNull
  public final ImageView btnChargeAnimGo;

  /**
   * Typed TextView, so the view with id btnDynamic must be a TextView or a subclass of it; btnPic
   * below has the same rule.
   */
  @NonNull
  public final TextView btnDynamic;

  @NonNull
  public final TextView btnPic;

  @NonNull
  public final ImageView btnQqFaceGo;

  @NonNull
  public final ImageView btnSearchHide;

  @NonNull
  public final ImageView btnSettingHide;

  @NonNull
  public final ImageView btnWechatFaceGo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView icSearch;

  /**
   * Typed as plain View, so the layout may put any kind of view under indiDynamic, and callers get
   * only View methods unless they cast; indiPic below is the same.
   */
  @NonNull
  public final View indiDynamic;

  @NonNull
  public final View indiPic;

  @NonNull
  public final ImageView ivGotoTop;

  @NonNull
  public final ImageView ivSettings2;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ConstraintLayout layoutFace;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ConstraintLayout layoutTab;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which checks each view for null before calling it.
   */
  private BzFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull ImageView btnAvatarGo, @NonNull ImageView btnChargeAnimGo,
      @NonNull TextView btnDynamic, @NonNull TextView btnPic, @NonNull ImageView btnQqFaceGo,
      @NonNull ImageView btnSearchHide, @NonNull ImageView btnSettingHide,
      @NonNull ImageView btnWechatFaceGo, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView icSearch, @NonNull View indiDynamic, @NonNull View indiPic,
      @NonNull ImageView ivGotoTop, @NonNull ImageView ivSettings2,
      @NonNull ConstraintLayout layoutBanner, @NonNull ConstraintLayout layoutFace,
      @NonNull ConstraintLayout layoutSearch, @NonNull ConstraintLayout layoutTab,
      @NonNull RecyclerView rvHot, @NonNull TextView tvSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnAvatarGo = btnAvatarGo;
    this.btnChargeAnimGo = btnChargeAnimGo;
    this.btnDynamic = btnDynamic;
    this.btnPic = btnPic;
    this.btnQqFaceGo = btnQqFaceGo;
    this.btnSearchHide = btnSearchHide;
    this.btnSettingHide = btnSettingHide;
    this.btnWechatFaceGo = btnWechatFaceGo;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.icSearch = icSearch;
    this.indiDynamic = indiDynamic;
    this.indiPic = indiPic;
    this.ivGotoTop = ivGotoTop;
    this.ivSettings2 = ivSettings2;
    this.layoutBanner = layoutBanner;
    this.layoutFace = layoutFace;
    this.layoutSearch = layoutSearch;
    this.layoutTab = layoutTab;
    this.rvHot = rvHot;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; without a parent the root's layout attributes
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is this layout's root and not
    // parent, whatever attachToParent says.
    View root = inflater.inflate(R.layout.bz_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent would fail on this
      // call.
      parent.addView(root);
    }
    // bind runs after the view is added, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static BzFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed and no
    // later id is searched. For example, if btnPic and viewPager were both absent, the search
    // stops at btnPic, the fifth lookup, and the message names btnPic.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_avatar_go;
      ImageView btnAvatarGo = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatarGo == null) {
        break missingId;
      }

      id = R.id.btn_charge_anim_go;
      ImageView btnChargeAnimGo = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeAnimGo == null) {
        break missingId;
      }

      id = R.id.btnDynamic;
      TextView btnDynamic = ViewBindings.findChildViewById(rootView, id);
      if (btnDynamic == null) {
        break missingId;
      }

      id = R.id.btnPic;
      TextView btnPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.btn_qq_face_go;
      ImageView btnQqFaceGo = ViewBindings.findChildViewById(rootView, id);
      if (btnQqFaceGo == null) {
        break missingId;
      }

      id = R.id.btnSearchHide;
      ImageView btnSearchHide = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHide == null) {
        break missingId;
      }

      id = R.id.btnSettingHide;
      ImageView btnSettingHide = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingHide == null) {
        break missingId;
      }

      id = R.id.btn_wechat_face_go;
      ImageView btnWechatFaceGo = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatFaceGo == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // Each lookup's type comes from the variable it is assigned to, so a view of the wrong class
      // under this id throws ClassCastException rather than breaking out.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.indiDynamic;
      View indiDynamic = ViewBindings.findChildViewById(rootView, id);
      if (indiDynamic == null) {
        break missingId;
      }

      id = R.id.indiPic;
      View indiPic = ViewBindings.findChildViewById(rootView, id);
      if (indiPic == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView ivGotoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoTop == null) {
        break missingId;
      }

      id = R.id.iv_settings2;
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutFace;
      ConstraintLayout layoutFace = ViewBindings.findChildViewById(rootView, id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      ConstraintLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.rvHot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; the root is cast last, so a wrong root type is
      // found only when every child id is present.
      return new BzFragmentBinding((ConstraintLayout) rootView, appbarLayout, btnAvatarGo,
          btnChargeAnimGo, btnDynamic, btnPic, btnQqFaceGo, btnSearchHide, btnSettingHide,
          btnWechatFaceGo, collapsingToolbarLayout, icSearch, indiDynamic, indiPic, ivGotoTop,
          ivSettings2, layoutBanner, layoutFace, layoutSearch, layoutTab, rvHot, tvSearch,
          viewPager);
    }
    // Converts the failing numeric id into its full resource name so the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind; the message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
