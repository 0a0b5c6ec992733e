/*
 * Holds typed references to the views of the activity_multi_media_push layout, so callers can
 * reach them without their own lookups. An instance comes from inflate, which builds the layout
 * and hands its root to bind, or from bind called directly on an existing view tree. bind looks up
 * fifteen views by id in a fixed order and constructs the binding only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first absent id. Every field is final, so
 * the references never change once the object exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;
import com.welsatec.fz.widget.image.CircleProgressView;
import com.welsatec.fz.widget.image.GlideImageView;

public final class ActivityMultiMediaPushBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the public view fields can be null: the constructor is private, and bind calls it only
   * after every lookup has returned a view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView tvOriginalPic;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Only stores references; all validation happens in bind, its sole caller.
   */
  private ActivityMultiMediaPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull GlideImageView img, @NonNull ImageView imgThumb,
      @NonNull LinearLayout ivBack, @NonNull ImageView ivOriginalPic,
      @NonNull LinearLayout llDesktop, @NonNull LinearLayout llLoadingView,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull LottieAnimationView loadingView,
      @NonNull ConstraintLayout picLayout, @NonNull CircleProgressView progressView,
      @NonNull TextView tvOriginalPic, @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.imgThumb = imgThumb;
    this.ivBack = ivBack;
    this.ivOriginalPic = ivOriginalPic;
    this.llDesktop = llDesktop;
    this.llLoadingView = llLoadingView;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.loadingView = loadingView;
    this.picLayout = picLayout;
    this.progressView = progressView;
    this.tvOriginalPic = tvOriginalPic;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged on every call.
    return rootView;
  }

  @NonNull
  public static ActivityMultiMediaPushBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiMediaPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, so inflate returns the layout's own root rather than
    // the parent, and bind receives the right view. A given parent only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_multi_media_push, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so
    // true must be paired with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityMultiMediaPushBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Each step stores the id before searching, so after a break id still holds the id that was
    // not found. For example, if img and loading_view were both absent, the block stops at img and
    // only img is reported.
    missingId: {
      id = R.id.container;
      // findChildViewById returns null when no view below rootView has this id, and that null
      // triggers the break.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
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

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityMultiMediaPushBinding((ConstraintLayout) rootView, container, img,
          imgThumb, ivBack, ivOriginalPic, llDesktop, llLoadingView, llLock, llMenu, llOriginalPic,
          loadingView, picLayout, progressView, tvOriginalPic, videoLayout);
    }
    // getResourceName turns the int id saved at the break into its full package, type and entry
    // name for a readable message; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; the missing view is signalled by this exception alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
