/*
 * Binds the item_video_list layout, rooted at a ConstraintLayout, to nineteen typed fields. These
 * mix platform views, a LottieAnimationView, an ad library's MediaView and the app's own
 * GdtAdContainer and IconFontTextView widgets. Both inflate overloads build the tree and delegate
 * to bind. bind looks up every child by id and constructs the object only when all nineteen exist,
 * so any single missing or mistyped view makes the whole bind fail. Several ids also used by other
 * layouts, such as bg, icXf, pic_vip, tv_bought and gdt_media_view, resolve here only within this
 * layout's own tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;
import com.welsatec.fz.widget.GdtAdContainer;
import com.welsatec.leapwpfun.widget.IconFontTextView;
import com.qq.e.ads.nativ.MediaView;

public final class VideoListItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  /**
   * Holds the Lottie animation view found under animationView; bind guarantees it is present, not
   * that it has an animation set.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bg;

  /**
   * Typed as the app's GdtAdContainer; bind requires the view under gdt_container to be of that
   * type, or the assignment throws ClassCastException.
   */
  @NonNull
  public final GdtAdContainer gdtContainer;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView icXf;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  /**
   * Although named like an image view, this is an IconFontTextView, and bind casts the view under
   * ivLike to that type.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final ImageView ivVideoLogo;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlImageFeed;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Private, so an instance exists only after bind has found all nineteen views.
   */
  private VideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsParentLayout, @NonNull LottieAnimationView animationView,
      @NonNull ImageView bg, @NonNull GdtAdContainer gdtContainer,
      @NonNull MediaView gdtMediaView, @NonNull ImageView icXf, @NonNull ImageView imageAdsCover,
      @NonNull ImageView imageAdsLogo, @NonNull IconFontTextView ivLike,
      @NonNull ImageView ivVideoLogo, @NonNull LinearLayout llAd, @NonNull ImageView picImg,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlImageFeed, @NonNull RelativeLayout rlLike,
      @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle, @NonNull TextView tvBought,
      @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.animationView = animationView;
    this.bg = bg;
    this.gdtContainer = gdtContainer;
    this.gdtMediaView = gdtMediaView;
    this.icXf = icXf;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.ivLike = ivLike;
    this.ivVideoLogo = ivVideoLogo;
    this.llAd = llAd;
    this.picImg = picImg;
    this.picVip = picVip;
    this.rlImageFeed = rlImageFeed;
    this.rlLike = rlLike;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
    this.tvBought = tvBought;
    this.tvUsedCount = tvUsedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs. Attaching happens
    // below on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that lookup's id, so only the first missing
    // view in this order is reported. If ll_ad is missing, for example, the ten lookups before it
    // pass and the remaining eight are never searched.
    missingId: {
      id = R.id.ads_parent_layout;
      LinearLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsParentLayout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.gdt_container;
      GdtAdContainer gdtContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdtContainer == null) {
        break missingId;
      }

      // The same gdt_media_view id is used in the native ad test layout; findChildViewById
      // searches only below this rootView, so the two never clash.
      id = R.id.gdt_media_view;
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.icXf;
      ImageView icXf = ViewBindings.findChildViewById(rootView, id);
      if (icXf == null) {
        break missingId;
      }

      id = R.id.image_ads_cover;
      ImageView imageAdsCover = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsCover == null) {
        break missingId;
      }

      id = R.id.image_ads_logo;
      ImageView imageAdsLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsLogo == null) {
        break missingId;
      }

      id = R.id.ivLike;
      // The cast to IconFontTextView happens at this assignment, so a plain TextView under ivLike
      // would fail here.
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_video_logo;
      ImageView ivVideoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLogo == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rl_image_feed;
      RelativeLayout rlImageFeed = ViewBindings.findChildViewById(rootView, id);
      if (rlImageFeed == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.tv_ads_desc;
      TextView tvAdsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsDesc == null) {
        break missingId;
      }

      id = R.id.tv_ads_title;
      TextView tvAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsTitle == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new VideoListItemBinding((ConstraintLayout) rootView, adsParentLayout, animationView,
          bg, gdtContainer, gdtMediaView, icXf, imageAdsCover, imageAdsLogo, ivLike, ivVideoLogo,
          llAd, picImg, picVip, rlImageFeed, rlLike, tvAdsDesc, tvAdsTitle, tvBought, tvUsedCount);
    }
    // Converts the missing id into its full resource name so the NullPointerException says which
    // view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
