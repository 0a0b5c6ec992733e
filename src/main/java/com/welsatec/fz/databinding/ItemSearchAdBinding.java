/*
 * Inflates or wraps the item_search_ad layout, whose FrameLayout root holds one FrameLayout with
 * id ad_container. With a single child, bind checks it directly rather than through a labeled
 * block. It throws NullPointerException carrying that child's resource name when it is absent.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemSearchAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private ItemSearchAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the XML root's layout attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached so that inflate returns the layout's root rather than the parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAdBinding bind(@NonNull View rootView) {
    FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.ad_container);
    if (adContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ad_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemSearchAdBinding((FrameLayout) rootView, adContainer);
  }
}
