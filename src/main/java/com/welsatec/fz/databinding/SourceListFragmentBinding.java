/*
 * Binds the source_list_fragment layout, whose root is a SmartRefreshLayout holding an empty-state
 * FrameLayout and a RecyclerView. inflate builds the tree and hands it to bind. bind finds the two
 * children by ID and throws, naming the first one absent. The root is exposed twice, through
 * getRoot and through the refreshLayout field, and both return the same object.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SourceListFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  /**
   * Not found by ID: bind fills it by casting the root view, so it is always the same instance
   * that getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private SourceListFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The view is attached below when requested, and a
    // non-null parent is required in that case.
    View root = inflater.inflate(R.layout.source_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceListFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The field emptyLayout is filled from the fEmpty ID. A rename in the layout must be matched
      // here.
      id = R.id.fEmpty;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // There is no lookup and no null check here. The root itself is cast, so a root of any other
      // type throws ClassCastException at this line, before rv is looked up.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The rv ID fills the recyclerView field. If both fEmpty and rv were missing, only fEmpty
      // would be reported, because it is checked first.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SourceListFragmentBinding((SmartRefreshLayout) rootView, emptyLayout, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
