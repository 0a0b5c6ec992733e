/*
 * Inflates or binds the unlock dialog's layout and looks up its seven required views by id once,
 * exposing them as typed fields. inflate never lets the inflater attach the view; it adds the root
 * to the parent itself when asked, and every path ends in bind. bind checks each id in order and
 * throws with the name of the first one missing, so a layout that drops a view fails at bind
 * rather than later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/** Typed references to the id'd views of R.layout.dialog_unlock, the unlock-by-video-or-membership dialog. */
public final class DialogUnlockBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. bind casts the given view to LinearLayout to fill
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout videoUnlock;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final LinearLayout btnBuyVip;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final ImageView btnClose;

  private DialogUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout videoUnlock, @NonNull TextView btnVideo, @NonNull TextView tvVideoCount, @NonNull LinearLayout btnBuyVip, @NonNull TextView tvVipPrice, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.videoUnlock = videoUnlock;
    this.btnVideo = btnVideo;
    this.tvVideoCount = tvVideoCount;
    this.btnBuyVip = btnBuyVip;
    this.tvVipPrice = tvVipPrice;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is left unattached and its root layout attributes have no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout root itself, not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_unlock;
      LinearLayout videoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (videoUnlock == null) {
        break missingId;
      }

      id = R.id.btn_video;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      LinearLayout btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. A root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new DialogUnlockBinding((LinearLayout) rootView, tvTitle, videoUnlock, btnVideo, tvVideoCount, btnBuyVip, tvVipPrice, btnClose);
    }
    // id still holds the failing lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
