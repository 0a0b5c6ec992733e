/*
 * Binds the tab_main_charge_fragment layout, rooted at a LinearLayout, to seven typed child
 * references, including a SmartRefreshLayout and a RecyclerView. inflate builds the tree and
 * passes it to bind. bind checks each id in turn and throws on the first missing one. The private
 * constructor runs only after all seven views are found.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TabMainChargeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivSettings2;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from the view with id rv, so a missing list is reported under rv, not under this
   * field's name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Here tvSearch is a TextView, while TabMainBzFragmentBinding binds the same id as a
   * FrameLayout; the view in this layout must match this type or the lookup's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private TabMainChargeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icSearch,
      @NonNull ImageView ivSettings2, @NonNull ConstraintLayout layoutSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icSearch = icSearch;
    this.ivSettings2 = ivSettings2;
    this.layoutSearch = layoutSearch;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved in, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_main_charge_fragment, parent, false);
    // Attaching is done here by hand rather than by the inflater; a null parent with
    // attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainChargeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check below skips the return and lands on the throw, with id naming the
    // first view not found.
    missingId: {
      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.iv_settings2;
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a LinearLayout.
      return new TabMainChargeFragmentBinding((LinearLayout) rootView, icSearch, ivSettings2,
          layoutSearch, refreshLayout, recyclerView, tvSearch, tvTitle);
    }
    // The failing id's resource name goes into the message, so a missing rv gives a name ending in
    // id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
