/*
 * Binds the tab_main_face_fragment layout, rooted at a LinearLayout, to ten child views: three
 * TextViews, two ImageViews, three plain Views, a ConstraintLayout and a ViewPager. inflate
 * creates the tree and hands it to bind. bind resolves the ids one after another and throws,
 * naming the first one that is absent. The constructor is reached only once every lookup has
 * succeeded, so the returned object is where callers take these views from.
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

public final class TabMainFaceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final TextView btnC;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSettings;

  /**
   * Typed as plain View, so the layout may use any view class for indicatorA, indicatorB and
   * indicatorC, and no cast can fail for them.
   */
  @NonNull
  public final View indicatorA;

  @NonNull
  public final View indicatorB;

  @NonNull
  public final View indicatorC;

  @NonNull
  public final ConstraintLayout layoutSearch;

  /**
   * This is the androidx.viewpager ViewPager widget, not ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind; it stores the references as handed in, so all ten fields are set before
   * the object is returned.
   */
  private TabMainFaceFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
      @NonNull TextView btnB, @NonNull TextView btnC, @NonNull ImageView btnSearch,
      @NonNull ImageView btnSettings, @NonNull View indicatorA, @NonNull View indicatorB,
      @NonNull View indicatorC, @NonNull ConstraintLayout layoutSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnSearch = btnSearch;
    this.btnSettings = btnSettings;
    this.indicatorA = indicatorA;
    this.indicatorB = indicatorB;
    this.indicatorC = indicatorC;
    this.layoutSearch = layoutSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; use the three-argument overload to get
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent;
    // attaching, if requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_main_face_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainFaceFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return, so one throw
    // statement serves all ten checks.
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

      id = R.id.btnC;
      TextView btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // A lookup typed as View still returns null when no view below the root carries the id, so
      // the indicators are as required as the typed views.
      id = R.id.indicatorA;
      View indicatorA = ViewBindings.findChildViewById(rootView, id);
      if (indicatorA == null) {
        break missingId;
      }

      id = R.id.indicatorB;
      View indicatorB = ViewBindings.findChildViewById(rootView, id);
      if (indicatorB == null) {
        break missingId;
      }

      id = R.id.indicatorC;
      View indicatorC = ViewBindings.findChildViewById(rootView, id);
      if (indicatorC == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabMainFaceFragmentBinding((LinearLayout) rootView, btnA, btnB, btnC, btnSearch,
          btnSettings, indicatorA, indicatorB, indicatorC, layoutSearch, viewPager);
    }
    // Only the first missing id is reported: with both btnC and viewPager absent, the message
    // names btnC because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
