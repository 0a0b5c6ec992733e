/*
 * Binds the dialog_dont_go layout, whose root is a FrameLayout, to typed fields for its four
 * children: a FrameLayout, an ImageView and two TextViews. inflate loads the layout and hands it
 * to bind. bind finds each child by id, throws naming the first missing one, and otherwise builds
 * the binding. getRoot returns the root for the caller to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogDontGoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout nested inside the root FrameLayout; bind only finds it and adds no children to
   * it.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView imgDismiss;

  @NonNull
  public final TextView tvGoWeface;

  @NonNull
  public final TextView tvLeave;

  /**
   * Private, so only bind creates instances, and only after all four lookups succeed.
   */
  private DialogDontGoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView imgDismiss, @NonNull TextView tvGoWeface, @NonNull TextView tvLeave) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.imgDismiss = imgDismiss;
    this.tvGoWeface = tvGoWeface;
    this.tvLeave = tvLeave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDontGoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDontGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the later addView call
    // dereferences it.
    View root = inflater.inflate(R.layout.dialog_dont_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDontGoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. If ad_container is absent, the other three ids are never
      // looked up, and the error names ad_container.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.img_dismiss;
      ImageView imgDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imgDismiss == null) {
        break missingId;
      }

      id = R.id.tv_go_weface;
      TextView tvGoWeface = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWeface == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws a ClassCastException.
      return new DialogDontGoBinding((FrameLayout) rootView, adContainer, imgDismiss, tvGoWeface,
          tvLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
