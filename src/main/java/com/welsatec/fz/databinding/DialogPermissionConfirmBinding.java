/*
 * Binds the dialog_permission_confirm layout: a FrameLayout root with one ImageView and four
 * TextViews, each found by id. Both inflate overloads produce the root and call bind. bind checks
 * iv_header, tv_close, tv_content, tv_open and tv_tip in that order and builds the instance only
 * after all five are found.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogPermissionConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.iv_header; the view must be an ImageView, or the assignment in bind fails.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView tipText;

  /**
   * Private; bind is the only caller, and it passes views already checked against null.
   */
  private DialogPermissionConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView headerImage, @NonNull TextView closeText, @NonNull TextView contentText,
      @NonNull TextView openText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.closeText = closeText;
    this.contentText = contentText;
    this.openText = openText;
    this.tipText = tipText;
  }

  /**
   * Returns the FrameLayout bind received, narrowed from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout root rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_permission_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_header;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // If iv_header was found but tv_close was not, the break leaves id at tv_close, and the
      // message names it.
      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise it fails with ClassCastException.
      return new DialogPermissionConfirmBinding((FrameLayout) rootView, headerImage, closeText,
          contentText, openText, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with NullPointerException instead of returning a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
