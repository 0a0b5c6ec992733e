/*
 * Gives typed, non-null handles to the four id'd views of R.layout.activity_avatar_list under its
 * LinearLayout root. Both inflate overloads end in bind. bind looks up every required id and
 * builds the binding only when all of them are found, so holders never need null checks. A missing
 * id ends in an exception that names it.
 */
package com.welsatec.leapwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welsatec.leapwpfun.R;

/** Binding for activity_avatar_list (AvatarListActivity). */
public final class ActivityAvatarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  private ActivityAvatarListBinding(@NonNull LinearLayout root, @NonNull ImageView btnBack,
      @NonNull TextView tvTitle, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.root = root;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted. Otherwise the inflater
    // would return the parent, and bind must get the layout's own root for the LinearLayout cast
    // to hold. When asked, the view is added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.activity_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still set to that view's id, so the error below
    // names the first missing one. For example, it names tvTitle when both tvTitle and rv are
    // absent.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // rootView must be this layout's LinearLayout root; any other view type fails this cast with
      // ClassCastException.
      return new ActivityAvatarListBinding((LinearLayout) rootView, btnBack, tvTitle, refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
