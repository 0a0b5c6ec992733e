/*
 * Holds typed references to the views in the card built from the source_item_pic_template layout:
 * five image views and three text views. Callers then use these fields instead of looking the
 * views up again. Either inflate overload builds the view tree and passes it to bind. bind can
 * also wrap a tree that was inflated elsewhere; it finds each child by ID and returns one
 * immutable holder. getRoot returns the CardView at the top of that tree.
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

public final class SourceItemPicTemplateBinding implements ViewBinding {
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

  private SourceItemPicTemplateBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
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
  public static SourceItemPicTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemPicTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that parent, and false keeps
    // it from attaching the view. Attaching happens below, and only when asked. In that case
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.source_item_pic_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemPicTemplateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // The lookups run in a fixed order, and the block is left at the first null, so id still holds
    // the missing view's ID. For example, if icXf and tvTitle were both absent, only icXf would be
    // reported.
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

      // Reached only after all eight lookups returned a view, so every public field is non-null.
      return new SourceItemPicTemplateBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
          picImg, picVip, tvBought, tvTitle, tvUsedCount);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
