/*
 * Inflates a screen layout with a ConstraintLayout root and holds typed references to thirty
 * required descendant views: an app bar with collapsing toolbar and toolbar, a header and a pay
 * layout, eight images, four linear layouts, three switch buttons, eight text views, an indicator
 * and a view pager. Inflation goes through one of the inflate overloads, which end in bind; bind
 * can also be called on a view inflated elsewhere. bind looks the thirty IDs up one by one in a
 * fixed order and builds the instance only when all are present, throwing on the first one
 * missing. The references are final, so binding a new root means calling bind again and using the
 * new instance.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.fz.R;
import com.welsatec.fz.widget.SwitchButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MemberFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Found among the root's descendants, so although it is also a ConstraintLayout it is never the
   * root view itself.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView headerBg2;

  @NonNull
  public final ImageView levelFlag;

  @NonNull
  public final ImageView service;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final LinearLayout tipSwitchLayout;

  @NonNull
  public final LinearLayout payAgainLayout;

  @NonNull
  public final LinearLayout payAgainChildLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout payLayout;

  /**
   * The three switch fields are plain references; this class reads no checked state and registers
   * no listeners on them.
   */
  @NonNull
  public final SwitchButton globalSkinSwitch;

  @NonNull
  public final SwitchButton wefaceSwitch;

  @NonNull
  public final SwitchButton wefaceQqSwitch;

  @NonNull
  public final TextView tipSwitch1;

  @NonNull
  public final TextView tipSwitch2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView orderTimeoutText;

  @NonNull
  public final TextView payAgainText;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView wechatPayText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes from bind with all thirty views already checked non-null; the
   * argument order must match the call in bind, because many neighbouring parameters share a type
   * and a swap would still compile.
   */
  private MemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout header, @NonNull ImageView avatar, @NonNull ImageView back,
      @NonNull ImageView check, @NonNull ImageView headerBg, @NonNull ImageView headerBg2,
      @NonNull ImageView levelFlag, @NonNull ImageView service, @NonNull ImageView settings,
      @NonNull LinearLayout switchLayout, @NonNull LinearLayout tipSwitchLayout,
      @NonNull LinearLayout payAgainLayout, @NonNull LinearLayout payAgainChildLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull ConstraintLayout payLayout,
      @NonNull SwitchButton globalSkinSwitch, @NonNull SwitchButton wefaceSwitch,
      @NonNull SwitchButton wefaceQqSwitch, @NonNull TextView tipSwitch1,
      @NonNull TextView tipSwitch2, @NonNull Toolbar toolbar, @NonNull TextView alipayText,
      @NonNull TextView nicknameText, @NonNull TextView orderTimeoutText,
      @NonNull TextView payAgainText, @NonNull TextView protocolText, @NonNull TextView wechatPayText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.header = header;
    this.avatar = avatar;
    this.back = back;
    this.check = check;
    this.headerBg = headerBg;
    this.headerBg2 = headerBg2;
    this.levelFlag = levelFlag;
    this.service = service;
    this.settings = settings;
    this.switchLayout = switchLayout;
    this.tipSwitchLayout = tipSwitchLayout;
    this.payAgainLayout = payAgainLayout;
    this.payAgainChildLayout = payAgainChildLayout;
    this.magicIndicator = magicIndicator;
    this.payLayout = payLayout;
    this.globalSkinSwitch = globalSkinSwitch;
    this.wefaceSwitch = wefaceSwitch;
    this.wefaceQqSwitch = wefaceQqSwitch;
    this.tipSwitch1 = tipSwitch1;
    this.tipSwitch2 = tipSwitch2;
    this.toolbar = toolbar;
    this.alipayText = alipayText;
    this.nicknameText = nicknameText;
    this.orderTimeoutText = orderTimeoutText;
    this.payAgainText = payAgainText;
    this.protocolText = protocolText;
    this.wechatPayText = wechatPayText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes give no LayoutParams and the code that adds the
    // root must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout itself rather than the parent; when attachToParent is
    // true, the addView below attaches it and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the next ID into id before searching, so a break from any step leaves id
    // holding exactly the ID that failed, and no later lookup runs.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Looked up like any child; a missing header stops binding here, before any image lookup.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // iv_header_bg and iv_header_bg2 are separate lookups; one being present says nothing about
      // the other, and each must exist.
      id = R.id.iv_header_bg;
      ImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.iv_header_bg2;
      ImageView headerBg2 = ViewBindings.findChildViewById(rootView, id);
      if (headerBg2 == null) {
        break missingId;
      }

      id = R.id.iv_level_flag;
      ImageView levelFlag = ViewBindings.findChildViewById(rootView, id);
      if (levelFlag == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.layout_tip_switch;
      LinearLayout tipSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchLayout == null) {
        break missingId;
      }

      // Both pay-again layouts are searched from the root, so each is found wherever it sits in
      // the tree, and each is required on its own.
      id = R.id.ll_pay_again;
      LinearLayout payAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAgainLayout == null) {
        break missingId;
      }

      id = R.id.ll_pay_again_child;
      LinearLayout payAgainChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAgainChildLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      // The switches are checked in the order global skin, weface, weface_qq; if two are missing,
      // the message names the earlier one in this order.
      id = R.id.switch_global_skin;
      SwitchButton globalSkinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (globalSkinSwitch == null) {
        break missingId;
      }

      id = R.id.switch_weface;
      SwitchButton wefaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wefaceSwitch == null) {
        break missingId;
      }

      id = R.id.switch_weface_qq;
      SwitchButton wefaceQqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wefaceQqSwitch == null) {
        break missingId;
      }

      id = R.id.tip_switch1;
      TextView tipSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitch1 == null) {
        break missingId;
      }

      id = R.id.tip_switch2;
      TextView tipSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitch2 == null) {
        break missingId;
      }

      // Resolved within this root only, so sharing the R.id.toolbar constant with other layouts
      // causes no clash here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_order_timeout;
      TextView orderTimeoutText = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeoutText == null) {
        break missingId;
      }

      id = R.id.tv_pay_again;
      TextView payAgainText = ViewBindings.findChildViewById(rootView, id);
      if (payAgainText == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView wechatPayText = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayText == null) {
        break missingId;
      }

      // Last lookup: if only view_pager is missing, all twenty-nine earlier lookups succeed and
      // the exception names view_pager.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all thirty lookups succeed and throws
      // ClassCastException if the root is another type.
      return new MemberFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          collapsingToolbarLayout, header, avatar, back, check, headerBg, headerBg2, levelFlag,
          service, settings, switchLayout, tipSwitchLayout, payAgainLayout, payAgainChildLayout,
          magicIndicator, payLayout, globalSkinSwitch, wefaceSwitch, wefaceQqSwitch, tipSwitch1,
          tipSwitch2, toolbar, alipayText, nicknameText, orderTimeoutText, payAgainText,
          protocolText, wechatPayText, viewPager);
    }
    // Turns the failing int ID into its full resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
