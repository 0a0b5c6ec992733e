/*
 * Binds the fragment_tab_main_puzzle layout under a LinearLayout root: two TextView buttons, two
 * ImageViews, a ConstraintLayout search area with its TextView, and a ViewPager. inflate builds
 * the tree and passes it to bind. bind finds the seven children by id in declaration order and
 * wraps them in a holder whose fields never change after construction. Any missing child stops
 * binding with a NullPointerException that names the first absent id, and no partial binding is
 * returned.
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

public final class FragmentTabMainPuzzleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivSettings2;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTabMainPuzzleBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
      @NonNull TextView btnB, @NonNull ImageView icSearch, @NonNull ImageView ivSettings2,
      @NonNull ConstraintLayout layoutSearch, @NonNull TextView tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnA = btnA;
    this.btnB = btnB;
    this.icSearch = icSearch;
    this.ivSettings2 = ivSettings2;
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
  public static FragmentTabMainPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot() to a hierarchy itself, and the root's own
    // layout attributes are not turned into layout params because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMainPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_main_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMainPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the view just looked up, so the code after it
    // reports exactly that view. For example, a layout lacking iv_settings2 passes btnA, btnB and
    // icSearch, then throws naming iv_settings2.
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
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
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

      // All seven children are non-null at this point; the root cast assumes a LinearLayout top
      // element and throws ClassCastException otherwise.
      return new FragmentTabMainPuzzleBinding((LinearLayout) rootView, btnA, btnB, icSearch,
          ivSettings2, layoutSearch, tvSearch, viewPager);
    }
    // Reached only through a break; getResourceName yields the readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
