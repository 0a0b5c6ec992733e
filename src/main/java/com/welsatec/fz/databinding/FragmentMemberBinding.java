/*
 * Binds the fragment_member layout and exposes thirty-seven descendants plus the ConstraintLayout
 * root as typed, final fields. The inflate overloads create the view tree without attaching it
 * through the inflater and then hand the root to bind. bind searches for each id in a fixed
 * sequence and passes the views to the private constructor in that same sequence. The constructor
 * copies them into the fields. No field is set or changed after construction, so the binding holds
 * no state of its own beyond these references.
 */
package com.welsatec.fz.databinding;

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

/**
 * Binds fragment_member, with thirty-seven required children under a ConstraintLayout root. Every public
 * field is non-null once bind returns, and a single missing id aborts the whole binding.
 */
public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final ConstraintLayout openVipLayout;

  @NonNull
  public final ConstraintLayout saleLayout;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivHeaderBg2;

  @NonNull
  public final ImageView ivLevelFlag;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout layoutSwitch;

  @NonNull
  public final LinearLayout layoutTipSwitch;

  @NonNull
  public final LinearLayout llPayAgain;

  @NonNull
  public final LinearLayout llPayAgainChild;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout payLayout;

  /**
   * SwitchButton is the project's widget from com.welsatec.fz.widget. The view with id
   * switch_global_skin must be of that class, or the assignment in bind fails.
   */
  @NonNull
  public final SwitchButton switchGlobalSkin;

  @NonNull
  public final SwitchButton switchWeface;

  @NonNull
  public final SwitchButton switchWefaceQq;

  @NonNull
  public final TextView tipSwitch1;

  @NonNull
  public final TextView tipSwitch2;

  /**
   * This is the androidx.appcompat Toolbar. A framework android.widget.Toolbar under the same id
   * would not match this type, and bind would fail when assigning it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOrderTimeout;

  @NonNull
  public final TextView tvPayAgain;

  @NonNull
  public final TextView tvProtocolText;

  @NonNull
  public final TextView tvWechatPay;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Several parameters share a type: five are ConstraintLayout and many are TextView or ImageView.
   * Swapping two arguments of the same type would still compile but would wire a field to the
   * wrong view, so argument order must match the field order.
   */
  private FragmentMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clOpenVip, @NonNull ConstraintLayout openVipLayout, @NonNull ConstraintLayout saleLayout, @NonNull TextView tvCountDown, @NonNull TextView tvOriginalPrice, @NonNull TextView tvTip, @NonNull TextView tvVipPrice,
      @NonNull AppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout header,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivHeaderBg, @NonNull ImageView ivHeaderBg2,
      @NonNull ImageView ivLevelFlag, @NonNull ImageView ivService, @NonNull ImageView ivSettings,
      @NonNull LinearLayout layoutSwitch, @NonNull LinearLayout layoutTipSwitch,
      @NonNull LinearLayout llPayAgain, @NonNull LinearLayout llPayAgainChild,
      @NonNull MagicIndicator magicIndicator, @NonNull ConstraintLayout payLayout,
      @NonNull SwitchButton switchGlobalSkin, @NonNull SwitchButton switchWeface,
      @NonNull SwitchButton switchWefaceQq, @NonNull TextView tipSwitch1,
      @NonNull TextView tipSwitch2, @NonNull Toolbar toolbar, @NonNull TextView tvAlipay,
      @NonNull TextView tvNickname, @NonNull TextView tvOrderTimeout, @NonNull TextView tvPayAgain,
      @NonNull TextView tvProtocolText, @NonNull TextView tvWechatPay,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.clOpenVip = clOpenVip;
    this.openVipLayout = openVipLayout;
    this.saleLayout = saleLayout;
    this.tvCountDown = tvCountDown;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvTip = tvTip;
    this.tvVipPrice = tvVipPrice;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivHeaderBg = ivHeaderBg;
    this.ivHeaderBg2 = ivHeaderBg2;
    this.ivLevelFlag = ivLevelFlag;
    this.ivService = ivService;
    this.ivSettings = ivSettings;
    this.layoutSwitch = layoutSwitch;
    this.layoutTipSwitch = layoutTipSwitch;
    this.llPayAgain = llPayAgain;
    this.llPayAgainChild = llPayAgainChild;
    this.magicIndicator = magicIndicator;
    this.payLayout = payLayout;
    this.switchGlobalSkin = switchGlobalSkin;
    this.switchWeface = switchWeface;
    this.switchWefaceQq = switchWefaceQq;
    this.tipSwitch1 = tipSwitch1;
    this.tipSwitch2 = tipSwitch2;
    this.toolbar = toolbar;
    this.tvAlipay = tvAlipay;
    this.tvNickname = tvNickname;
    this.tvOrderTimeout = tvOrderTimeout;
    this.tvPayAgain = tvPayAgain;
    this.tvProtocolText = tvProtocolText;
    this.tvWechatPay = tvWechatPay;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root rather than the
    // parent. bind casts that returned view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The seven ids from cl_open_vip to tv_vip_price are checked before appbar_layout, and the
    // rest follow in alphabetical order. If tv_tip and header are both missing, the exception
    // names tv_tip, since the block exits at the first null.
    missingId: {
      id = R.id.cl_open_vip;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with the right id but a different class throws a ClassCastException here, not the
      // NullPointerException below.
      ConstraintLayout clOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (clOpenVip == null) {
        break missingId;
      }

      id = R.id.open_vip_layout;
      ConstraintLayout openVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (openVipLayout == null) {
        break missingId;
      }

      id = R.id.sale_layout;
      ConstraintLayout saleLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // appbar_layout, magic_indicator and view_pager are also looked up by
      // FragmentMainPicBinding. Each search is confined to this rootView, so the shared ids do not
      // clash between the two layouts.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      // iv_header_bg2 is a separate id from iv_header_bg, and both must be present. Losing either
      // one aborts the binding.
      id = R.id.iv_header_bg2;
      ImageView ivHeaderBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg2 == null) {
        break missingId;
      }

      id = R.id.iv_level_flag;
      ImageView ivLevelFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelFlag == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.layout_tip_switch;
      LinearLayout layoutTipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipSwitch == null) {
        break missingId;
      }

      id = R.id.ll_pay_again;
      LinearLayout llPayAgain = ViewBindings.findChildViewById(rootView, id);
      if (llPayAgain == null) {
        break missingId;
      }

      // ll_pay_again_child is searched from the root, not from llPayAgain. It is found at any
      // depth, and bind does not require it to sit inside ll_pay_again.
      id = R.id.ll_pay_again_child;
      LinearLayout llPayAgainChild = ViewBindings.findChildViewById(rootView, id);
      if (llPayAgainChild == null) {
        break missingId;
      }

      // MagicIndicator comes from the net.lucode.hackware library. The view with this id must be
      // an instance of that class for the assignment to succeed.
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

      id = R.id.switch_global_skin;
      SwitchButton switchGlobalSkin = ViewBindings.findChildViewById(rootView, id);
      if (switchGlobalSkin == null) {
        break missingId;
      }

      id = R.id.switch_weface;
      SwitchButton switchWeface = ViewBindings.findChildViewById(rootView, id);
      if (switchWeface == null) {
        break missingId;
      }

      id = R.id.switch_weface_qq;
      SwitchButton switchWefaceQq = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceQq == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_order_timeout;
      TextView tvOrderTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeout == null) {
        break missingId;
      }

      id = R.id.tv_pay_again;
      TextView tvPayAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAgain == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      // view_pager is the last lookup. Passing it means all thirty-seven children were found and
      // are non-null.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The arguments appear in the same order as the lookups above and the constructor
      // parameters. Keep all three orders in step when adding or removing a view.
      return new FragmentMemberBinding((ConstraintLayout) rootView, clOpenVip, openVipLayout, saleLayout, tvCountDown, tvOriginalPrice, tvTip, tvVipPrice, appbarLayout,
          collapsingToolbarLayout, header, ivAvatar, ivBack, ivCheck, ivHeaderBg, ivHeaderBg2,
          ivLevelFlag, ivService, ivSettings, layoutSwitch, layoutTipSwitch, llPayAgain,
          llPayAgainChild, magicIndicator, payLayout, switchGlobalSkin, switchWeface, switchWefaceQq,
          tipSwitch1, tipSwitch2, toolbar, tvAlipay, tvNickname, tvOrderTimeout, tvPayAgain,
          tvProtocolText, tvWechatPay, viewPager);
    }
    // id still holds the failed lookup's value, and getResourceName returns a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
