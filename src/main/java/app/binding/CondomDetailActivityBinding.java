/*
 * Inflates the activity_condom_detail layout, or wraps an existing view tree, and exposes its
 * FrameLayout root plus two ImageViews and three TextViews as final fields. bind looks the five
 * views up in a fixed order and builds the binding only when all are found; the inflate overloads
 * just produce a root and hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class CondomDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSetFace;

  @NonNull
  public final TextView btnSetPaper;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final TextView tvTitle;

  private CondomDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSetFace, @NonNull TextView btnSetPaper, @NonNull ImageView picImg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetFace = btnSetFace;
    this.btnSetPaper = btnSetPaper;
    this.picImg = picImg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CondomDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CondomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attach stays false, and attaching is
    // done separately so the same bind path runs either way.
    View root = inflater.inflate(R.layout.activity_condom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CondomDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block at once, so later views are not searched; with
    // btnBack found but btnSetFace missing, id is left at R.id.btnSetFace and the exception names
    // that id.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSetFace;
      TextView btnSetFace = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFace == null) {
        break missingId;
      }

      id = R.id.btnSetPaper;
      TextView btnSetPaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPaper == null) {
        break missingId;
      }

      id = R.id.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new CondomDetailActivityBinding((FrameLayout) rootView, btnBack, btnSetFace,
          btnSetPaper, picImg, tvTitle);
    }
    // Only a break reaches here, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
