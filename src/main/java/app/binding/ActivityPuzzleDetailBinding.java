/*
 * Gives typed access to the activity_puzzle_detail layout: a ConstraintLayout root holding a back
 * ImageView, a LinearLayout, a TextView and two RecyclerViews. The inflate overloads create the
 * tree and hand it to bind. bind checks that all five child views exist before it builds the
 * binding, whose fields are final. If a view is missing, it throws a NullPointerException naming
 * the first missing id.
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

public final class ActivityPuzzleDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvThumb;

  @NonNull
  public final TextView tvSave;

  private ActivityPuzzleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout layoutSave, @NonNull RecyclerView rvMain,
      @NonNull RecyclerView rvThumb, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutSave = layoutSave;
    this.rvMain = rvMain;
    this.rvThumb = rvThumb;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while attaching is
    // deferred to the check below.
    View root = inflater.inflate(R.layout.activity_puzzle_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the single-argument inflate never reaches it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Each field is the camelCase form of its layout id: btn_back becomes btnBack and rv_thumb
      // becomes rvThumb.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_save;
      LinearLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.rv_main;
      // The returned view is cast to the declared type, so an id bound to a different widget class
      // throws ClassCastException at this assignment.
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_thumb;
      RecyclerView rvThumb = ViewBindings.findChildViewById(rootView, id);
      if (rvThumb == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded.
      return new ActivityPuzzleDetailBinding((ConstraintLayout) rootView, btnBack, layoutSave,
          rvMain, rvThumb, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
