/*
 * Holds the four text views of the permission notice layout. inflate creates the layout, and bind
 * checks for each required child under the root in a fixed order, building the binding only when
 * all four are present.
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

import com.welsatec.fz.R;

/**
 * Binding for permission_notice: the first-launch privacy notice, with its two texts and the agree
 * and refuse buttons.
 */
public final class PermissionNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAerr;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvUnlock;

  private PermissionNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAerr,
      @NonNull TextView btnRefuse, @NonNull TextView tvNotice, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.btnAerr = btnAerr;
    this.btnRefuse = btnRefuse;
    this.tvNotice = tvNotice;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attach is false, and passing parent still gives
    // that root layout params from the parent.
    View root = inflater.inflate(R.layout.permission_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnAerr, btnRefuse, tvNotice, then tvUnlock. The first missing view stops the
    // search, and id still holds its id for the error message.
    missingId: {
      id = R.id.btnAerr;
      TextView btnAerr = ViewBindings.findChildViewById(rootView, id);
      if (btnAerr == null) {
        break missingId;
      }
      id = R.id.btnRefuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }
      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }
      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new PermissionNoticeBinding((LinearLayout) rootView, btnAerr, btnRefuse, tvNotice, tvUnlock);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the
    // NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
