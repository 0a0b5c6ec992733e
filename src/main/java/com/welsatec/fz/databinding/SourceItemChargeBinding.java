/*
 * Binds the charge item layout, whose root is a CardView, to typed references for five image views
 * and three text views. Both inflate overloads inflate that layout and hand the root to bind. bind
 * finds all eight children before constructing the binding, so each public field of a constructed
 * binding is non-null.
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
   * 充电 view
   */
  public final class SourceItemChargeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as a CardView.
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
    public final ImageView picImg;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    /**
     * Private; bind calls it only after all eight lookups have succeeded.
     */
    private SourceItemChargeBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
        @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView picImg,
        @NonNull ImageView picVip, @NonNull TextView tvBought, @NonNull TextView tvTitle,
        @NonNull TextView tvUsedCount) {
      this.rootView = rootView;
      this.btnCollect = btnCollect;
      this.icXf = icXf;
      this.ivAvatar = ivAvatar;
      this.picImg = picImg;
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
    public static SourceItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses no parent, so the root has no container layout params and stays unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemChargeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false still uses parent's layout params; attachment happens
      // only through the addView below, which requires a non-null parent when attachToParent is
      // true.
      View root = inflater.inflate(R.layout.source_item_charge, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemChargeBinding bind(@NonNull View rootView) {
      int id;
      // Assigning id before each lookup means a break leaves it pointing at the first child not
      // found. For example, if btnCollect, icXf, ivAvatar and pic_img resolve but pic_vip does
      // not, the message names pic_vip.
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

        id = R.id.pic_img;
        ImageView picImg = ViewBindings.findChildViewById(rootView, id);
        if (picImg == null) {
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

        // The cast throws ClassCastException unless the root given to bind is a CardView.
        return new SourceItemChargeBinding((CardView) rootView, btnCollect, icXf, ivAvatar, picImg,
            picVip, tvBought, tvTitle, tvUsedCount);
      }
      // Only reached after a break; the numeric ID becomes a resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
