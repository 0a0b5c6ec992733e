/*
 * Binds the activity_test_pexels layout, rooted in a ConstraintLayout, to a holder of a
 * GlideImageView and a CircleProgressView. inflate hands the root to bind, which looks up image
 * and then progress_view. If both exist, bind builds the holder; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.widget.image.CircleProgressView;
import com.welsatec.fz.widget.image.GlideImageView;
import com.kwad.sdk.R;

public final class PexelsTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CircleProgressView progressView;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private PexelsTestBinding(@NonNull ConstraintLayout rootView, @NonNull GlideImageView image,
      @NonNull CircleProgressView progressView) {
    this.rootView = rootView;
    this.image = image;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PexelsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PexelsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The imported R is com.kwad.sdk.R, so this layout and progress_view below are named through
    // the fully qualified com.welsatec.fz.R.
    View root = inflater.inflate(com.welsatec.fz.R.layout.activity_test_pexels, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PexelsTestBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message can name the missing view.
    int id;
    missingId: {
      // This id comes from the imported com.kwad.sdk.R, unlike progress_view, which comes from
      // com.welsatec.fz.R.
      id = R.id.image;
      // Throws ClassCastException if the view under this id is not a GlideImageView.
      GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.welsatec.fz.R.id.progress_view;
      CircleProgressView progressView =
          (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PexelsTestBinding((ConstraintLayout) rootView, image, progressView);
    }
    // If image is missing, id still holds the image id, so progress_view is never looked up and
    // the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
