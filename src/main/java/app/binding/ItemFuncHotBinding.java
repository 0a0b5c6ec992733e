/*
 * Wraps the item_func_hot layout, a FrameLayout root with no bound children, so the binding
 * carries only that root for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.fz.R;

public final class ItemFuncHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFuncHotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_func_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any existing view tree of this layout. A null view throws NullPointerException with
   * the message rootView, and a view that is not a FrameLayout fails the cast.
   */
  @NonNull
  public static ItemFuncHotBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFuncHotBinding((FrameLayout) rootView);
  }
}
