/*
 * Binds the item_bz_banner layout, a FrameLayout root holding a CardView and an ImageView found by
 * ids frame_layout and pic; bind returns a holder only when both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemBzBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a CardView, the type the frame_layout lookup is assigned to; a view of another class
   * under that id throws ClassCastException in bind.
   */
  @NonNull
  public final CardView frameLayout;

  @NonNull
  public final ImageView pic;

  private ItemBzBannerBinding(@NonNull FrameLayout rootView, @NonNull CardView frameLayout,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.pic = pic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBzBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBzBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bz_banner, parent, false);
    // parent must be non-null when attachToParent is true. Attaching here keeps root as the
    // inflated item rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBzBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // frame_layout is looked up first, so it is the one named when both views are missing.
    missingId: {
      id = R.id.frame_layout;
      CardView frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new ItemBzBannerBinding((FrameLayout) rootView, frameLayout, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
