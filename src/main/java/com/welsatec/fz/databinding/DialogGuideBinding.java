/*
 * Binds the dialog_guide layout, a LinearLayout root with one LottieAnimationView found by
 * R.id.lottie, either through an inflate overload or by calling bind directly.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound; bind throws rather than leave it null.
   */
  @NonNull
  public final LottieAnimationView animationView;

  private DialogGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // With a single lookup, any failure message names R.id.lottie.
      id = R.id.lottie;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new DialogGuideBinding((LinearLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
