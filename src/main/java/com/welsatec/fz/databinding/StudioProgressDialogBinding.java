/*
 * Binds the studio_progress_dialog layout: a LinearLayout root holding a Lottie animation view and
 * a text view. inflate produces the tree and passes it to bind. bind looks up both children in
 * order and throws, naming the first one that is absent. The holder keeps only these three
 * references.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;

public final class StudioProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Filled from the tvPro ID, whose name differs from this field's.
   */
  @NonNull
  public final TextView tvProgress;

  private StudioProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done below when requested, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.studio_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioProgressDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Order matters only for the error message. loading_view is checked first, so if both views
    // are absent the message names loading_view.
    missingId: {
      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Both children are non-null here. The cast still throws ClassCastException if the root is
      // not a LinearLayout.
      return new StudioProgressDialogBinding((LinearLayout) rootView, loadingView, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
