/*
 * Inflates a popup layout whose root is a FrameLayout and holds typed references to seven child
 * views, every one of which must exist. Both inflate overloads end in bind, and a caller can also
 * pass an already inflated view to bind directly. bind looks each child up in a fixed order and
 * builds the instance through the private constructor only when all seven are found.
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
import com.welsatec.fz.ui.main.f_face.ShineTextView;
import com.welsatec.fz.ui.main.f_face.SlideLockView;

public final class CallingPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 挂断按钮
   */
  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final SlideLockView slideRail;

  @NonNull
  public final ShineTextView unlockText;

  private CallingPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView rejectButton,
      @NonNull TextView friendName, @NonNull ImageView avatar, @NonNull ImageView lockButton,
      @NonNull ImageView pic, @NonNull SlideLockView slideRail,
      @NonNull ShineTextView unlockText) {
    this.rootView = rootView;
    this.rejectButton = rejectButton;
    this.friendName = friendName;
    this.avatar = avatar;
    this.lockButton = lockButton;
    this.pic = pic;
    this.slideRail = slideRail;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, so whoever adds the
    // root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that root is the layout itself rather than the parent; the addView below
    // then attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_calling_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the first missing child in this
    // order; for example, if btnReject is found but friendName is not, the message names
    // friendName's resource.
    missingId: {
      id = R.id.btnReject;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.friendName;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      ImageView lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.slide_rail;
      SlideLockView slideRail = ViewBindings.findChildViewById(rootView, id);
      if (slideRail == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      ShineTextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after every child is found, and throws ClassCastException
      // if the root is another type.
      return new CallingPopupBinding((FrameLayout) rootView, rejectButton, friendName, avatar,
          lockButton, pic, slideRail, unlockText);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
