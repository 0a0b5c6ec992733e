/*
 * Binds the dialog_confirm layout, whose LinearLayout root holds one header ImageView and four
 * TextViews. inflate produces the tree, and bind looks up each child by id in the order the fields
 * are declared. It stops with a NullPointerException at the first child that is missing. The
 * resulting object only stores references; it sets no listeners or text, so all behaviour is left
 * to its callers.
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

public final class DialogConfirmBinding implements ViewBinding {
  /**
   * Root of the dialog layout; bind casts the given view to LinearLayout without a type check of
   * its own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvText;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
      @NonNull TextView tvCancel, @NonNull TextView tvCountDown, @NonNull TextView tvPay,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.tvCancel = tvCancel;
    this.tvCountDown = tvCountDown;
    this.tvPay = tvPay;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached, with no parent
    // to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    // With attachToParent true, the root is added as the parent's last child after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The id tv_count_down maps to the field tvCountDown, with each underscore-separated part
      // after the first capitalised.
      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, ivHeader, tvCancel, tvCountDown,
          tvPay, tvText);
    }
    // id still holds the last id tried, which is the missing one, since every break follows a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
