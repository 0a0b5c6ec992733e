/*
 * Binds the activity_gesture_image layout, rooted in a ConstraintLayout, to a holder of nine
 * views: a FrameLayout, three ImageViews, a GestureImageView, a LinearLayout, a RecyclerView, a
 * SwitchButton and a TextView. inflate passes the new root to bind, which resolves the nine ids in
 * declaration order. bind returns a holder only if none is missing, so every public field is
 * non-null and refers to a view found under rootView. A missing id ends the lookup and surfaces as
 * a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.SwitchButton;
import com.welsatec.fz.widget.gesture.GestureImageView;

public final class GestureImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the id container, so it is a view under the root; the root itself is kept privately
   * in rootView and returned by getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final GestureImageView gestureImage;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView saveText;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private GestureImageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView backImage, @NonNull ImageView backgroundImage,
      @NonNull ImageView foregroundImage, @NonNull GestureImageView gestureImage,
      @NonNull LinearLayout saveLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwitchButton switchButton, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.container = container;
    this.backImage = backImage;
    this.backgroundImage = backgroundImage;
    this.foregroundImage = foregroundImage;
    this.gestureImage = gestureImage;
    this.saveLayout = saveLayout;
    this.recyclerView = recyclerView;
    this.switchButton = switchButton;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent decides this below. A true flag
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_gesture_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Fixed lookup order: container, iv_back, iv_background, iv_foreground, iv_gesture, ll_save,
      // rv, switch_btn, tv_save. The message names whichever of these fails first.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      ImageView foregroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      id = R.id.iv_gesture;
      // Throws ClassCastException if the view found for iv_gesture is not a GestureImageView.
      GestureImageView gestureImage =
          (GestureImageView) ViewBindings.findChildViewById(rootView, id);
      if (gestureImage == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout saveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new GestureImageBinding((ConstraintLayout) rootView, container, backImage,
          backgroundImage, foregroundImage, gestureImage, saveLayout, recyclerView, switchButton,
          saveText);
    }
    // Reached only after a break, so id holds the one lookup that failed, for example R.id.tv_save
    // when the first eight views are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
