/*
 * Wraps the guide_indicator1 layout, whose LinearLayout root has no child views to bind, so bind
 * does no lookups and the binding exposes only getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.fz.R;

public final class GuideIndicator1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This follows the same inflate-then-bind path as the other bindings; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_indicator1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator1Binding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null would succeed, so without this check
    // a binding with a null root could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideIndicator1Binding((LinearLayout) rootView);
  }
}
