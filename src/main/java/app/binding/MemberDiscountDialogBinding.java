/*
 * Binds the views of the dialog_member_discount layout, rooted at a LinearLayout, to five typed
 * fields. inflate creates the tree and delegates to bind. bind finds each child by id and either
 * builds the object with all five views or throws, naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class MemberDiscountDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPrice;

  private MemberDiscountDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHeader, @NonNull TextView tvBuy, @NonNull TextView tvCountDown,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.tvBuy = tvBuy;
    this.tvCountDown = tvCountDown;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDiscountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout root; attaching happens separately
    // below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_member_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDiscountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Suppose tv_count_down is missing. iv_close, iv_header and tv_buy pass, the fourth check
    // breaks out, and id still holds R.id.tv_count_down for the message; tv_price is then never
    // searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the cast requires the root to be a
      // LinearLayout.
      return new MemberDiscountDialogBinding((LinearLayout) rootView, ivClose, ivHeader, tvBuy,
          tvCountDown, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its full resource name in a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
