/*
 * Holds typed references to the views of the dialog_exchange_code layout: a FrameLayout root, one
 * ConstraintLayout, one ImageView and five TextViews. Callers either inflate the layout through
 * one of the two inflate methods or hand an existing view to bind. Both paths end in bind, which
 * looks up every child by id and builds the instance only if all of them are found. The
 * constructor is private and called only from there, so every public field is non-null once an
 * instance exists.
 */
package com.welsatec.fz.databinding;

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

public final class DialogExchangeCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.hhh. It is declared as ConstraintLayout, so the view under that id must be
   * one, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView exchangeCodeText;

  @NonNull
  public final TextView exchangeLinkText;

  @NonNull
  public final TextView exchangeTimeoutText;

  @NonNull
  public final TextView goodsNameText;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * against null.
   */
  private DialogExchangeCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView closeButton,
      @NonNull TextView copyText, @NonNull TextView exchangeCodeText,
      @NonNull TextView exchangeLinkText, @NonNull TextView exchangeTimeoutText,
      @NonNull TextView goodsNameText) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.copyText = copyText;
    this.exchangeCodeText = exchangeCodeText;
    this.exchangeLinkText = exchangeLinkText;
    this.exchangeTimeoutText = exchangeTimeoutText;
    this.goodsNameText = goodsNameText;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout; this is the same view bind received and
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DialogExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and always passes
    // false for attaching. Attaching is done below by addView instead.
    View root = inflater.inflate(R.layout.dialog_exchange_code, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogExchangeCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // The lookup order decides which id the message names. For example, if tv_copy and
      // tv_goods_name are both absent, id still holds tv_copy's value when the block breaks.
      id = R.id.hhh;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code;
      TextView exchangeCodeText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCodeText == null) {
        break missingId;
      }

      id = R.id.tv_exchange_link;
      TextView exchangeLinkText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLinkText == null) {
        break missingId;
      }

      id = R.id.tv_exchange_timeout;
      TextView exchangeTimeoutText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeTimeoutText == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView goodsNameText = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException unless
      // the layout root is a FrameLayout.
      return new DialogExchangeCodeBinding((FrameLayout) rootView, container, closeButton, copyText,
          exchangeCodeText, exchangeLinkText, exchangeTimeoutText, goodsNameText);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
