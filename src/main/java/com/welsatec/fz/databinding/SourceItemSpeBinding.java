/*
 * Inflates or binds the source_item_spe layout, whose ConstraintLayout root must contain one image
 * view. inflate builds the tree and passes it to bind, which looks that view up by ID and throws
 * if it is absent.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class SourceItemSpeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpecial;

  private SourceItemSpeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSpecial) {
    this.rootView = rootView;
    this.ivSpecial = ivSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemSpeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemSpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, only on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.source_item_spe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemSpeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // With a single lookup, ivSpecial is the only ID that can be reported missing. A root that is
    // not a ConstraintLayout fails later, at the cast, with ClassCastException instead.
    missingId: {
      id = R.id.ivSpecial;
      ImageView ivSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecial == null) {
        break missingId;
      }

      return new SourceItemSpeBinding((ConstraintLayout) rootView, ivSpecial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
