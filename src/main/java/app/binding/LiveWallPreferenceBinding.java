/*
 * Binds the activity_live_wall_preference layout, which exposes no child views, only its
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which rejects null
 * and wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsatec.fz.R;

public final class LiveWallPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveWallPreferenceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveWallPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveWallPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets parent-derived layout parameters.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_wall_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveWallPreferenceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no ids to check, the only failure left here is a ClassCastException for a root that is
    // not a ConstraintLayout.
    return new LiveWallPreferenceBinding((ConstraintLayout) rootView);
  }
}
