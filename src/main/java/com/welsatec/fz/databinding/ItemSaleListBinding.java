/*
 * Inflates or wraps the item_sale_list layout and holds its ConstraintLayout root with two image
 * views (iv_bg, iv_has_buy) and two text views (tv_passerby_price, tv_vip_price). Creation goes
 * through inflate or bind. bind is the single place that checks every child, and it is the only
 * caller of the private constructor.
 */
package com.welsatec.fz.databinding;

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

  private ItemSaleListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivHasBuy, @NonNull TextView tvPasserbyPrice, @NonNull TextView tvVipPrice) {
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

  @NonNull
  public static ItemSaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as this layout's root for bind; the parent, if
    // any, is only used to derive LayoutParams before the optional addView, which needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.item_sale_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go iv_bg, iv_has_buy, tv_passerby_price, tv_vip_price. On the first null the break
    // leaves id at that value, so the message names only that view even if later views are also
    // absent.
    missingId: {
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

      // Reached only when all four views were found; the root must be a ConstraintLayout for this
      // cast.
      return new ItemSaleListBinding((ConstraintLayout) rootView, ivBg, ivHasBuy, tvPasserbyPrice,
          tvVipPrice);
    }
    // Only reached through a break, which is why id is always assigned by this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
