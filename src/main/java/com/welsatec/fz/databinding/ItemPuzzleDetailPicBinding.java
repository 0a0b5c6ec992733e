/*
 * Inflates or wraps the item_puzzle_detail_pic layout and keeps typed references to its
 * FrameLayout root and seven children (four image views and three text views), so callers look
 * each view up only once. Both inflate overloads end in bind, which resolves the ids in a fixed
 * order. It calls the private constructor only when all of them were found, so no field of a built
 * binding is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemPuzzleDetailPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  private ItemPuzzleDetailPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCollect,
      @NonNull ImageView iv, @NonNull ImageView ivAvatar, @NonNull ImageView picVip,
      @NonNull TextView tvBought, @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.iv = iv;
    this.ivAvatar = ivAvatar;
    this.picVip = picVip;
    this.tvBought = tvBought;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleDetailPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes produce no LayoutParams, so whoever adds
    // the returned view to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleDetailPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs, while parent
    // still shapes its LayoutParams; attachToParent true therefore requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.item_puzzle_detail_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleDetailPicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this block, past the constructor, to the error code below.
    // Lookups run top to bottom, so with both iv and tvTitle absent, btnCollect resolves, iv
    // fails, and iv is the id reported.
    missingId: {
      id = R.id.btnCollect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      // The cast requires rootView to be a FrameLayout, or ClassCastException is thrown here.
      return new ItemPuzzleDetailPicBinding((FrameLayout) rootView, btnCollect, iv, ivAvatar,
          picVip, tvBought, tvTitle, tvUsedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
