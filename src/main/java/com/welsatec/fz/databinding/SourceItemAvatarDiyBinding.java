/*
 * Binds the avatar DIY item layout, whose root is a CardView, to typed references for five image
 * views and three text views. Both inflate overloads end in bind, and a root inflated elsewhere
 * can be passed to bind directly. bind looks up all eight children before building the object, so
 * each public field of a constructed binding is non-null and never changes.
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
   * 头像 DIY view
   */
  public final class SourceItemAvatarDiyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as a CardView rather than a
     * plain View.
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
     * Private, so instances come only from bind, after every child view has been found.
     */
    private SourceItemAvatarDiyBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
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
    public static SourceItemAvatarDiyBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and is not
      // attached anywhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemAvatarDiyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater use the parent's layout params while
      // attachment is left to the addView below; when attachToParent is true, parent must be
      // non-null because addView is called on it.
      View root = inflater.inflate(R.layout.source_item_avatar_diy, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemAvatarDiyBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores its ID in id before searching, so a break out of this labeled block
      // leaves id naming the first missing view. For example, if btnCollect and icXf are found but
      // ivAvatar is not, the error names ivAvatar.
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

        // The cast requires the bound root to be a CardView; any other root type throws
        // ClassCastException here.
        return new SourceItemAvatarDiyBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
            picImg, picVip, tvBought, tvTitle, tvUsedCount);
      }
      // Reached only through a break; turns the recorded ID into its resource name for the
      // exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
