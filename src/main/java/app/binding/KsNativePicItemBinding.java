/*
 * Binds the ks_native_pic_item layout, a RelativeLayout root with a cover image, a logo image, a
 * description and a title. inflate builds the tree and passes its root to bind. bind checks the
 * four children by id in order and stores them with the root, which also serves as adContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class KsNativePicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  private KsNativePicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull ImageView imageAdsCover,
      @NonNull ImageView imageAdsLogo, @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsNativePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsNativePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens afterward when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.ks_native_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsNativePicItemBinding bind(@NonNull View rootView) {
    // The root view itself is the ad container.
    RelativeLayout adContainer = (RelativeLayout) rootView;

    int id;
    // The root is cast above before these lookups, so a root that is not a RelativeLayout fails
    // with ClassCastException before any missing id is checked.
    missingId: {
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

      // When both tv_ads_desc and tv_ads_title are missing, the block exits here, so only
      // tv_ads_desc appears in the error.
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

      // adContainer and the first argument are the same object, so getRoot and adContainer always
      // agree.
      return new KsNativePicItemBinding((RelativeLayout) rootView, adContainer, imageAdsCover,
          imageAdsLogo, tvAdsDesc, tvAdsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
