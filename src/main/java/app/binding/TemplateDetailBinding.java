/*
 * Binds the five child views of the activity_template_detail layout under a ConstraintLayout root:
 * a back button, a save row with its label, and two RecyclerViews. The inflate overloads create
 * the tree and pass it to bind. bind checks btn_back, layout_save, rv_main, rv_thumb and tv_save
 * in that order, and returns a binding only if all five are found.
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

public final class TemplateDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout, so the layout's top element must be that
   * type.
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

  private TemplateDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutSave, @NonNull RecyclerView rvMain, @NonNull RecyclerView rvThumb,
      @NonNull TextView tvSave) {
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
  public static TemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no LayoutParams until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams at inflate time; the root is added afterwards if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Each step stores its id before searching, so a break always leaves id on the view that was
      // not found.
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
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // Example: if btn_back, layout_save and rv_main exist but rv_thumb does not, id is
      // R.id.rv_thumb at the break, and tv_save is never looked up.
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

      // Runs only after every lookup succeeded, so both lists and the save row are non-null.
      return new TemplateDetailBinding((ConstraintLayout) rootView, btnBack, layoutSave, rvMain,
          rvThumb, tvSave);
    }
    // The package:type/entry resource name of the failing id goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
