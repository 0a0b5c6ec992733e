/*
 * Binds the WeChat calling item layout, a CardView root, to typed references for six image views
 * and three text views. Either inflate overload inflates that layout and passes the root to bind,
 * which can also be called on its own. bind checks all nine children in a fixed order and builds
 * the binding only when every one is found, so its public fields are never null.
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
   * 微信来电 view
   */
  public final class SourceItemCallingWechatBinding implements ViewBinding {
    /**
     * Private and only read through getRoot, which returns it as a CardView.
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
     * Private so that construction goes through bind, which supplies the views only after finding
     * all of them.
     */
    private SourceItemCallingWechatBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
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
    public static SourceItemCallingWechatBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates standalone: no parent means no layout params from a container and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemCallingWechatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches; the parent only lends layout params, and the addView below
      // attaches when asked, which fails if parent is null at that point.
      View root = inflater.inflate(R.layout.source_item_calling_wechat, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemCallingWechatBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block lets any failed lookup jump straight to the error path, and because id
      // is assigned before each search it names the first view not found. For example, with
      // btnCollect through ivWechatMask present but pic missing, id ends as R.id.pic.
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

        // Only a CardView root passes this cast; any other root throws ClassCastException.
        return new SourceItemCallingWechatBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
            ivWechatMask, pic, picVip, tvBought, tvTitle, tvUsedCount);
      }
      // Reached only through a break; the resource name of the recorded ID makes the exception
      // message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
