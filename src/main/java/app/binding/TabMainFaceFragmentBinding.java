/*
 * Binds the tab_main_face_fragment layout: inflate creates the view tree, and bind resolves ten
 * child views by ID into final fields, requiring a LinearLayout root. Lookups run in declaration
 * order and stop at the first absent ID, which is reported through a NullPointerException naming
 * that resource. The result is a fixed snapshot of those view references, exposed through public
 * fields and getRoot.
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
   * indicatorA to indicatorC are typed as plain View, so bind accepts any view class under those
   * IDs.
   */
  @NonNull
  public final View indicatorA;

  @NonNull
  public final View indicatorB;

  @NonNull
  public final View indicatorC;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind. btnA to btnC and indicatorA to indicatorC share types and are matched
   * by position, so a swapped argument would compile unnoticed.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView call below decides attachment; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_main_face_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainFaceFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the throw below.
    int id;
    // On a missing view, break jumps past the constructor call to the resource-name lookup, with
    // id left at the failing ID.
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

      // Reached only after all ten lookups return non-null. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new TabMainFaceFragmentBinding((LinearLayout) rootView, btnA, btnB, btnC, btnSearch,
          btnSettings, indicatorA, indicatorB, indicatorC, layoutSearch, viewPager);
    }
    // Example: if only viewPager is absent, nine lookups pass, id equals R.id.viewPager, and the
    // thrown message ends in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
