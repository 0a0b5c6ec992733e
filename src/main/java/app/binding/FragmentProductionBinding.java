/*
 * Binds the fragment_production layout, whose root is itself a SwipeRefreshLayout wrapping a
 * required RecyclerView, production_rv. bind looks up only that one id. The root is stored twice,
 * as rootView and as refreshLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FragmentProductionBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView productionRv;

  /**
   * Same object as the root. bind sets it from the cast root rather than from an id lookup, so
   * getRoot() and refreshLayout are identical.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentProductionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView productionRv, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.productionRv = productionRv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException unless the view is a SwipeRefreshLayout.
   */
  @NonNull
  public static FragmentProductionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.production_rv;
      RecyclerView productionRv = ViewBindings.findChildViewById(rootView, id);
      if (productionRv == null) {
        break missingId;
      }

      // The lookup helper searches only the root's descendants and would not find the root by its
      // own id, so the root is taken by casting instead.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentProductionBinding((SwipeRefreshLayout) rootView, productionRv,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
