/*
 * Binds the vip_dialog layout: a ConstraintLayout root containing a nested ConstraintLayout, an
 * ImageView, a LinearLayout, two plain Views and three TextViews. The inflate overloads build the
 * tree and call bind. bind resolves all eight children by id in a fixed order and throws a
 * NullPointerException naming the first id it does not find. The finished binding holds only final
 * references and keeps no state of its own.
 */
package app.binding;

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
   * A ConstraintLayout nested under the root one; bind looks it up by id like any other child.
   */
  @NonNull
  public final ConstraintLayout bgWhite;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnSuperVip;

  /**
   * Typed as plain View, so any widget class carrying the id t_left satisfies bind.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with parent for layout params but not attached, so root is the
    // layout's own root view.
    View root = inflater.inflate(R.layout.vip_dialog, parent, false);
    if (attachToParent) {
      // Adding is done by hand here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The first failure exits the block, so once one id is missing, later ids such as
      // tv_super_vip_price are not checked.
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

      // Arguments go in lookup order, which matches the constructor's parameter order.
      return new VipDialogBinding((ConstraintLayout) rootView, bgWhite, btnClose, btnSuperVip,
          tLeft, tRight, tTitle, tvMemberContent, tvSuperVipPrice);
    }
    // id holds the failing lookup's id here; getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
