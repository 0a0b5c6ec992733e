/*
 * Binds the ks_native_item_video layout: a LinearLayout root holding a nested action-bar layout, a
 * description, a logo icon and text, and a FrameLayout for video. bind finds each child by id in a
 * fixed order. The action-bar view is itself bound through KsTestNativeDownloadBinding.bind, so
 * this holder exposes that nested binding rather than the raw view. The root is exposed twice, as
 * getRoot and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class KsNativeItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KsTestNativeDownloadBinding adActionBarContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final ImageView ksadLogoIcon;

  @NonNull
  public final TextView ksadLogoText;

  @NonNull
  public final FrameLayout videoContainer;

  private KsNativeItemVideoBinding(@NonNull LinearLayout rootView,
      @NonNull KsTestNativeDownloadBinding adActionBarContainer,
      @NonNull LinearLayout container, @NonNull TextView adDesc, @NonNull ImageView ksadLogoIcon,
      @NonNull TextView ksadLogoText, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adActionBarContainer = adActionBarContainer;
    this.container = container;
    this.adDesc = adDesc;
    this.ksadLogoIcon = ksadLogoIcon;
    this.ksadLogoText = ksadLogoText;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsNativeItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsNativeItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root takes layout parameters from parent without being
    // added twice. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ks_native_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsNativeItemVideoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, so the error can name it.
    View adActionBarContainer;
    int id;
    missingId: {
      id = R.id.ad_actionBar_container;
      adActionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (adActionBarContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates
      // unchanged and ends this method before ad_desc is checked.
      KsTestNativeDownloadBinding binding_adActionBarContainer = KsTestNativeDownloadBinding.bind(adActionBarContainer);

      // No lookup is made for container: it is the root cast to LinearLayout, the same object
      // getRoot returns.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ad_desc;
      TextView adDesc = ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ksad_logo_icon;
      ImageView ksadLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ksadLogoIcon == null) {
        break missingId;
      }

      id = R.id.ksad_logo_text;
      TextView ksadLogoText = ViewBindings.findChildViewById(rootView, id);
      if (ksadLogoText == null) {
        break missingId;
      }

      // This is the last lookup. If only video_container is absent, the error names it after all
      // earlier views were found.
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new KsNativeItemVideoBinding((LinearLayout) rootView, binding_adActionBarContainer,
          container, adDesc, ksadLogoIcon, ksadLogoText, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
