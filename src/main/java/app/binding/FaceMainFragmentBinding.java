/*
 * Inflates the face_main_fragment layout, or wraps an existing view tree, and exposes its
 * LinearLayout root with a LinearLayout btnUseLocal, a MagicIndicator and a ViewPager. bind
 * searches for the three views in that order and builds the binding only when all are present; the
 * inflate overloads hand their root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FaceMainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnUseLocal;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FaceMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnUseLocal, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnUseLocal = btnUseLocal;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent shapes the root's layout params while attach stays false; attaching happens
    // separately below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.face_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceMainFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing view breaks out here with id left at that lookup: if magic_indicator is absent,
    // view_pager is never searched and the exception names magic_indicator.
    missingId: {
      id = R.id.btnUseLocal;
      LinearLayout btnUseLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnUseLocal == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FaceMainFragmentBinding((LinearLayout) rootView, btnUseLocal, magicIndicator,
          viewPager);
    }
    // Only a break reaches this line, with id at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
