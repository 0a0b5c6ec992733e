/*
 * Binds the seven child views of the item_template_detail_pic layout to final fields: four
 * ImageViews and three TextViews inside a FrameLayout root. The ids and field types match the
 * avatar detail item binding, but this one inflates its own layout resource. The inflate methods
 * pass the new tree to bind, which looks up every child in order and throws on the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class TemplateDetailPicItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts to FrameLayout, so the item layout's outer element must
   * be one.
   */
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

  private TemplateDetailPicItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCollect, @NonNull ImageView iv, @NonNull ImageView ivAvatar,
      @NonNull ImageView picVip, @NonNull TextView tvBought, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedCount) {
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
  public static TemplateDetailPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes get no container to create
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDetailPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attach stays false; the add below happens only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_template_detail_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDetailPicItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id tracks the lookup in progress, and that value is what gets reported after a break.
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

      // Example: with the first four image views present but tv_bought absent, the block exits
      // with id equal to R.id.tv_bought, and tvTitle and tv_used_count are skipped.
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

      // Reached only when all seven views exist, so every @NonNull field holds a real view.
      return new TemplateDetailPicItemBinding((FrameLayout) rootView, btnCollect, iv, ivAvatar,
          picVip, tvBought, tvTitle, tvUsedCount);
    }
    // Gives the exception the readable resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
