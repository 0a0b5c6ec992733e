/*
 * Binds the activity_dynamic_detail layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which finds nine required child views by id and passes them, with the root, to
 * the private constructor. All fields are final and set only there, so a holder exists only when
 * every lookup succeeds; a missing view ends in an exception instead. Callers may inflate a fresh
 * tree or call bind on one they already hold.
 */
package app.binding;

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

public final class ActivityDynamicDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose ConstraintLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LinearLayout llXf;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvOriginalVideo;

  private ActivityDynamicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ivBack, @NonNull ImageView ivOriginalPic,
      @NonNull LinearLayout llDesktop, @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull LinearLayout llXf, @NonNull RecyclerView rv,
      @NonNull TextView tvOriginalVideo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivOriginalPic = ivOriginalPic;
    this.llDesktop = llDesktop;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.llXf = llXf;
    this.rv = rv;
    this.tvOriginalVideo = tvOriginalVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it would return parent rather than
    // the inflated view, and bind would then search the wrong root. parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out with id still set to that view and skips the return. Lookups run
    // in field order, so if ll_lock and rv are both missing, only ll_lock is reported.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under iv_back throws ClassCastException here.
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_xf;
      LinearLayout llXf = ViewBindings.findChildViewById(rootView, id);
      if (llXf == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_original_video;
      TextView tvOriginalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalVideo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ActivityDynamicDetailBinding((ConstraintLayout) rootView, ivBack, ivOriginalPic,
          llDesktop, llLock, llMenu, llOriginalPic, llXf, rv, tvOriginalVideo);
    }
    // getResourceName gives the package:type/entry form, so a missing rv yields a message ending
    // in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
