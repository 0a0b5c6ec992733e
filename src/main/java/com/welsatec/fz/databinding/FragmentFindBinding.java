/*
 * Inflates or binds the fragment_find layout and exposes its LinearLayout root and three required
 * children as typed fields. Both inflate overloads end in bind, which looks up each child by id in
 * a fixed order and builds the binding only when all three are found. If any is missing, it throws
 * a NullPointerException naming the first missing id. The constructor is private, so bind is the
 * only path to an instance.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView goHome;

  @NonNull
  public final RecyclerView rvTab;

  private FragmentFindBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView goHome, @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.container = container;
    this.goHome = goHome;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below. For that
    // reason attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order container, iv_go_home, rv_tab. If both iv_go_home and rv_tab are
    // absent, the exception names iv_go_home, because the block exits at the first null.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_go_home;
      ImageView goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. Any other root type fails
      // here with a ClassCastException even when all three children exist.
      return new FragmentFindBinding((LinearLayout) rootView, container, goHome, rvTab);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
