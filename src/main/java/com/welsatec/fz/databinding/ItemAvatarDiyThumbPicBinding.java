/*
 * Binds the item_avatar_diy_thumb_pic layout: a ConstraintLayout root holding three ImageViews and
 * a TextView. inflate creates the layout and calls bind, which looks up iv_border, iv_thumb,
 * pic_vip and tv_bought in that order. bind returns an instance only when all four exist;
 * otherwise it throws with the first missing id.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemAvatarDiyThumbPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final TextView tvBought;

  private ItemAvatarDiyThumbPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBorder, @NonNull ImageView ivThumb, @NonNull ImageView picVip,
      @NonNull TextView tvBought) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivThumb = ivThumb;
    this.picVip = picVip;
    this.tvBought = tvBought;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the ConstraintLayout that bind casts. Adding to parent
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_avatar_diy_thumb_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarDiyThumbPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order fixes which id is reported: with iv_thumb and tv_bought both missing, the
    // break happens at iv_thumb and tv_bought is never searched.
    missingId: {
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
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

      // The cast to ConstraintLayout runs only after all four lookups succeed, so a wrong root
      // type fails after the id checks.
      return new ItemAvatarDiyThumbPicBinding((ConstraintLayout) rootView, ivBorder, ivThumb,
          picVip, tvBought);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
