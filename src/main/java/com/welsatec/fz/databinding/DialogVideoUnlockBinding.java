/*
 * Keeps final references to the seven required children of the dialog_video_unlock layout, all
 * under a FrameLayout root: a FrameLayout with id ad_container, three LinearLayouts, a
 * RelativeLayout and two text views. Both inflate overloads funnel into bind. bind resolves the
 * children one by one, in the same order as the constructor parameters, and throws on the first
 * one missing, so every field of a built instance is non-null.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogVideoUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from the root although both are FrameLayouts: this one is found by the ad_container
   * id, while the root is the view bind was given.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout llCha;

  @NonNull
  public final LinearLayout moneyUnlock;

  @NonNull
  public final RelativeLayout tipLl;

  @NonNull
  public final TextView tvMoneyUnlock;

  @NonNull
  public final TextView tvVideoUnlock;

  @NonNull
  public final LinearLayout videoUnlock;

  private DialogVideoUnlockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout llCha,
      @NonNull LinearLayout moneyUnlock, @NonNull RelativeLayout tipLl,
      @NonNull TextView tvMoneyUnlock, @NonNull TextView tvVideoUnlock,
      @NonNull LinearLayout videoUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.llCha = llCha;
    this.moneyUnlock = moneyUnlock;
    this.tipLl = tipLl;
    this.tvMoneyUnlock = tvMoneyUnlock;
    this.tvVideoUnlock = tvVideoUnlock;
    this.videoUnlock = videoUnlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, which bind
    // relies on.
    View root = inflater.inflate(R.layout.dialog_video_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each result is cast to the declared local type. A widget of a different class under this
      // id fails with ClassCastException rather than the missing-view error.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ll_cha;
      LinearLayout llCha = ViewBindings.findChildViewById(rootView, id);
      if (llCha == null) {
        break missingId;
      }

      id = R.id.money_unlock;
      LinearLayout moneyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnlock == null) {
        break missingId;
      }

      id = R.id.tip_ll;
      RelativeLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.tv_money_unlock;
      TextView tvMoneyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnlock == null) {
        break missingId;
      }

      id = R.id.tv_video_unlock;
      TextView tvVideoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUnlock == null) {
        break missingId;
      }

      id = R.id.video_unlock;
      LinearLayout videoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (videoUnlock == null) {
        break missingId;
      }

      return new DialogVideoUnlockBinding((FrameLayout) rootView, adContainer, llCha, moneyUnlock,
          tipLl, tvMoneyUnlock, tvVideoUnlock, videoUnlock);
    }
    // Reached only through a break. For instance, if the first three lookups passed and the fourth
    // failed, id holds R.id.tip_ll and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
