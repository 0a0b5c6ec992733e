/*
 * Binds the dialog_vip_tip layout, whose root is a LinearLayout, to final references for an inner
 * LinearLayout, a close image, a LinearLayout named llOpenVip and a NumberTextView. Inflation goes
 * through bind, which checks the four children in order and throws if any is absent.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.NumberTextView;

public final class DialogVipTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is looked up by the id hhh rather than an id matching the field name, so renaming
   * either side means updating bind.
   */
  @NonNull
  public final LinearLayout vipContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llOpenVip;

  /**
   * Typed as the app's own NumberTextView, so the view with id tv_vip_price must be that class or
   * bind fails on the cast.
   */
  @NonNull
  public final NumberTextView tvVipPrice;

  private DialogVipTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vipContainer,
      @NonNull ImageView ivClose, @NonNull LinearLayout llOpenVip,
      @NonNull NumberTextView tvVipPrice) {
    this.rootView = rootView;
    this.vipContainer = vipContainer;
    this.ivClose = ivClose;
    this.llOpenVip = llOpenVip;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the holder without attaching its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_tip, parent, false);
    if (attachToParent) {
      // This branch uses parent, so a true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hhh;
      LinearLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      NumberTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      return new DialogVipTipBinding((LinearLayout) rootView, vipContainer, ivClose, llOpenVip,
          tvVipPrice);
    }
    // After a failed lookup, id still holds that view's id; for example, a missing iv_close
    // reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
