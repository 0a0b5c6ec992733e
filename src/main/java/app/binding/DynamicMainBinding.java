/*
 * Binds the fragment_dynamic_main layout, rooted in a ConstraintLayout, to a holder of eight
 * views: an AppBarLayout, a RecyclerView, three ImageViews, a LinearLayout, a MagicIndicator and a
 * ViewPager. Both inflate overloads end in bind, which resolves the eight ids one after another
 * and returns a holder only once every one is found. The first id that cannot be found stops the
 * lookups and becomes a NullPointerException carrying that id's resource name, so callers never
 * see a holder with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DynamicMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The collapsing header (banner and category tabs); its parent is a CoordinatorLayout. */
  @NonNull
  public final AppBarLayout appbarLayout;

  /** The banner of the hot category. */
  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final ImageView closeHomeButton;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ImageView gotoTopButton;

  @NonNull
  public final LinearLayout homePopLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private and called only from bind, after all eight lookups have returned non-null views.
   */
  private DynamicMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RecyclerView rvHot,
      @NonNull ImageView closeHomeButton, @NonNull ImageView homeButton,
      @NonNull ImageView gotoTopButton, @NonNull LinearLayout homePopLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.rvHot = rvHot;
    this.closeHomeButton = closeHomeButton;
    this.homeButton = homeButton;
    this.gotoTopButton = gotoTopButton;
    this.homePopLayout = homePopLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching stays under attachToParent. parent still supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dynamic_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      // No cast is written here because findChildViewById is generic and its return type is
      // inferred from AppBarLayout; the explicit casts on the later lookups do the same job.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      // From here the order is btn_close_home_pop, btn_home_pop, iv_goto_top, layout_home_pop,
      // magic_indicator, view_pager. A miss at btn_home_pop means the four ids after it are never
      // looked up.
      id = R.id.btn_close_home_pop;
      ImageView closeHomeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeHomeButton == null) {
        break missingId;
      }

      id = R.id.btn_home_pop;
      ImageView homeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView gotoTopButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gotoTopButton == null) {
        break missingId;
      }

      id = R.id.layout_home_pop;
      LinearLayout homePopLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homePopLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator =
          (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new DynamicMainBinding((ConstraintLayout) rootView, appbarLayout, rvHot, closeHomeButton, homeButton,
          gotoTopButton, homePopLayout, magicIndicator, viewPager);
    }
    // getResourceName yields a full name of the form package:id/entry, for example one ending in
    // id/view_pager when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
