/*
 * Wraps the guide_indicator2 layout, a LinearLayout with no children that need binding; the class
 * only keeps and returns that root.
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

public final class GuideIndicator2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_indicator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator2Binding bind(@NonNull View rootView) {
    // The check is explicit because (LinearLayout) null does not throw; it makes a null argument
    // fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null view of another class throws ClassCastException here.
    return new GuideIndicator2Binding((LinearLayout) rootView);
  }
}
