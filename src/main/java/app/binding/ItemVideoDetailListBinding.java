/*
 * Binds the item_video_detail_list layout, a RelativeLayout root with eighteen required child
 * views, including two LottieAnimationViews, a RecyclerView, and several image and text views.
 * inflate builds the tree and passes its root to bind, which resolves each child by id in a fixed
 * order and hands them all to the private constructor. A holder exists only when every lookup
 * succeeds. The first missing id ends the process in a NullPointerException that names it.
 */
package app.binding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;
import com.welsatec.leapwpfun.widget.IconFontTextView;

public final class ItemVideoDetailListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * animationView and loadingView are both LottieAnimationViews but come from different ids,
   * animationView and loading_view, so they are separate views.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Declared as IconFontTextView, so the view under ivLike must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView picVip;

  /**
   * A RelativeLayout child found by the rlLike id, separate from the RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * Typed as plain View, so any view class under the shadow id satisfies the lookup and no cast
   * can fail for it.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Arguments are positional, and several neighbours share a type: icShell, imgThumb and ivAvatar
   * are all ImageViews, and there are four TextViews. Swapping two of them in the call from bind
   * still compiles but binds fields to the wrong views.
   */
  private ItemVideoDetailListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull ImageView imgThumb, @NonNull ImageView ivAvatar, @NonNull IconFontTextView ivLike,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llLoadingView, @NonNull LottieAnimationView loadingView,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag,
      @NonNull View shadow, @NonNull TextView tvBought, @NonNull TextView tvLikeCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedCount, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.imgThumb = imgThumb;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.layoutPicInfo = layoutPicInfo;
    this.llLike = llLike;
    this.llLoadingView = llLoadingView;
    this.loadingView = loadingView;
    this.picVip = picVip;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.shadow = shadow;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the item is created detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the inflated item rather than parent. parent still
    // supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Ids mix camelCase names (animationView, icShell, ivLike) with snake_case ones (img_thumb,
    // ll_like), and each constant must match the layout's id exactly. When several views are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.animationView;
      // findChildViewById is generic, so the cast to LottieAnimationView happens at this
      // assignment; a view of another class here throws ClassCastException.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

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

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layoutPicInfo;
      LinearLayout layoutPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicInfo == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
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

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemVideoDetailListBinding((RelativeLayout) rootView, animationView, icShell,
          imgThumb, ivAvatar, ivLike, layoutPicInfo, llLike, llLoadingView, loadingView, picVip,
          rlLike, rvTag, shadow, tvBought, tvLikeCount, tvTitle, tvUsedCount, videoLayout);
    }
    // getResourceName returns package:type/entry, so a missing tvTitle gives "Missing required
    // view with ID: " followed by the package and id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
