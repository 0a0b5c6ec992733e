/*
 * Holds typed references to the views of the activity_charge_pic_detail layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand the result to bind. bind
 * resolves each of the twenty-six child ids, builds the instance through the private constructor,
 * and fails fast if any id cannot be found. The fields are final and set once, so a binding stays
 * tied to the one view tree it was made from. Callers use getRoot to place that tree on screen and
 * the public fields to reach its children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welsatec.fz.R;
import com.welsatec.leapwpfun.widget.IconFontTextView;
import com.welsatec.fz.widget.image.CircleProgressView;
import com.welsatec.fz.widget.image.GlideImageView;

public final class ActivityChargePicDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Declared as a LinearLayout, so callers get container methods here, not ImageView ones; the
   * type must match the view under iv_back or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llChargeAnim;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  /**
   * A nested ConstraintLayout inside rootView, distinct from it; changing its constraints does not
   * touch the root.
   */
  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final CircleProgressView progressView;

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
  public final TextView tvOriginalPic;

  @NonNull
  public final TextView tvSolarCalendar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind exactly, because many parameters share a type
   * and a swap would still compile.
   */
  private ActivityChargePicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull GlideImageView img, @NonNull ImageView ivAvatar, @NonNull LinearLayout ivBack,
      @NonNull IconFontTextView ivLike, @NonNull ImageView ivOriginalPic,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llBattery,
      @NonNull LinearLayout llChargeAnim, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llOriginalPic,
      @NonNull ConstraintLayout picLayout, @NonNull ImageView picVip,
      @NonNull CircleProgressView progressView, @NonNull RelativeLayout rlLike,
      @NonNull RecyclerView rvTag, @NonNull TextView tvBought, @NonNull TextView tvLikeCount,
      @NonNull TextView tvLunarCalendar, @NonNull TextView tvOriginalPic,
      @NonNull TextView tvSolarCalendar, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.img = img;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivOriginalPic = ivOriginalPic;
    this.layoutPicInfo = layoutPicInfo;
    this.llBattery = llBattery;
    this.llChargeAnim = llChargeAnim;
    this.llLike = llLike;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.picLayout = picLayout;
    this.picVip = picVip;
    this.progressView = progressView;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvLunarCalendar = tvLunarCalendar;
    this.tvOriginalPic = tvOriginalPic;
    this.tvSolarCalendar = tvSolarCalendar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  /**
   * Returns the view passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater has no container
   * from which to derive the root's layout parameters.
   */
  @NonNull
  public static ActivityChargePicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityChargePicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent. It also returns the layout's own root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_charge_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the view is already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all twenty-six ids. A root of
   * another type passes every lookup but fails the cast at the constructor call with a
   * ClassCastException.
   */
  @NonNull
  public static ActivityChargePicDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was just tried.
    missingId: {
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // so the root's own id would not satisfy any lookup.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Ids mix underscore and camel forms, such as iv_avatar and ivLike. The id constant here,
      // not the field name, must match the layout.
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

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.layoutPicInfo;
      LinearLayout layoutPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicInfo == null) {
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

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another type under pic_layout fails with a
      // ClassCastException at this assignment rather than with the missing-view error.
      id = R.id.pic_layout;
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.rvTag;
      // The RecyclerView is only found here; bind sets no adapter or layout manager on it.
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

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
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

      // This is the last lookup, so reaching the return means every id resolved.
      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The rootView cast is the only
      // check on the root's type.
      return new ActivityChargePicDetailBinding((ConstraintLayout) rootView, animationView, icShell,
          img, ivAvatar, ivBack, ivLike, ivOriginalPic, layoutPicInfo, llBattery, llChargeAnim,
          llLike, llMenu, llOriginalPic, picLayout, picVip, progressView, rlLike, rvTag, tvBought,
          tvLikeCount, tvLunarCalendar, tvOriginalPic, tvSolarCalendar, tvTime, tvTitle,
          tvUsedCount);
    }
    // Reached only through a break, so id names the first missing view, and getResourceName gives
    // it in package:type/entry form. For example, if the first twenty-three views resolve but
    // tv_time does not, the message ends in id/tv_time, and tvTitle and tvUsedCount are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing id is reported per call, so restoring it can expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
