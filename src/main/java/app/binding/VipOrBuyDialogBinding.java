/*
 * Binds the nine children of the vip_or_buy_dialog layout under its ConstraintLayout root: four
 * TextViews, one ImageView, a LinearLayout, a RelativeLayout and two plain Views. inflate loads
 * the layout, optionally adds it to a parent, and passes it to bind. bind looks up each id in
 * declaration order, throws naming the first missing one, and otherwise builds the binding through
 * the private constructor. Callers then reach the children through the final public fields and
 * show the tree through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class VipOrBuyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgWhite;

  /**
   * A TextView and not a Button type. bind attaches no click listener here or on any other field.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView btnClose;

  /**
   * A RelativeLayout container, so code that treats it as a single widget must go through its
   * children or its own container methods.
   */
  @NonNull
  public final RelativeLayout btnSuperVip;

  /**
   * tLeft and tRight are typed only as View, so callers get no subclass methods without a cast.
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

  /**
   * Private; bind is its only caller. Several parameters share the View and TextView types, so
   * swapped arguments would still compile, and the order must match the call in bind.
   */
  private VipOrBuyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgWhite, @NonNull TextView btnBuy,
      @NonNull ImageView btnClose, @NonNull RelativeLayout btnSuperVip, @NonNull View tLeft,
      @NonNull View tRight, @NonNull TextView tTitle, @NonNull TextView tvMemberContent,
      @NonNull TextView tvSuperVipPrice) {
    this.rootView = rootView;
    this.bgWhite = bgWhite;
    this.btnBuy = btnBuy;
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
  public static VipOrBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipOrBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent when parent is non-null; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.vip_or_buy_dialog, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipOrBuyDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: if bg_white, btn_buy and btn_close resolve but btn_super_vip does not, the break
    // leaves id as R.id.btn_super_vip, and the five lookups after it are skipped.
    missingId: {
      id = R.id.bg_white;
      LinearLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_super_vip;
      RelativeLayout btnSuperVip = ViewBindings.findChildViewById(rootView, id);
      if (btnSuperVip == null) {
        break missingId;
      }

      // Because the target type is View, this lookup can fail only when the id is absent, never
      // because of the view's type.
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

      // The layout's root must be a ConstraintLayout. Another type throws a ClassCastException
      // here, after all nine lookups have succeeded.
      return new VipOrBuyDialogBinding((ConstraintLayout) rootView, bgWhite, btnBuy, btnClose,
          btnSuperVip, tLeft, tRight, tTitle, tvMemberContent, tvSuperVipPrice);
    }
    // getResourceName gives the failed id's package:type/entry name, so the example above yields a
    // message ending in id/btn_super_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
