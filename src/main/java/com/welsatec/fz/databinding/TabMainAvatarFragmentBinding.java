/*
 * Binds the tab_main_avatar_fragment layout, a LinearLayout root whose descendants include three
 * text views, two image views, a ConstraintLayout and a ViewPager. inflate builds the tree and
 * passes it to bind. bind resolves the seven children by ID in a fixed order and throws a
 * NullPointerException naming the first absent ID. The returned holder has only final fields, so
 * each inflated tree needs its own binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

public final class TabMainAvatarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final ImageView icSearch;

  /**
   * Filled from the iv_settings2 ID, not from an ID matching the field name. Renaming that ID in
   * the layout requires changing the lookup in bind.
   */
  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  private TabMainAvatarFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
      @NonNull TextView btnB, @NonNull ImageView icSearch, @NonNull ImageView ivSettings,
      @NonNull ConstraintLayout layoutSearch, @NonNull TextView tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnA = btnA;
    this.btnB = btnB;
    this.icSearch = icSearch;
    this.ivSettings = ivSettings;
    this.layoutSearch = layoutSearch;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainAvatarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainAvatarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The view is added below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_main_avatar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainAvatarFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups stop at the first null, with id left on that view's ID. For example, if btnB and
    // viewPager were both missing, the exception would name btnB, and viewPager would never be
    // searched for.
    missingId: {
      id = R.id.btnA;
      TextView btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      TextView btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.iv_settings2;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All seven views were found when this line runs. The root must still be a LinearLayout, or
      // the cast throws ClassCastException.
      return new TabMainAvatarFragmentBinding((LinearLayout) rootView, btnA, btnB, icSearch,
          ivSettings, layoutSearch, tvSearch, viewPager);
    }
    // The numeric ID is converted to its package:type/entry resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
