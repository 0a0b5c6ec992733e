/*
 * Binds the coupon dialog's layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_discount and hands its root to bind. bind can also be used alone on a view that
 * is already inflated: it looks up each required child by id and passes them all to the private
 * constructor. The instance only holds references, so a caller shows getRoot() and reaches the
 * children through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/** Typed references to the id'd views of R.layout.dialog_discount, the coupon (type 1) dialog. */
public final class DiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnDetail;

  /**
   * Private, so every instance comes through bind, which has already checked that none of the
   * eight views is null.
   */
  private DiscountBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvDiscount, @NonNull TextView tvLimit, @NonNull TextView tvOriginPrice, @NonNull TextView tvCouponPrice, @NonNull TextView tvExpire, @NonNull TextView btnBuy, @NonNull TextView btnDetail) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvDiscount = tvDiscount;
    this.tvLimit = tvLimit;
    this.tvOriginPrice = tvOriginPrice;
    this.tvCouponPrice = tvCouponPrice;
    this.tvExpire = tvExpire;
    this.btnBuy = btnBuy;
    this.btnDetail = btnDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching happens in
    // the next step, so bind always receives the layout's own root rather than the parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block: each lookup stores its id before searching, so the first break leaves id
    // naming the missing view; reaching the return means all eight were found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DiscountBinding((LinearLayout) rootView, btnClose, tvDiscount, tvLimit, tvOriginPrice, tvCouponPrice, tvExpire, btnBuy, btnDetail);
    }
    // For example, if tv_expire is absent, id still holds R.id.tv_expire, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
