/*
 * Holds typed references to the root FrameLayout of the fragment_vip layout and twenty views found
 * inside it, so callers read fields instead of looking views up by id. An instance comes either
 * from inflate, which builds the layout from resources and hands the tree to bind, or from bind
 * called directly on a tree that already exists. bind looks up every view by id in a fixed order
 * and builds the object only when all of them are present; otherwise it throws, naming the first
 * absent id. All fields are final and set once in the private constructor, so an instance never
 * changes which views it points to.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * The view passed to bind, typed as FrameLayout because bind casts it. It is the only view here
   * not found by id, and callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final LinearLayout llOpenVipSucc;

  /**
   * Declared as ConstraintLayout, so the view carrying ll_three in the layout must be one, or the
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llThree;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlOpenVip;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvAveragePrice;

  @NonNull
  public final TextView tvChargeAnim;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDynamicWp;

  @NonNull
  public final TextView tvNewWp;

  @NonNull
  public final TextView tvNoAd;

  @NonNull
  public final TextView tvQqSkin;

  @NonNull
  public final TextView tvStaticWp;

  @NonNull
  public final TextView tvSuperVipTitle;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final TextView tvWechatSkin;

  /**
   * Private, so bind is the only way in, and bind passes only non-null views. Parameters are
   * positional, so bind's argument order must follow this list exactly.
   */
  private FragmentVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivVipFlag,
      @NonNull LinearLayout llOpenVipSucc, @NonNull ConstraintLayout llThree,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout rlOpenVip,
      @NonNull TextView tvAvatar, @NonNull TextView tvAveragePrice, @NonNull TextView tvChargeAnim,
      @NonNull TextView tvDueDate, @NonNull TextView tvDynamicWp, @NonNull TextView tvNewWp,
      @NonNull TextView tvNoAd, @NonNull TextView tvQqSkin, @NonNull TextView tvStaticWp,
      @NonNull TextView tvSuperVipTitle, @NonNull TextView tvVipPrice, @NonNull TextView tvVipTip,
      @NonNull TextView tvWechatSkin) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivVipFlag = ivVipFlag;
    this.llOpenVipSucc = llOpenVipSucc;
    this.llThree = llThree;
    this.nestedScrollView = nestedScrollView;
    this.rlOpenVip = rlOpenVip;
    this.tvAvatar = tvAvatar;
    this.tvAveragePrice = tvAveragePrice;
    this.tvChargeAnim = tvChargeAnim;
    this.tvDueDate = tvDueDate;
    this.tvDynamicWp = tvDynamicWp;
    this.tvNewWp = tvNewWp;
    this.tvNoAd = tvNoAd;
    this.tvQqSkin = tvQqSkin;
    this.tvStaticWp = tvStaticWp;
    this.tvSuperVipTitle = tvSuperVipTitle;
    this.tvVipPrice = tvVipPrice;
    this.tvVipTip = tvVipTip;
    this.tvWechatSkin = tvWechatSkin;
  }

  /**
   * Returns the exact view bind was given, typed narrower than View so FrameLayout methods need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root
   * belongs to no view group.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own top view rather than
    // parent. bind needs that, because it casts this view to FrameLayout; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a required id throws only after its root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * The FrameLayout cast happens in the final return, so a root of another type throws
   * ClassCastException only after all twenty lookups have succeeded.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on break it still holds the id that just failed. For
    // example, if iv_left is found and iv_right is not, the block exits with id equal to
    // R.id.iv_right, and the later lookups never run.
    missingId: {
      id = R.id.iv_left;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent. Its result is cast to the declared local type, so a view of another class with
      // this id throws ClassCastException instead of breaking out.
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_vip_flag;
      ImageView ivVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFlag == null) {
        break missingId;
      }

      id = R.id.ll_open_vip_succ;
      LinearLayout llOpenVipSucc = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVipSucc == null) {
        break missingId;
      }

      id = R.id.ll_three;
      ConstraintLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_open_vip;
      RelativeLayout rlOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_average_price;
      TextView tvAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePrice == null) {
        break missingId;
      }

      id = R.id.tv_charge_anim;
      TextView tvChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeAnim == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_wp;
      TextView tvDynamicWp = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicWp == null) {
        break missingId;
      }

      id = R.id.tv_new_wp;
      TextView tvNewWp = ViewBindings.findChildViewById(rootView, id);
      if (tvNewWp == null) {
        break missingId;
      }

      id = R.id.tv_no_ad;
      TextView tvNoAd = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAd == null) {
        break missingId;
      }

      id = R.id.tv_qq_skin;
      TextView tvQqSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvQqSkin == null) {
        break missingId;
      }

      id = R.id.tv_static_wp;
      TextView tvStaticWp = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticWp == null) {
        break missingId;
      }

      id = R.id.tv_super_vip_title;
      TextView tvSuperVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.tv_wechat_skin;
      TextView tvWechatSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatSkin == null) {
        break missingId;
      }

      // Thirteen of these arguments are TextViews, so swapping two of them would still compile but
      // would bind the wrong views to the fields.
      return new FragmentVipBinding((FrameLayout) rootView, ivLeft, ivRight, ivVipFlag,
          llOpenVipSucc, llThree, nestedScrollView, rlOpenVip, tvAvatar, tvAveragePrice,
          tvChargeAnim, tvDueDate, tvDynamicWp, tvNewWp, tvNoAd, tvQqSkin, tvStaticWp,
          tvSuperVipTitle, tvVipPrice, tvVipTip, tvWechatSkin);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message shows a readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
