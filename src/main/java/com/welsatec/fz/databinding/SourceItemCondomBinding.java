/*
 * Binds the condom item layout, a CardView root, to typed references for six image views and three
 * text views. The inflate overloads inflate that layout and pass its root to bind, which also
 * accepts an already inflated root. bind resolves all nine children in a fixed order and
 * constructs the binding only when every one exists, so no public field is ever null.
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
   * 套套 view
   */
  public final class SourceItemCondomBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as a CardView.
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
    public final ImageView ivCondomLogo;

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
     * Reachable only from bind, which passes views it has already found to be non-null.
     */
    private SourceItemCondomBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
        @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView ivCondomLogo,
        @NonNull ImageView picImg, @NonNull ImageView picVip, @NonNull TextView tvBought,
        @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
      this.rootView = rootView;
      this.btnCollect = btnCollect;
      this.icXf = icXf;
      this.ivAvatar = ivAvatar;
      this.ivCondomLogo = ivCondomLogo;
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
    public static SourceItemCondomBinding inflate(@NonNull LayoutInflater inflater) {
      // Standalone inflation: no parent, so no container layout params and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemCondomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach, so parent only supplies layout params; the addView
      // below does the attaching and needs a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.source_item_condom, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemCondomBinding bind(@NonNull View rootView) {
      int id;
      // Each ID is written to id before its lookup, so breaking out leaves id set to the first
      // absent view. For example, if the first three are found but iv_condom_logo is missing, the
      // error names iv_condom_logo and later views are never searched.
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

        id = R.id.iv_condom_logo;
        ImageView ivCondomLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivCondomLogo == null) {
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

        // Throws ClassCastException here if the root passed to bind is not a CardView.
        return new SourceItemCondomBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
            ivCondomLogo, picImg, picVip, tvBought, tvTitle, tvUsedCount);
      }
      // Only reached through a break; converts the recorded ID to its resource name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
