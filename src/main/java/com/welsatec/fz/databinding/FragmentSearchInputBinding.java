/*
 * Binds the views of the fragment_search_input layout into one holder under a LinearLayout root:
 * the app bar and collapsing toolbar, a clear button, three LinearLayout sections, a refresh
 * layout and three recycler views. inflate builds the tree from the layout and hands it to bind.
 * bind looks up all ten children by id in a fixed order and constructs the holder only once every
 * one is found. The fields are final and set once, so a binding always refers to the tree it was
 * bound to.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.fz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentSearchInputBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which narrows the return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnHistoryClear;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout llHistoryHeader;

  @NonNull
  public final LinearLayout llHotWp;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshHotWp;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvHotWp;

  private FragmentSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnHistoryClear,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout llHistoryHeader, @NonNull LinearLayout llHotWp,
      @NonNull LinearLayout llSearch, @NonNull SmartRefreshLayout refreshHotWp,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvHotSearch,
      @NonNull RecyclerView rvHotWp) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnHistoryClear = btnHistoryClear;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.llHistoryHeader = llHistoryHeader;
    this.llHotWp = llHotWp;
    this.llSearch = llSearch;
    this.refreshHotWp = refreshHotWp;
    this.rvHistory = rvHistory;
    this.rvHotSearch = rvHotSearch;
    this.rvHotWp = rvHotWp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root is added nowhere and its own layout attributes get no parent to
    // become layout params, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the root on the next lines keeps the
    // returned view the layout's root rather than the parent. A null parent with attachToParent
    // true throws on addView.
    View root = inflater.inflate(R.layout.fragment_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first miss; because id is assigned before
    // each lookup, a break leaves it at the missing view's id. For example, if rv_history is
    // absent, the first seven lookups succeed and the message names rv_history, even when
    // rv_hot_search is also absent.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_history_clear;
      ImageView btnHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClear == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_history_header;
      LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHeader == null) {
        break missingId;
      }

      id = R.id.ll_hot_wp;
      LinearLayout llHotWp = ViewBindings.findChildViewById(rootView, id);
      if (llHotWp == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.refresh_hot_wp;
      SmartRefreshLayout refreshHotWp = ViewBindings.findChildViewById(rootView, id);
      if (refreshHotWp == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rv_hot_wp;
      RecyclerView rvHotWp = ViewBindings.findChildViewById(rootView, id);
      if (rvHotWp == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the root cast assumes the
      // layout's top element is a LinearLayout.
      return new FragmentSearchInputBinding((LinearLayout) rootView, appBarLayout, btnHistoryClear,
          collapsingToolbarLayout, llHistoryHeader, llHotWp, llSearch, refreshHotWp, rvHistory,
          rvHotSearch, rvHotWp);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception names the
    // view in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
