/*
 * Inflates an item layout with a ConstraintLayout root and exposes its single required ImageView,
 * found by R.id.ivSpecial. The inflate overloads inflate without attaching, optionally add the
 * root to the parent, and hand it to bind; bind throws if the image is absent, so specialImage is
 * never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class SourceItemSpeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView specialImage;

  private SourceItemSpeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView specialImage) {
    this.rootView = rootView;
    this.specialImage = specialImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemSpeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemSpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_ attributes become
    // LayoutParams for that parent; addView then attaches it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.source_item_spe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemSpeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSpecial;
      ImageView specialImage = ViewBindings.findChildViewById(rootView, id);
      if (specialImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SourceItemSpeBinding((ConstraintLayout) rootView, specialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
