/*
 * Holds typed references to the views of the setting_activity layout, so callers reach them
 * through fields instead of repeated ID lookups. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up every required child by ID, stops at the first one that is
 * absent, and otherwise passes all of them to the private constructor. The result is a fixed set
 * of final references taken when bind ran, and the root must be a NestedScrollView because bind
 * casts it to that type.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.SwitchButton;

/**
 * New instances come only from bind, since the constructor is private, and every field is non-null
 * once construction succeeds.
 */
public final class SettingActivityBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; it is stored with its concrete scroll-view
   * type rather than as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Field names are camel-cased from the layout IDs, so R.id.auto_switch_wp becomes autoSwitchWp;
   * search for the snake_case form when locating a view in the layout.
   */
  @NonNull
  public final FrameLayout autoSwitchWp;

  @NonNull
  public final FrameLayout btnChargeAnim;

  @NonNull
  public final FrameLayout btnCollectInfo;

  @NonNull
  public final FrameLayout btnFeedback;

  @NonNull
  public final FrameLayout btnPrivacy;

  /**
   * This row and btnWechatCalling are LinearLayout while the other btn rows are FrameLayout;
   * changing the view class in the layout means changing this type too.
   */
  @NonNull
  public final LinearLayout btnQqCalling;

  @NonNull
  public final FrameLayout btnThirdSdk;

  @NonNull
  public final FrameLayout btnUser;

  @NonNull
  public final LinearLayout btnWechatCalling;

  @NonNull
  public final FrameLayout btnWeface;

  @NonNull
  public final FrameLayout btnWefaceQq;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBack;

  /**
   * The eight switch fields all use the SwitchButton widget class, and bind casts each view it
   * finds under a switch ID to that class.
   */
  @NonNull
  public final SwitchButton switchChargeAnim;

  @NonNull
  public final SwitchButton switchGlobalSkin;

  @NonNull
  public final SwitchButton switchQqCalling;

  @NonNull
  public final SwitchButton switchRecommend;

  @NonNull
  public final SwitchButton switchWeface;

  @NonNull
  public final SwitchButton switchWefaceCalling;

  @NonNull
  public final SwitchButton switchWefaceQq;

  @NonNull
  public final SwitchButton switchWp;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNameAndVersion;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvVipDate;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the parameters are stored
   * without checks. Many parameters share a type, so the argument order in bind's return statement
   * must match this list; a swap would compile and silently bind the wrong views.
   */
  private SettingActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout autoSwitchWp, @NonNull FrameLayout btnChargeAnim,
      @NonNull FrameLayout btnCollectInfo, @NonNull FrameLayout btnFeedback,
      @NonNull FrameLayout btnPrivacy, @NonNull LinearLayout btnQqCalling,
      @NonNull FrameLayout btnThirdSdk, @NonNull FrameLayout btnUser,
      @NonNull LinearLayout btnWechatCalling, @NonNull FrameLayout btnWeface,
      @NonNull FrameLayout btnWefaceQq, @NonNull ImageView ivLogo, @NonNull LinearLayout llBack,
      @NonNull SwitchButton switchChargeAnim, @NonNull SwitchButton switchGlobalSkin,
      @NonNull SwitchButton switchQqCalling, @NonNull SwitchButton switchRecommend,
      @NonNull SwitchButton switchWeface, @NonNull SwitchButton switchWefaceCalling,
      @NonNull SwitchButton switchWefaceQq, @NonNull SwitchButton switchWp, @NonNull TextView tvCopy,
      @NonNull TextView tvId, @NonNull TextView tvLogout, @NonNull TextView tvNameAndVersion,
      @NonNull TextView tvRecommend, @NonNull TextView tvVipDate) {
    this.rootView = rootView;
    this.autoSwitchWp = autoSwitchWp;
    this.btnChargeAnim = btnChargeAnim;
    this.btnCollectInfo = btnCollectInfo;
    this.btnFeedback = btnFeedback;
    this.btnPrivacy = btnPrivacy;
    this.btnQqCalling = btnQqCalling;
    this.btnThirdSdk = btnThirdSdk;
    this.btnUser = btnUser;
    this.btnWechatCalling = btnWechatCalling;
    this.btnWeface = btnWeface;
    this.btnWefaceQq = btnWefaceQq;
    this.ivLogo = ivLogo;
    this.llBack = llBack;
    this.switchChargeAnim = switchChargeAnim;
    this.switchGlobalSkin = switchGlobalSkin;
    this.switchQqCalling = switchQqCalling;
    this.switchRecommend = switchRecommend;
    this.switchWeface = switchWeface;
    this.switchWefaceCalling = switchWefaceCalling;
    this.switchWefaceQq = switchWefaceQq;
    this.switchWp = switchWp;
    this.tvCopy = tvCopy;
    this.tvId = tvId;
    this.tvLogout = tvLogout;
    this.tvNameAndVersion = tvNameAndVersion;
    this.tvRecommend = tvRecommend;
    this.tvVipDate = tvVipDate;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers get the scroll view
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so a non-null parent can still supply
    // layout params while the view is added by hand below.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as its root is a NestedScrollView
   * containing every ID below; each successful call returns a new binding.
   */
  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the throw below.
    int id;
    // break missingId leaves this block and skips the return, landing on the throw with id still
    // holding the ID that failed. The locals declared inside the block are out of scope there,
    // which is why id is declared before it.
    missingId: {
      id = R.id.auto_switch_wp;
      FrameLayout autoSwitchWp = ViewBindings.findChildViewById(rootView, id);
      if (autoSwitchWp == null) {
        break missingId;
      }

      id = R.id.btnChargeAnim;
      FrameLayout btnChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeAnim == null) {
        break missingId;
      }

      id = R.id.btnCollectInfo;
      FrameLayout btnCollectInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectInfo == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      FrameLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      FrameLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      // The layout ID is btnQQCalling while the field is btnQqCalling, so renaming one side needs
      // the other checked by hand.
      id = R.id.btnQQCalling;
      LinearLayout btnQqCalling = ViewBindings.findChildViewById(rootView, id);
      if (btnQqCalling == null) {
        break missingId;
      }

      id = R.id.btnThirdSdk;
      FrameLayout btnThirdSdk = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdSdk == null) {
        break missingId;
      }

      id = R.id.btnUser;
      FrameLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.btnWechatCalling;
      LinearLayout btnWechatCalling = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatCalling == null) {
        break missingId;
      }

      id = R.id.btnWeface;
      FrameLayout btnWeface = ViewBindings.findChildViewById(rootView, id);
      if (btnWeface == null) {
        break missingId;
      }

      // As with btnQQCalling, the ID btnWefaceQQ and the field btnWefaceQq differ in case.
      id = R.id.btnWefaceQQ;
      FrameLayout btnWefaceQq = ViewBindings.findChildViewById(rootView, id);
      if (btnWefaceQq == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.switch_charge_anim;
      SwitchButton switchChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (switchChargeAnim == null) {
        break missingId;
      }

      id = R.id.switch_global_skin;
      SwitchButton switchGlobalSkin = ViewBindings.findChildViewById(rootView, id);
      if (switchGlobalSkin == null) {
        break missingId;
      }

      id = R.id.switch_qq_calling;
      SwitchButton switchQqCalling = ViewBindings.findChildViewById(rootView, id);
      if (switchQqCalling == null) {
        break missingId;
      }

      id = R.id.switch_recommend;
      SwitchButton switchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchRecommend == null) {
        break missingId;
      }

      id = R.id.switch_weface;
      SwitchButton switchWeface = ViewBindings.findChildViewById(rootView, id);
      if (switchWeface == null) {
        break missingId;
      }

      id = R.id.switch_weface_calling;
      SwitchButton switchWefaceCalling = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceCalling == null) {
        break missingId;
      }

      id = R.id.switch_weface_qq;
      SwitchButton switchWefaceQq = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceQq == null) {
        break missingId;
      }

      id = R.id.switch_wp;
      SwitchButton switchWp = ViewBindings.findChildViewById(rootView, id);
      if (switchWp == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNameAndVersion;
      TextView tvNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      TextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast throws ClassCastException if the root
      // is not a NestedScrollView.
      return new SettingActivityBinding((NestedScrollView) rootView, autoSwitchWp, btnChargeAnim,
          btnCollectInfo, btnFeedback, btnPrivacy, btnQqCalling, btnThirdSdk, btnUser,
          btnWechatCalling, btnWeface, btnWefaceQq, ivLogo, llBack, switchChargeAnim,
          switchGlobalSkin, switchQqCalling, switchRecommend, switchWeface, switchWefaceCalling,
          switchWefaceQq, switchWp, tvCopy, tvId, tvLogout, tvNameAndVersion, tvRecommend,
          tvVipDate);
    }
    // Example: if btnFeedback is absent, the first four lookups succeed, id holds
    // R.id.btnFeedback, and getResourceName returns the full name ending in id/btnFeedback, which
    // the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps its @NonNull contract. The message
    // names only the first absent view, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
