/*
 * Binds the activity_test_native_ad layout, rooted at a LinearLayout, to eleven typed fields.
 * These include a MediaView and a NativeAdContainer from an imported ad library, alongside
 * platform buttons, images, layouts and text views. Both inflate overloads build the tree and
 * delegate to bind. bind resolves each child by id, in alphabetical order of id name, and creates
 * the object only after all eleven are found, so callers can use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class TestNativeAdActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adInfoContainer;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final FrameLayout customContainer;

  /**
   * Typed as the library's MediaView; a view under gdt_media_view of any other type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final LinearLayout llParent;

  /**
   * Found among the root's descendants like every other field. bind checks only that the view is
   * present and of the right type, not where it sits relative to the other views.
   */
  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private TestNativeAdActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adInfoContainer, @NonNull Button btnCta, @NonNull Button btnDownload,
      @NonNull FrameLayout customContainer, @NonNull MediaView gdtMediaView,
      @NonNull ImageView imgLogo, @NonNull ImageView imgPoster, @NonNull LinearLayout llParent,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull TextView textDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adInfoContainer = adInfoContainer;
    this.btnCta = btnCta;
    this.btnDownload = btnDownload;
    this.customContainer = customContainer;
    this.gdtMediaView = gdtMediaView;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.llParent = llParent;
    this.nativeAdContainer = nativeAdContainer;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestNativeAdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestNativeAdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root that bind expects. The
    // optional addView afterwards attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestNativeAdActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the view that was not
    // found. If native_ad_container is missing, for example, the eight earlier lookups pass, id
    // holds R.id.native_ad_container, and text_desc and text_title are never searched.
    missingId: {
      id = R.id.ad_info_container;
      RelativeLayout adInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adInfoContainer == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.custom_container;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.gdt_media_view;
      // This view is searched only after the four views before it were all found.
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new TestNativeAdActivityBinding((LinearLayout) rootView, adInfoContainer, btnCta,
          btnDownload, customContainer, gdtMediaView, imgLogo, imgPoster, llParent,
          nativeAdContainer, textDesc, textTitle);
    }
    // The message carries the missing view's full resource name in package:type/entry form, thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
