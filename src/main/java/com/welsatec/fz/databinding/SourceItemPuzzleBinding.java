/*
 * Wraps the card inflated from the source_item_puzzle layout and exposes its five image views and
 * three text views as final fields. These use the same IDs and types as the picture-template card.
 * inflate creates the tree and always ends in bind, which resolves every child by ID or throws.
 * bind can also be used on its own for an existing view. The returned holder never changes, so
 * each inflated tree needs its own instance.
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

public final class SourceItemPuzzleBinding implements ViewBinding {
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

  private SourceItemPuzzleBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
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
  public static SourceItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, with attachment turned off. The view is
    // added below only when attachToParent is true, which then requires a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.source_item_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemPuzzleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Each lookup stores its ID in id before searching, and the block is left at the first view
    // that is not found. That leaves id naming the first absent view in this order. For example,
    // if pic_vip and tv_used_count were missing, the message names pic_vip.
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

      // All eight views are known to be non-null here. The cast can still throw if the root is not
      // a CardView.
      return new SourceItemPuzzleBinding((CardView) rootView, btnCollect, icXf, ivAvatar, picImg,
          picVip, tvBought, tvTitle, tvUsedCount);
    }
    // The ID is resolved to its full resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
