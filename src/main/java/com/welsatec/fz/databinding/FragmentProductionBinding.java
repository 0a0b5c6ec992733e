/*
 * Binds the fragment_production layout, whose root view is itself a SwipeRefreshLayout containing
 * the required RecyclerView production_rv. bind looks up only that one child and fills swipeLayout
 * with the root, so getRoot and swipeLayout return the same object. A missing production_rv yields
 * a NullPointerException that names the id.
 */
package com.welsatec.fz.databinding;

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
   * This is always the same object as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentProductionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView productionRv, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.productionRv = productionRv;
    this.swipeLayout = swipeLayout;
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
    // The layout is inflated unattached so that bind receives the SwipeRefreshLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.production_rv;
      // findChildViewById searches only the descendants of rootView, so production_rv must sit
      // inside the refresh layout and cannot be the root itself.
      RecyclerView productionRv = ViewBindings.findChildViewById(rootView, id);
      if (productionRv == null) {
        break missingId;
      }

      // The root view is itself the refresh layout.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

      // Both arguments are the same reference. A root of another type would already have failed
      // the cast above with a ClassCastException.
      return new FragmentProductionBinding((SwipeRefreshLayout) rootView, productionRv,
          swipeLayout);
    }
    // This is reached only when production_rv is missing, and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
