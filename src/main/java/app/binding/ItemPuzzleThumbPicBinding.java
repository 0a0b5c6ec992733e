/*
 * Binds the item_puzzle_thumb_pic layout: a ConstraintLayout root with three ImageViews and one
 * TextView. Both inflate overloads create the tree and pass it to bind. bind resolves the four
 * children by id in declaration order and throws a NullPointerException naming the first id it
 * cannot find. Fields are final and set once in the private constructor, which only bind calls.
 */
package app.binding;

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

public final class ItemPuzzleThumbPicBinding implements ViewBinding {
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

  private ItemPuzzleThumbPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBorder,
      @NonNull ImageView ivThumb, @NonNull ImageView picVip, @NonNull TextView tvBought) {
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
  public static ItemPuzzleThumbPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleThumbPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the root get layout params from parent without
    // being added to it yet.
    View root = inflater.inflate(R.layout.item_puzzle_thumb_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleThumbPicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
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

      // pic_vip is also looked up by source_item_avatar_diy; each binding searches only its own
      // rootView.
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

      // The root cast assumes a ConstraintLayout; another root type throws ClassCastException.
      return new ItemPuzzleThumbPicBinding((ConstraintLayout) rootView, ivBorder, ivThumb, picVip,
          tvBought);
    }
    // Resolving the name uses the resources of rootView, so the message shows the id's full name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
