/*
 * Binds the dialog_input_phone layout: a FrameLayout root holding an EditText, an ImageView and a
 * TextView, each located by id in bind. The inflate overloads create the view tree and hand it to
 * bind, which builds the instance only when all three children are present.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogInputPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.et_contact. The view must be an EditText or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText contactInput;

  /**
   * Bound from R.id.iv_cha.
   */
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView confirmText;

  private DialogInputPhoneBinding(@NonNull FrameLayout rootView, @NonNull EditText contactInput,
      @NonNull ImageView clearIcon, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.clearIcon = clearIcon;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; it only decides whether the addView call
    // below runs.
    View root = inflater.inflate(R.layout.dialog_input_phone, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // If et_contact is present and iv_cha is missing, the break leaves id at iv_cha, and the
      // message then names that view.
      id = R.id.et_contact;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.iv_cha;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Runs only once all three children are found. The root cast requires a FrameLayout.
      return new DialogInputPhoneBinding((FrameLayout) rootView, contactInput, clearIcon,
          confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
