/*
 * Binds the dialog_pay layout: a LinearLayout root containing a nested LinearLayout hhh, a close
 * image and two payment text views. inflate builds the tree from that layout and hands it to bind.
 * bind resolves the four children by id in order and returns them with the root in one holder. Any
 * missing child aborts binding with a NullPointerException naming the first absent id.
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

public final class PayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hhh;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvWechatPay;

  private PayDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hhh,
      @NonNull ImageView ivClose, @NonNull TextView tvAlipay, @NonNull TextView tvWechatPay) {
    this.rootView = rootView;
    this.hhh = hhh;
    this.ivClose = ivClose;
    this.tvAlipay = tvAlipay;
    this.tvWechatPay = tvWechatPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout parameters only. When attachToParent is true, the root is added
    // afterward, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // hhh is searched for by id rather than cast from the root, so a root lacking a child with
      // that id fails here first.
      id = R.id.hhh;
      LinearLayout hhh = ViewBindings.findChildViewById(rootView, id);
      if (hhh == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type shows up only after all four lookups
      // succeed.
      return new PayDialogBinding((LinearLayout) rootView, hhh, ivClose, tvAlipay, tvWechatPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
