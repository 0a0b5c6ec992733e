/*
 * Inflates the dialog_exchange_code layout, or wraps an existing view tree, and exposes its
 * FrameLayout root with seven child views: the ConstraintLayout hhh, an ImageView and five
 * TextViews. bind searches for them one after another under the root; the private constructor runs
 * only once all seven are found, and the two inflate overloads both end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ExchangeCodeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout hhh;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExchangeCode;

  @NonNull
  public final TextView tvExchangeLink;

  @NonNull
  public final TextView tvExchangeTimeout;

  @NonNull
  public final TextView tvGoodsName;

  private ExchangeCodeDialogBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout hhh,
      @NonNull ImageView ivClose, @NonNull TextView tvCopy, @NonNull TextView tvExchangeCode,
      @NonNull TextView tvExchangeLink, @NonNull TextView tvExchangeTimeout,
      @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.hhh = hhh;
    this.ivClose = ivClose;
    this.tvCopy = tvCopy;
    this.tvExchangeCode = tvExchangeCode;
    this.tvExchangeLink = tvExchangeLink;
    this.tvExchangeTimeout = tvExchangeTimeout;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // the explicit addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exchange_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeCodeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are absent only
    // the earliest is reported: with tv_copy and tv_goods_name both missing, the exception names
    // tv_copy.
    missingId: {
      id = R.id.hhh;
      // The lookup result is cast to the declared type on assignment, so a view of another type
      // under this id ends in ClassCastException, not the missing-view exception.
      ConstraintLayout hhh = ViewBindings.findChildViewById(rootView, id);
      if (hhh == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code;
      TextView tvExchangeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCode == null) {
        break missingId;
      }

      id = R.id.tv_exchange_link;
      TextView tvExchangeLink = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeLink == null) {
        break missingId;
      }

      id = R.id.tv_exchange_timeout;
      TextView tvExchangeTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTimeout == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ExchangeCodeDialogBinding((FrameLayout) rootView, hhh, ivClose, tvCopy,
          tvExchangeCode, tvExchangeLink, tvExchangeTimeout, tvGoodsName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
