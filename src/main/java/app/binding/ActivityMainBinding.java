/*
 * Holds typed references to the RelativeLayout root of the activity_main layout and ten of its
 * child views, so callers reach them without their own lookups. Callers either use an inflate
 * overload, which inflates the layout and hands its root to bind, or call bind on a view they
 * already have. bind checks each child in a fixed order and builds an instance only when all ten
 * are found. Every reference is set once through the private constructor and does not change
 * afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.StrokeTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ConstraintLayout btnCoupon;

  @NonNull
  public final ConstraintLayout btnMemberCoupon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final StrokeTextView tvCouponPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvText;

  private ActivityMainBinding(@NonNull RelativeLayout root,
      @NonNull ConstraintLayout btnCoupon, @NonNull ConstraintLayout btnMemberCoupon,
      @NonNull FrameLayout container, @NonNull FrameLayout flTab, @NonNull RecyclerView rvTab,
      @NonNull TextView tvCountDown, @NonNull StrokeTextView tvCouponPrice,
      @NonNull TextView tvDiscount, @NonNull TextView tvExpireTime, @NonNull TextView tvText) {
    this.root = root;
    this.btnCoupon = btnCoupon;
    this.btnMemberCoupon = btnMemberCoupon;
    this.container = container;
    this.flTab = flTab;
    this.rvTab = rvTab;
    this.tvCountDown = tvCountDown;
    this.tvCouponPrice = tvCouponPrice;
    this.tvDiscount = tvDiscount;
    this.tvExpireTime = tvExpireTime;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because passing true would make inflate return
    // the parent instead of this layout's root, and bind needs the root; the parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, with tvDiscount absent and the seven views before it present, id ends as
    // R.id.tvDiscount. The lookup order decides which id is reported when several views are
    // missing.
    missingId: {
      id = R.id.btnCoupon;
      ConstraintLayout btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.btnMemberCoupon;
      ConstraintLayout btnMemberCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberCoupon == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      StrokeTextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((RelativeLayout) rootView, btnCoupon, btnMemberCoupon,
          container, flTab, rvTab, tvCountDown, tvCouponPrice, tvDiscount, tvExpireTime, tvText);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tvDiscount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
