/*
 * Binds the fragment_pic_list layout, a FrameLayout root holding three required views: an
 * EmptyView, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and passes it to
 * bind. bind finds the three views by id in that order and returns a binding holding all of them,
 * or throws with the first missing id.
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
import com.welsatec.leapwpfun.widget.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPicListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Found by the id swipe_layout among the root's descendants, so it is a separate view from the
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout swipeLayout;

  private FragmentPicListBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rv = rv;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if the view is not a FrameLayout or a found view's class does
   * not match its field. It fails with NullPointerException naming the id if any of the three
   * views is absent; with several absent, the first in lookup order is named.
   */
  @NonNull
  public static FragmentPicListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new FragmentPicListBinding((FrameLayout) rootView, emptyView, rv, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
