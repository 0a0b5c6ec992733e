/*
 * Gives typed access to the ten child views of the face_alpha_activity layout under a
 * ConstraintLayout root, among them a SeekBar, a CardView, a FrameLayout, three ImageViews and
 * four TextViews. The inflate overloads build the tree from the layout resource and pass its root
 * to bind. bind finds each child by id in the order the fields are declared and returns a binding
 * only when all of them exist. Otherwise it throws a NullPointerException naming the first id that
 * was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FaceAlphaActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a TextView, so only TextView and View methods are available on it.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final ImageView sourceImage;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView proText;

  @NonNull
  public final TextView titleText;

  private FaceAlphaActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView okButton, @NonNull CardView cardView, @NonNull ImageView backImage,
      @NonNull ImageView appImage, @NonNull ImageView sourceImage,
      @NonNull FrameLayout titleLayout, @NonNull SeekBar seekBar, @NonNull TextView tagText,
      @NonNull TextView proText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.cardView = cardView;
    this.backImage = backImage;
    this.appImage = appImage;
    this.sourceImage = sourceImage;
    this.titleLayout = titleLayout;
    this.seekBar = seekBar;
    this.tagText = tagText;
    this.proText = proText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceAlphaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAlphaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root, which bind requires; attaching
    // is a separate step.
    View root = inflater.inflate(R.layout.face_alpha_activity, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAlphaActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are assigned just before each lookup. For instance, if seek is missing, the six lookups
    // from btnOk through layoutTitle succeed, id becomes seek, and the break skips the rest, so
    // the message names seek rather than tagAlpha or tvPro.
    missingId: {
      id = R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivSomeApp;
      ImageView appImage = ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.ivSource;
      ImageView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tagAlpha;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView proText = ViewBindings.findChildViewById(rootView, id);
      if (proText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when every child was found.
      return new FaceAlphaActivityBinding((ConstraintLayout) rootView, okButton, cardView,
          backImage, appImage, sourceImage, titleLayout, seekBar, tagText, proText, titleText);
    }
    // getResourceName throws Resources.NotFoundException if id does not belong to the resources of
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
