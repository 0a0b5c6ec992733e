/*
 * Binds the source_item_calling_qq layout, whose root is a CardView holding six ImageViews and
 * three TextViews. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind looks up all nine children by id in a fixed order and builds the binding only once every
 * one is present. When one is absent, it stops at that id and throws a NullPointerException
 * carrying the id's resource name, so the later ids are never looked up.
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

public final class SourceItemCallingQqBinding implements ViewBinding {
  /**
   * The CardView root, handed out by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Looked up as an ImageView under the btnCollect id, so only ImageView and View methods apply.
   */
  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final ImageView xfIcon;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView wechatMaskImage;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final TextView boughtText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView usedCountText;

  private SourceItemCallingQqBinding(@NonNull CardView rootView,
      @NonNull ImageView collectButton, @NonNull ImageView xfIcon, @NonNull ImageView avatarImage,
      @NonNull ImageView wechatMaskImage, @NonNull ImageView picImage, @NonNull ImageView vipImage,
      @NonNull TextView boughtText, @NonNull TextView titleText, @NonNull TextView usedCountText) {
    this.rootView = rootView;
    this.collectButton = collectButton;
    this.xfIcon = xfIcon;
    this.avatarImage = avatarImage;
    this.wechatMaskImage = wechatMaskImage;
    this.picImage = picImage;
    this.vipImage = vipImage;
    this.boughtText = boughtText;
    this.titleText = titleText;
    this.usedCountText = usedCountText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemCallingQqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemCallingQqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the CardView as the returned view; with true the inflater would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.source_item_calling_qq, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemCallingQqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the child that was missing. For
    // example, with ivWechatMask absent, btnCollect, icXf and ivAvatar are found and the message
    // names ivWechatMask.
    missingId: {
      id = R.id.btnCollect;
      ImageView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.icXf;
      ImageView xfIcon = ViewBindings.findChildViewById(rootView, id);
      if (xfIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivWechatMask;
      ImageView wechatMaskImage = ViewBindings.findChildViewById(rootView, id);
      if (wechatMaskImage == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView picImage = ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView boughtText = ViewBindings.findChildViewById(rootView, id);
      if (boughtText == null) {
        break missingId;
      }

      // tvTitle is looked up only below this root, so the same id used in other layouts of the app
      // does not clash here.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView usedCountText = ViewBindings.findChildViewById(rootView, id);
      if (usedCountText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new SourceItemCallingQqBinding((CardView) rootView, collectButton, xfIcon, avatarImage,
          wechatMaskImage, picImage, vipImage, boughtText, titleText, usedCountText);
    }
    // Resolves the failing id to its package:type/entry name; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
