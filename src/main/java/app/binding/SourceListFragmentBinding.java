/*
 * Binds the source_list_fragment layout, whose root is a SmartRefreshLayout containing a
 * FrameLayout fEmpty and a RecyclerView rv. bind finds the two children by id and reuses the root
 * itself as paidRefreshLayout. As a result, getRoot() and paidRefreshLayout return the same
 * object.
 */
package app.binding;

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
  public final FrameLayout fEmpty;

  /**
   * Not looked up by id; it is the root cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout paidRefreshLayout;

  @NonNull
  public final RecyclerView rv;

  private SourceListFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout fEmpty, @NonNull SmartRefreshLayout paidRefreshLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.fEmpty = fEmpty;
    this.paidRefreshLayout = paidRefreshLayout;
    this.rv = rv;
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
    View root = inflater.inflate(R.layout.source_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a SmartRefreshLayout root; any other view type fails the cast with ClassCastException
   * before rv is searched.
   */
  @NonNull
  public static SourceListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fEmpty;
      FrameLayout fEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fEmpty == null) {
        break missingId;
      }

      // The descendant search cannot return the root, so it is cast directly. This step leaves id
      // untouched: if rv is then missing, the message names rv. If fEmpty was missing, the break
      // has already skipped this cast.
      SmartRefreshLayout paidRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new SourceListFragmentBinding((SmartRefreshLayout) rootView, fEmpty,
          paidRefreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
