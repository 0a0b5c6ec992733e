/*
 * Holds typed, non-null references to the ConstraintLayout root of
 * R.layout.activity_charge_video_detail and the twenty-three id'd views beneath it, so screen code
 * reaches them without findViewById calls. Both inflate overloads end in bind. bind looks the ids
 * up one by one in a fixed order and constructs the binding only when every lookup succeeds.
 * Otherwise it throws with the resource name of the first id not found. Every field is final and
 * set once in the private constructor.
 */
package com.welsatec.leapwpfun.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.leapwpfun.R;
import com.welsatec.leapwpfun.widget.IconFontTextView;

/**
 * Typed references to the id'd views of R.layout.activity_charge_video_detail, the charge-show video
 * detail screen: the video container over its thumbnail, the clock and the menu.
 */
public final class ActivityChargeVideoDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached only through the ViewBinding method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two Lottie views are bound, animationView here and loadingView below, each found under its own
   * id.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * bind assigns the view found under iv_back to a LinearLayout, so that id must sit on a
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivBack;

  /**
   * IconFontTextView comes from the app's widget package, and bind requires the view under ivLike
   * to be of that type.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llChargeAnim;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLunarCalendar;

  @NonNull
  public final TextView tvOriginalVideo;

  @NonNull
  public final TextView tvSolarCalendar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Private, so instances come only from bind, which passes every argument after its null check;
   * as a result no field is ever null.
   */
  private ActivityChargeVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout container, @NonNull ImageView icShell, @NonNull ImageView imgThumb, @NonNull ImageView ivAvatar, @NonNull LinearLayout ivBack, @NonNull IconFontTextView ivLike, @NonNull LinearLayout llBattery, @NonNull LinearLayout llChargeAnim, @NonNull LinearLayout llLoadingView, @NonNull LinearLayout llOriginalPic, @NonNull LottieAnimationView loadingView, @NonNull ImageView picVip, @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag, @NonNull TextView tvBought, @NonNull TextView tvLikeCount, @NonNull TextView tvLunarCalendar, @NonNull TextView tvOriginalVideo, @NonNull TextView tvSolarCalendar, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = container;
    this.icShell = icShell;
    this.imgThumb = imgThumb;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.llBattery = llBattery;
    this.llChargeAnim = llChargeAnim;
    this.llLoadingView = llLoadingView;
    this.llOriginalPic = llOriginalPic;
    this.loadingView = loadingView;
    this.picVip = picVip;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvLunarCalendar = tvLunarCalendar;
    this.tvOriginalVideo = tvOriginalVideo;
    this.tvSolarCalendar = tvSolarCalendar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build LayoutParams for the root's
    // layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned View is the layout root and not parent.
    // Attaching, when asked, is done by addView next, and bind then casts that root to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_charge_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeVideoDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; a break out of the labeled block leaves it on the
    // first missing view.
    int id;
    missingId: {
      // The lookup order follows the constructor's parameters. When several views are missing,
      // only the first in this order is reported, for example animationView before container.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

      // Layout ids in snake_case map to camelCase locals and fields: img_thumb becomes imgThumb,
      // and tv_used_count becomes tvUsedCount.
      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_charge_anim;
      LinearLayout llChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (llChargeAnim == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar;
      TextView tvLunarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendar == null) {
        break missingId;
      }

      id = R.id.tv_original_video;
      TextView tvOriginalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalVideo == null) {
        break missingId;
      }

      id = R.id.tv_solar_calendar;
      TextView tvSolarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarCalendar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      // All twenty-three lookups succeeded; rootView itself must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityChargeVideoDetailBinding((ConstraintLayout) rootView, animationView, container, icShell, imgThumb, ivAvatar, ivBack, ivLike, llBattery, llChargeAnim, llLoadingView, llOriginalPic, loadingView, picVip, rlLike, rvTag, tvBought, tvLikeCount, tvLunarCalendar, tvOriginalVideo, tvSolarCalendar, tvTime, tvTitle, tvUsedCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking any of these ids fails as soon as bind
    // runs, before any field can be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
