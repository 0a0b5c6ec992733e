/*
 * Binds the QQ calling item layout, a CardView root, to typed references for six image views and
 * three text views. The inflate overloads funnel into bind, which resolves the nine children in a
 * fixed order and constructs the binding only if all of them are present. A constructed binding
 * therefore never holds a null view field.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
   * QQ 来电 view
   */
  public final class SourceItemCallingQqBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as a CardView, so callers can use card methods without casting.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnCollect;

    @NonNull
    public final ImageView icXf;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivWechatMask;

    @NonNull
    public final ImageView pic;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    /**
     * Only bind calls this, after every argument has been checked as non-null.
     */
    private SourceItemCallingQqBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
        @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView ivWechatMask,
        @NonNull ImageView pic, @NonNull ImageView picVip, @NonNull TextView tvBought,
        @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
      this.rootView = rootView;
      this.btnCollect = btnCollect;
      this.icXf = icXf;
      this.ivAvatar = ivAvatar;
      this.ivWechatMask = ivWechatMask;
      this.pic = pic;
      this.picVip = picVip;
      this.tvBought = tvBought;
      this.tvTitle = tvTitle;
      this.tvUsedCount = tvUsedCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      return rootView;
    }

    @NonNull
    public static SourceItemCallingQqBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attachment; the root then carries no
      // container layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemCallingQqBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false here keeps the inflater from attaching, while parent still supplies layout
      // params; the explicit addView handles attachment and needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.source_item_calling_qq, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemCallingQqBinding bind(@NonNull View rootView) {
      int id;
      // id is set before each search so that a break leaves it holding the missing view's ID. For
      // example, if the first four lookups succeed and pic is absent, id stays R.id.pic and the
      // error reports that name.
      missingId: {
        id = R.id.btnCollect;
        ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
        if (btnCollect == null) {
          break missingId;
        }

        id = R.id.icXf;
        ImageView icXf = ViewBindings.findChildViewById(rootView, id);
        if (icXf == null) {
          break missingId;
        }

        id = R.id.ivAvatar;
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
          break missingId;
        }

        id = R.id.ivWechatMask;
        ImageView ivWechatMask = ViewBindings.findChildViewById(rootView, id);
        if (ivWechatMask == null) {
          break missingId;
        }

        id = R.id.pic;
        ImageView pic = ViewBindings.findChildViewById(rootView, id);
        if (pic == null) {
          break missingId;
        }

        id = R.id.pic_vip;
        ImageView picVip = ViewBindings.findChildViewById(rootView, id);
        if (picVip == null) {
          break missingId;
        }

        id = R.id.tv_bought;
        TextView tvBought = ViewBindings.findChildViewById(rootView, id);
        if (tvBought == null) {
          break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_used_count;
        TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
        if (tvUsedCount == null) {
          break missingId;
        }

        // Requires the root passed to bind to be a CardView, or the cast throws
        // ClassCastException.
        return new SourceItemCallingQqBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
            ivWechatMask, pic, picVip, tvBought, tvTitle, tvUsedCount);
      }
      // Runs only after a break; getResourceName turns the numeric ID into a readable name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
