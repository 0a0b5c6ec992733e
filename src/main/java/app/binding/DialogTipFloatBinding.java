/*
 * Binds the dialog_tip_float layout, a FrameLayout root with ten required descendants. These
 * include two plain Views (divider and head), a nested ConstraintLayout (layoutSec0), image views
 * and text views. The inflate overloads produce the view tree and pass it to bind, which resolves
 * every id and calls the private constructor only when all ten were found. Each field is final and
 * set once in that constructor, so the references never change after binding.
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

public final class DialogTipFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * divider and head are typed as plain View, so any view class is accepted for these ids. Only
   * View methods are available on them without a further cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View head;

  @NonNull
  public final ImageView icSec;

  @NonNull
  public final ImageView ivFinger1;

  /**
   * layoutSec0 is a ConstraintLayout inside the root. Its own children are not bound here, so code
   * must reach them through this field.
   */
  @NonNull
  public final ConstraintLayout layoutSec0;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSecName;

  @NonNull
  public final TextView tvSecTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogTipFloatBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull View divider, @NonNull View head, @NonNull ImageView icSec,
      @NonNull ImageView ivFinger1, @NonNull ConstraintLayout layoutSec0, @NonNull TextView tvDesc,
      @NonNull TextView tvSecName, @NonNull TextView tvSecTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider = divider;
    this.head = head;
    this.icSec = icSec;
    this.ivFinger1 = ivFinger1;
    this.layoutSec0 = layoutSec0;
    this.tvDesc = tvDesc;
    this.tvSecName = tvSecName;
    this.tvSecTitle = tvSecTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, parent.addView throws NullPointerException. With
    // false, the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_tip_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs this layout's FrameLayout root; any other root type fails the final cast with
   * ClassCastException.
   */
  @NonNull
  public static DialogTipFloatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if ivFinger1 is missing, btnOk, divider, head and icSec are found first. id then
    // holds R.id.ivFinger1, the break skips the remaining five lookups, and the message carries
    // ivFinger1's resource name.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.icSec;
      ImageView icSec = ViewBindings.findChildViewById(rootView, id);
      if (icSec == null) {
        break missingId;
      }

      id = R.id.ivFinger1;
      ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger1 == null) {
        break missingId;
      }

      id = R.id.layoutSec0;
      // findChildViewById is generic, so its result is assigned to ConstraintLayout without an
      // explicit cast. If the view with this id has another class, that assignment throws
      // ClassCastException rather than reaching the missing-view path.
      ConstraintLayout layoutSec0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec0 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSecName;
      TextView tvSecName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecName == null) {
        break missingId;
      }

      id = R.id.tvSecTitle;
      TextView tvSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTipFloatBinding((FrameLayout) rootView, btnOk, divider, head, icSec,
          ivFinger1, layoutSec0, tvDesc, tvSecName, tvSecTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
