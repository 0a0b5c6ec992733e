/*
 * Holds the ConstraintLayout root of the dialog_wp_guide layout and the RecyclerView with id
 * guide_rv inside it. inflate builds the layout and hands the root to bind. bind throws
 * NullPointerException with the resource name if the RecyclerView is absent.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogWpGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView guideRv;

  private DialogWpGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView guideRv) {
    this.rootView = rootView;
    this.guideRv = guideRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wp_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWpGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, the only possible value of id on the error path is
      // R.id.guide_rv.
      id = R.id.guide_rv;
      RecyclerView guideRv = ViewBindings.findChildViewById(rootView, id);
      if (guideRv == null) {
        break missingId;
      }

      return new DialogWpGuideBinding((ConstraintLayout) rootView, guideRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
