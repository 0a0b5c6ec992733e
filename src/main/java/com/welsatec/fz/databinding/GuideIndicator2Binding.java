/*
 * Wraps the root LinearLayout of guide_indicator2 with no child views looked up, so building an
 * instance never depends on view ids.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.fz.R;

public final class GuideIndicator2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false. Attaching happens
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.guide_indicator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator2Binding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView; a non-null root of another type throws at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideIndicator2Binding((LinearLayout) rootView);
  }
}
