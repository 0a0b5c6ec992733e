/*
 * Binds the dialog_pay layout: a LinearLayout root, an inner LinearLayout, one ImageView and two
 * TextViews. Inflation goes through bind, which looks up the four ids in order and throws on the
 * first missing one, so a built instance has every field set.
 */
package com.welsatec.fz.databinding;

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

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout under R.id.hhh, distinct from the root. findChildViewById searches only
   * the root's descendants, so the root's own id would not match.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from R.id.iv_close.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final TextView wechatPayText;

  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView closeIcon, @NonNull TextView alipayText, @NonNull TextView wechatPayText) {
    this.rootView = rootView;
    this.container = container;
    this.closeIcon = closeIcon;
    this.alipayText = alipayText;
    this.wechatPayText = wechatPayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.hhh;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Reached only when hhh and iv_close were found. If tv_alipay is missing, id keeps its value
      // for the message.
      id = R.id.tv_alipay;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView wechatPayText = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new DialogPayBinding((LinearLayout) rootView, container, closeIcon, alipayText,
          wechatPayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
