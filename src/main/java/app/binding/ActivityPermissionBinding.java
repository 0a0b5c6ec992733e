/*
 * Wraps the activity_permission layout in typed view references so callers use fields instead of
 * repeated ID lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated tree to bind directly. bind looks up 36
 * child views in a fixed order and builds an instance only when every one is found; the first ID
 * that cannot be found stops the search and is reported in a NullPointerException. Instances are
 * immutable, and their only state is the views captured at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Holds one final reference per bound view; an instance always has every field set because the
 * private constructor is reached only after bind has found all views.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView accessibilityImage;

  @NonNull
  public final TextView accessibilityTip1;

  @NonNull
  public final TextView accessibilityTip2;

  @NonNull
  public final ImageView aliveImage;

  @NonNull
  public final TextView aliveTip1;

  @NonNull
  public final TextView aliveTip2;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView backgroundTip1;

  @NonNull
  public final TextView backgroundTip2;

  /**
   * Bound from btnOk but typed as TextView, so the view with that ID in the layout must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView okButton;

  /**
   * Bound from btnPermissionGuide as an ImageView, not a Button.
   */
  @NonNull
  public final ImageView permissionGuideButton;

  /**
   * Bound from btnPreview as a LinearLayout, so click handling goes on the whole container.
   */
  @NonNull
  public final LinearLayout previewButton;

  @NonNull
  public final ImageView floatingImage;

  @NonNull
  public final TextView floatingTip1;

  @NonNull
  public final TextView floatingTip2;

  @NonNull
  public final ImageView backImage;

  /**
   * This field and the five after it hold the six ConstraintLayout containers found by the
   * layoutAccessibility through layoutPower IDs.
   */
  @NonNull
  public final ConstraintLayout accessibilityLayout;

  @NonNull
  public final ConstraintLayout aliveLayout;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final ConstraintLayout floatLayout;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final ConstraintLayout powerLayout;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextView lockTip1;

  @NonNull
  public final TextView lockTip2;

  @NonNull
  public final ImageView powerImage;

  @NonNull
  public final TextView powerTip1;

  @NonNull
  public final TextView powerTip2;

  @NonNull
  public final TextView tipInfo;

  @NonNull
  public final TextView ignoreBatteryText;

  @NonNull
  public final TextView keepAliveText;

  @NonNull
  public final TextView openAccessibilityText;

  @NonNull
  public final TextView openBackgroundText;

  @NonNull
  public final TextView openFloatingText;

  @NonNull
  public final TextView openLockScreenText;

  @NonNull
  public final TextView tipText;

  /**
   * Private so that instances come only from bind, which guarantees that no argument is null.
   */
  private ActivityPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView accessibilityImage, @NonNull TextView accessibilityTip1,
      @NonNull TextView accessibilityTip2, @NonNull ImageView aliveImage,
      @NonNull TextView aliveTip1, @NonNull TextView aliveTip2, @NonNull ImageView backgroundImage,
      @NonNull TextView backgroundTip1, @NonNull TextView backgroundTip2,
      @NonNull TextView okButton, @NonNull ImageView permissionGuideButton,
      @NonNull LinearLayout previewButton, @NonNull ImageView floatingImage,
      @NonNull TextView floatingTip1, @NonNull TextView floatingTip2, @NonNull ImageView backImage,
      @NonNull ConstraintLayout accessibilityLayout, @NonNull ConstraintLayout aliveLayout,
      @NonNull ConstraintLayout backgroundLayout, @NonNull ConstraintLayout floatLayout,
      @NonNull ConstraintLayout lockLayout, @NonNull ConstraintLayout powerLayout,
      @NonNull ImageView lockImage,
      @NonNull TextView lockTip1, @NonNull TextView lockTip2, @NonNull ImageView powerImage,
      @NonNull TextView powerTip1, @NonNull TextView powerTip2, @NonNull TextView tipInfo,
      @NonNull TextView ignoreBatteryText, @NonNull TextView keepAliveText,
      @NonNull TextView openAccessibilityText, @NonNull TextView openBackgroundText,
      @NonNull TextView openFloatingText, @NonNull TextView openLockScreenText,
      @NonNull TextView tipText) {
    // Many parameters share a type, so the argument order in bind must match this list exactly;
    // swapping two TextViews still compiles but binds the wrong views.
    this.rootView = rootView;
    this.accessibilityImage = accessibilityImage;
    this.accessibilityTip1 = accessibilityTip1;
    this.accessibilityTip2 = accessibilityTip2;
    this.aliveImage = aliveImage;
    this.aliveTip1 = aliveTip1;
    this.aliveTip2 = aliveTip2;
    this.backgroundImage = backgroundImage;
    this.backgroundTip1 = backgroundTip1;
    this.backgroundTip2 = backgroundTip2;
    this.okButton = okButton;
    this.permissionGuideButton = permissionGuideButton;
    this.previewButton = previewButton;
    this.floatingImage = floatingImage;
    this.floatingTip1 = floatingTip1;
    this.floatingTip2 = floatingTip2;
    this.backImage = backImage;
    this.accessibilityLayout = accessibilityLayout;
    this.aliveLayout = aliveLayout;
    this.backgroundLayout = backgroundLayout;
    this.floatLayout = floatLayout;
    this.lockLayout = lockLayout;
    this.powerLayout = powerLayout;
    this.lockImage = lockImage;
    this.lockTip1 = lockTip1;
    this.lockTip2 = lockTip2;
    this.powerImage = powerImage;
    this.powerTip1 = powerTip1;
    this.powerTip2 = powerTip2;
    this.tipInfo = tipInfo;
    this.ignoreBatteryText = ignoreBatteryText;
    this.keepAliveText = keepAliveText;
    this.openAccessibilityText = openAccessibilityText;
    this.openBackgroundText = openBackgroundText;
    this.openFloatingText = openFloatingText;
    this.openLockScreenText = openLockScreenText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view object that was passed to bind, cast to NestedScrollView.
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have no parent to build
    // LayoutParams from, so they are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself, while a non-null parent
    // still lets it generate matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // A true flag needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means the lookups search the same tree either way, since
    // they start from root rather than from the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return; only leaving the block
    // reaches the throw.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.accessibility_imageView2;
      // The result is cast to the type of the variable, so a view with this ID but a different
      // class fails with ClassCastException here instead of the NullPointerException below.
      ImageView accessibilityImage = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityImage == null) {
        break missingId;
      }

      id = R.id.accessibility_tip1;
      TextView accessibilityTip1 = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTip1 == null) {
        break missingId;
      }

      id = R.id.accessibility_tip2;
      TextView accessibilityTip2 = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTip2 == null) {
        break missingId;
      }

      id = R.id.alive_imageView2;
      ImageView aliveImage = ViewBindings.findChildViewById(rootView, id);
      if (aliveImage == null) {
        break missingId;
      }

      id = R.id.alive_tip1;
      TextView aliveTip1 = ViewBindings.findChildViewById(rootView, id);
      if (aliveTip1 == null) {
        break missingId;
      }

      id = R.id.alive_tip2;
      TextView aliveTip2 = ViewBindings.findChildViewById(rootView, id);
      if (aliveTip2 == null) {
        break missingId;
      }

      id = R.id.background_imageView2;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_tip1;
      TextView backgroundTip1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTip1 == null) {
        break missingId;
      }

      id = R.id.background_tip2;
      TextView backgroundTip2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTip2 == null) {
        break missingId;
      }

      // The layout's btnOk view must be a TextView or subclass; any other type fails the cast
      // here.
      id = R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btnPermissionGuide;
      ImageView permissionGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideButton == null) {
        break missingId;
      }

      // btnPreview must be a LinearLayout here, not a Button.
      id = R.id.btnPreview;
      LinearLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.floating_imageView2;
      ImageView floatingImage = ViewBindings.findChildViewById(rootView, id);
      if (floatingImage == null) {
        break missingId;
      }

      id = R.id.floating_tip1;
      TextView floatingTip1 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTip1 == null) {
        break missingId;
      }

      id = R.id.floating_tip2;
      TextView floatingTip2 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTip2 == null) {
        break missingId;
      }

      // The back arrow is looked up like every other view, so it is also required.
      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // Starts the six container lookups; a layout lacking any one of them cannot be bound, even
      // if its child views exist.
      id = R.id.layoutAccessibility;
      ConstraintLayout accessibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityLayout == null) {
        break missingId;
      }

      id = R.id.layoutAlive;
      ConstraintLayout aliveLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliveLayout == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.layoutFloat;
      ConstraintLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.layoutLock;
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.layoutPower;
      ConstraintLayout powerLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerLayout == null) {
        break missingId;
      }

      id = R.id.lock_imageView2;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.lock_tip1;
      TextView lockTip1 = ViewBindings.findChildViewById(rootView, id);
      if (lockTip1 == null) {
        break missingId;
      }

      id = R.id.lock_tip2;
      TextView lockTip2 = ViewBindings.findChildViewById(rootView, id);
      if (lockTip2 == null) {
        break missingId;
      }

      id = R.id.power_imageView2;
      ImageView powerImage = ViewBindings.findChildViewById(rootView, id);
      if (powerImage == null) {
        break missingId;
      }

      id = R.id.power_tip1;
      TextView powerTip1 = ViewBindings.findChildViewById(rootView, id);
      if (powerTip1 == null) {
        break missingId;
      }

      id = R.id.power_tip2;
      TextView powerTip2 = ViewBindings.findChildViewById(rootView, id);
      if (powerTip2 == null) {
        break missingId;
      }

      // tipInfo and tv_tip are separate IDs bound to separate fields, tipInfo and tipText.
      id = R.id.tipInfo;
      TextView tipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tipInfo == null) {
        break missingId;
      }

      id = R.id.tv_ignore_battery;
      TextView ignoreBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBatteryText == null) {
        break missingId;
      }

      id = R.id.tv_keep_alive;
      TextView keepAliveText = ViewBindings.findChildViewById(rootView, id);
      if (keepAliveText == null) {
        break missingId;
      }

      id = R.id.tv_open_accessibility;
      TextView openAccessibilityText = ViewBindings.findChildViewById(rootView, id);
      if (openAccessibilityText == null) {
        break missingId;
      }

      id = R.id.tv_open_background;
      TextView openBackgroundText = ViewBindings.findChildViewById(rootView, id);
      if (openBackgroundText == null) {
        break missingId;
      }

      id = R.id.tv_open_floating;
      TextView openFloatingText = ViewBindings.findChildViewById(rootView, id);
      if (openFloatingText == null) {
        break missingId;
      }

      id = R.id.tv_open_lock_screen;
      TextView openLockScreenText = ViewBindings.findChildViewById(rootView, id);
      if (openLockScreenText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 36 views were found.
      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type passes all the
      // checks and then fails here with ClassCastException.
      return new ActivityPermissionBinding((NestedScrollView) rootView, accessibilityImage,
          accessibilityTip1, accessibilityTip2, aliveImage, aliveTip1, aliveTip2, backgroundImage,
          backgroundTip1, backgroundTip2, okButton, permissionGuideButton, previewButton,
          floatingImage, floatingTip1, floatingTip2, backImage, accessibilityLayout, aliveLayout,
          backgroundLayout, floatLayout, lockLayout, powerLayout, lockImage, lockTip1, lockTip2,
          powerImage, powerTip1, powerTip2, tipInfo, ignoreBatteryText, keepAliveText,
          openAccessibilityText, openBackgroundText, openFloatingText, openLockScreenText, tipText);
    }
    // Turns the numeric ID into its full resource name; for example, if only tv_tip is absent, id
    // still equals R.id.tv_tip and the name ends in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of inflate and bind are not forced to catch it
    // and a broken layout fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
