/*
 * Wraps the view_padding_recycler_wheel_view layout, whose LinearLayout root is the only reference
 * kept; no child views are looked up. inflate builds the tree, and bind just checks the root and
 * casts it.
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

import java.util.Objects;

public final class ViewPaddingRecyclerWheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPaddingRecyclerWheelViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaddingRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaddingRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_padding_recycler_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaddingRecyclerWheelViewBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check: a null rootView throws NullPointerException
    // with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Any non-null root that is not a LinearLayout fails here with ClassCastException.
    return new ViewPaddingRecyclerWheelViewBinding((LinearLayout) rootView);
  }
}
