/*
 * Holds typed references to the views of the activity_search layout: a LinearLayout root with a
 * search box, two images, three inner layouts, four RecyclerViews and a search TextView. Callers
 * get an instance from an inflate method, which inflates the layout and passes the root to bind,
 * or they call bind directly on a root that is already inflated. bind looks up each child by id.
 * It either returns a binding with all eleven child references set or throws, so no field of an
 * existing instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and set once in the constructor, so the reference
   * stays the same for the life of this binding.
   */
  @NonNull
  public final ImageView historyClearButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout historyHeaderLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final RecyclerView hotSearchRecycler;

  @NonNull
  public final RecyclerView hotWpRecycler;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TextView searchButton;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView historyClearButton, @NonNull EditText searchEdit,
      @NonNull ImageView clearImage, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout historyHeaderLayout, @NonNull LinearLayout searchLayout,
      @NonNull RecyclerView historyRecycler, @NonNull RecyclerView hotSearchRecycler,
      @NonNull RecyclerView hotWpRecycler, @NonNull RecyclerView searchRecycler,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.historyClearButton = historyClearButton;
    this.searchEdit = searchEdit;
    this.clearImage = clearImage;
    this.backLayout = backLayout;
    this.historyHeaderLayout = historyHeaderLayout;
    this.searchLayout = searchLayout;
    this.historyRecycler = historyRecycler;
    this.hotSearchRecycler = hotSearchRecycler;
    this.hotWpRecycler = hotWpRecycler;
    this.searchRecycler = searchRecycler;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; the binding only holds references and never
    // detaches or clears them.
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflater returns this layout's root
    // rather than parent, which is what bind needs; parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id in a fixed order. rootView must be a
   * LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break carries out exactly the id that
    // failed. For example, if et_search is absent, btn_history_clear is found, id becomes
    // et_search, and the message names et_search.
    missingId: {
      id = R.id.btn_history_clear;
      ImageView historyClearButton = ViewBindings.findChildViewById(rootView, id);
      if (historyClearButton == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_cha;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.ll_history_header;
      LinearLayout historyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView hotSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchRecycler == null) {
        break missingId;
      }

      id = R.id.rv_hot_wp;
      RecyclerView hotWpRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotWpRecycler == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.tv_search_btn;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ActivitySearchBinding((LinearLayout) rootView, historyClearButton, searchEdit,
          clearImage, backLayout, historyHeaderLayout, searchLayout, historyRecycler,
          hotSearchRecycler, hotWpRecycler, searchRecycler, searchButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
