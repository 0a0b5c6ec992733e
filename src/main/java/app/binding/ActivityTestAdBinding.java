/*
 * Binds the activity_test_ad layout, whose one required child is a FrameLayout with id container,
 * to a final holder; inflate builds the tree and bind checks for that child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ActivityTestAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityTestAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the inflater returns the inflated root rather than
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAdBinding bind(@NonNull View rootView) {
    // With a single view, the id is used directly, and a missing container throws before the root
    // is cast to FrameLayout.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(R.id.container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityTestAdBinding((FrameLayout) rootView, container);
  }
}
