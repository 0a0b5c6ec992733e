/*
 * Binds the five child views of the activity_puzzle_succ layout, two ImageViews and three
 * TextViews, under a ConstraintLayout root. The inflate overloads inflate that layout and pass it
 * to bind. bind looks up each id, stops at the first one that is missing, and otherwise builds the
 * binding through the private constructor. getRoot then returns the root for display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ActivityPuzzleSuccBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivCropSucc;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvGoOn;

  @NonNull
  public final TextView tvSaveSucc;

  /**
   * Private; bind is its only caller, so every field is non-null once an instance exists.
   */
  private ActivityPuzzleSuccBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView ivCropSucc, @NonNull TextView tvBack, @NonNull TextView tvGoOn,
      @NonNull TextView tvSaveSucc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivCropSucc = ivCropSucc;
    this.tvBack = tvBack;
    this.tvGoOn = tvGoOn;
    this.tvSaveSucc = tvSaveSucc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleSuccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent when parent is non-null, but attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_puzzle_succ, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleSuccBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: if btn_back, iv_crop_succ and tv_back resolve but tv_go_on does not, the break
    // leaves id set to R.id.tv_go_on, and tv_save_succ is never looked up.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_crop_succ;
      ImageView ivCropSucc = ViewBindings.findChildViewById(rootView, id);
      if (ivCropSucc == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_go_on;
      TextView tvGoOn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoOn == null) {
        break missingId;
      }

      id = R.id.tv_save_succ;
      TextView tvSaveSucc = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveSucc == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout. Another root type throws a
      // ClassCastException here, after all five lookups have succeeded.
      return new ActivityPuzzleSuccBinding((ConstraintLayout) rootView, btnBack, ivCropSucc,
          tvBack, tvGoOn, tvSaveSucc);
    }
    // getResourceName turns the saved id into its package:type/entry name, so the message ends in
    // id/tv_go_on in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
