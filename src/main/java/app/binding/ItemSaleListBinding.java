/*
 * Holds the two ImageViews and two TextViews of the item_sale_list layout under its
 * ConstraintLayout root. inflate loads the layout, optionally adding it to a parent, then bind
 * finds each child by id. bind either builds the binding or throws with the first missing id.
 * Fields are final, so each binding stays tied to the one view tree it was built from.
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

public final class ItemSaleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHasBuy;

  @NonNull
  public final TextView tvPasserbyPrice;

  @NonNull
  public final TextView tvVipPrice;

  /**
   * Private; bind is the only path in, and it passes views only after every null check has passed.
   */
  private ItemSaleListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivHasBuy, @NonNull TextView tvPasserbyPrice,
      @NonNull TextView tvVipPrice) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivHasBuy = ivHasBuy;
    this.tvPasserbyPrice = tvPasserbyPrice;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root gets layout parameters from parent
   * but is not added to it, which leaves adding the root to the caller.
   */
  @NonNull
  public static ItemSaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sale_list, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first one that returns null ends the block. If
      // iv_has_buy is missing, for instance, the two price TextViews are never looked up.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_has_buy;
      ImageView ivHasBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivHasBuy == null) {
        break missingId;
      }

      id = R.id.tv_passerby_price;
      TextView tvPasserbyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPasserbyPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws a ClassCastException even
      // though all four children were found.
      return new ItemSaleListBinding((ConstraintLayout) rootView, ivBg, ivHasBuy,
          tvPasserbyPrice, tvVipPrice);
    }
    // id still holds the constant that failed, so the message ends in its entry name, such as
    // id/iv_has_buy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
