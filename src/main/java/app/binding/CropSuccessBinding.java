/*
 * Binds the five child views of the activity_crop_succ layout, under a ConstraintLayout root, to
 * final fields. The inflate overloads produce the view tree and pass it on to bind. bind checks
 * btn_back, iv_crop_succ, tv_back, tv_go_on and tv_save_succ in that order, then either builds the
 * binding or throws, naming the first one missing.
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

public final class CropSuccessBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts to ConstraintLayout, so the layout's top element must be
   * one.
   */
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

  private CropSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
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
  public static CropSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply LayoutParams, then adds the root
    // only if asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_succ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Setting id before each search leaves it on the failing view at any break.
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

      // Example: with btn_back, iv_crop_succ and tv_back found but tv_go_on absent, id stays
      // R.id.tv_go_on, and tv_save_succ is not checked.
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

      // Reached only when all five views were found.
      return new CropSuccessBinding((ConstraintLayout) rootView, btnBack, ivCropSucc, tvBack,
          tvGoOn, tvSaveSucc);
    }
    // The resource name, in package:type/entry form, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
