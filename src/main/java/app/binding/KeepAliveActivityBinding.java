/*
 * Binds the activity_keep_alive layout, a ConstraintLayout root with one required TextView.
 * inflate builds the tree and routes its root through bind. bind finds tv_keep_alive by id and
 * returns a holder pairing it with the root. A missing text view raises NullPointerException
 * naming the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class KeepAliveActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvKeepAlive;

  private KeepAliveActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvKeepAlive) {
    this.rootView = rootView;
    this.tvKeepAlive = tvKeepAlive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeepAliveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeepAliveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false. The root therefore receives
    // parent-derived layout parameters either way, and the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_keep_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeepAliveActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_keep_alive;
      TextView tvKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAlive == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new KeepAliveActivityBinding((ConstraintLayout) rootView, tvKeepAlive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
