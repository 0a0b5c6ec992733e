/*
 * Binds the source_item_face layout, a CardView root with nine required children: six ImageViews
 * and three TextViews. inflate builds the tree and hands its root to bind, which resolves each
 * child by id in field order and passes them to the private constructor, so a holder exists only
 * when every view is found.
 */
package app.binding;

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

public final class SourceItemFaceBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the interface's View return type to CardView.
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
   * Six ImageViews sit side by side in the parameter list, so swapping two in the call from bind
   * compiles silently and binds fields to the wrong views.
   */
  private SourceItemFaceBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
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
  public static SourceItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to lend layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.source_item_face, parent, false);
    // Attaching here rather than in the inflater keeps root as the inflated card for bind. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemFaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Ids mix camelCase and snake_case, for example ivAvatar and pic_vip. A missing view breaks
    // out with id set to its constant, so the earliest missing view in this order is the one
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

      // If the layout root is not a CardView, this cast throws ClassCastException.
      return new SourceItemFaceBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
          ivWechatMask, pic, picVip, tvBought, tvTitle, tvUsedCount);
    }
    // For a missing btnCollect the message ends in id/btnCollect, the entry part of the
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
