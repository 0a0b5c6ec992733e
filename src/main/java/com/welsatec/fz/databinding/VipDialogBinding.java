/*
 * Binds the vip_dialog layout, rooted at a ConstraintLayout, to eight child views. inflate creates
 * the tree and hands it to bind. bind resolves the ids in a fixed order and throws, naming the
 * first one it cannot find. The private constructor runs only after all eight are found, so every
 * public field is non-null.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class VipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bgWhite;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnSuperVip;

  /**
   * tLeft and tRight are plain Views, so any view class in the layout satisfies them.
   */
  @NonNull
  public final View tLeft;

  @NonNull
  public final View tRight;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final TextView tvMemberContent;

  @NonNull
  public final TextView tvSuperVipPrice;

  private VipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgWhite,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnSuperVip, @NonNull View tLeft,
      @NonNull View tRight, @NonNull TextView tTitle, @NonNull TextView tvMemberContent,
      @NonNull TextView tvSuperVipPrice) {
    this.rootView = rootView;
    this.bgWhite = bgWhite;
    this.btnClose = btnClose;
    this.btnSuperVip = btnSuperVip;
    this.tLeft = tLeft;
    this.tRight = tRight;
    this.tTitle = tTitle;
    this.tvMemberContent = tvMemberContent;
    this.tvSuperVipPrice = tvSuperVipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does that and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from bg_white to tv_super_vip_price; a break from any of them skips the return
    // and reaches the throw with id still holding the failed id.
    missingId: {
      id = R.id.bg_white;
      ConstraintLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The id names use underscores, for example btn_super_vip for btnSuperVip, and the id's name
      // is what appears in error messages.
      id = R.id.btn_super_vip;
      LinearLayout btnSuperVip = ViewBindings.findChildViewById(rootView, id);
      if (btnSuperVip == null) {
        break missingId;
      }

      id = R.id.t_left;
      View tLeft = ViewBindings.findChildViewById(rootView, id);
      if (tLeft == null) {
        break missingId;
      }

      id = R.id.t_right;
      View tRight = ViewBindings.findChildViewById(rootView, id);
      if (tRight == null) {
        break missingId;
      }

      id = R.id.t_title;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_content;
      TextView tvMemberContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberContent == null) {
        break missingId;
      }

      id = R.id.tv_super_vip_price;
      TextView tvSuperVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperVipPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VipDialogBinding((ConstraintLayout) rootView, bgWhite, btnClose, btnSuperVip,
          tLeft, tRight, tTitle, tvMemberContent, tvSuperVipPrice);
    }
    // For example, if t_title is missing but the five ids checked before it exist, the message
    // ends with id/t_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
