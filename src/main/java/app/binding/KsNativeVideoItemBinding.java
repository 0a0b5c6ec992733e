/*
 * Holds typed references to the views of the native video item layout, whose root is a
 * RelativeLayout. inflate creates the tree and bind resolves each view. container is taken from
 * the root itself, while the logo, the two TextViews and the FrameLayout for the video are looked
 * up by id. A NullPointerException naming the first id not found is thrown when any of those four
 * is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class KsNativeVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageAdsLogo;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  @NonNull
  public final FrameLayout videoAdsContainer;

  private KsNativeVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageAdsLogo,
      @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle,
      @NonNull FrameLayout videoAdsContainer) {
    this.rootView = rootView;
    this.container = container;
    this.imageAdsLogo = imageAdsLogo;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
    this.videoAdsContainer = videoAdsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsNativeVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsNativeVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is what bind casts to RelativeLayout twice, once for container and once
    // for the root field.
    View root = inflater.inflate(R.layout.ks_native_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsNativeVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself doubles as the container
      RelativeLayout container = (RelativeLayout) rootView;

      // container needs no null check because it is the root itself. The first id recorded for
      // error reporting is therefore the logo's.
      id = R.id.image_ads_logo;
      ImageView imageAdsLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsLogo == null) {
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

      // Last check before construction. A missing video_ads_container still leaves id set for the
      // error message.
      id = R.id.video_ads_container;
      FrameLayout videoAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoAdsContainer == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, so getRoot() and container return one identical
      // reference.
      return new KsNativeVideoItemBinding((RelativeLayout) rootView, container, imageAdsLogo,
          tvAdsDesc, tvAdsTitle, videoAdsContainer);
    }
    // Only reachable through a break, so id always holds one of the four looked-up ids, never the
    // container's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
