/*
 * Binds the item_charge_anim_list layout, a CardView card, to a typed holder of its five
 * ImageViews and three TextViews. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up each of the eight ids in turn. Only when all eight are found does bind call
 * the private constructor, so every field of a returned holder is set and non-null. A single
 * absent view makes bind throw instead of returning a partial holder.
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

public final class ChargeAnimItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Set once by the constructor and never reassigned; like the other view fields, it refers to a
   * view found under rootView.
   */
  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final ImageView xfIcon;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView vipPicImage;

  @NonNull
  public final TextView boughtText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView usedCountText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ChargeAnimItemBinding(@NonNull CardView rootView, @NonNull ImageView collectButton,
      @NonNull ImageView xfIcon, @NonNull ImageView avatarImage, @NonNull ImageView picImage,
      @NonNull ImageView vipPicImage, @NonNull TextView boughtText, @NonNull TextView titleText,
      @NonNull TextView usedCountText) {
    this.rootView = rootView;
    this.collectButton = collectButton;
    this.xfIcon = xfIcon;
    this.avatarImage = avatarImage;
    this.picImage = picImage;
    this.vipPicImage = vipPicImage;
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
  public static ChargeAnimItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeAnimItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. The addView below does the adding, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_charge_anim_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeAnimItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both btnCollect and pic
      // are absent the message names btnCollect.
      id = R.id.btnCollect;
      ImageView collectButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.icXf;
      ImageView xfIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (xfIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView picImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView vipPicImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipPicImage == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView boughtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boughtText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView usedCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usedCountText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a CardView; each cast above
      // likewise throws if a found view has another type.
      return new ChargeAnimItemBinding((CardView) rootView, collectButton, xfIcon, avatarImage,
          picImage, vipPicImage, boughtText, titleText, usedCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
