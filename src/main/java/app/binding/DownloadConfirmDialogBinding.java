/*
 * Binds the download_confirm_dialog layout: a LinearLayout root with a close image, confirm and
 * reload buttons, content and holder layouts, a ProgressBar and a name TextView. bind finds seven
 * children by id in a fixed order and reuses the root itself as rootLayout. It either returns a
 * binding with every field set or throws, naming the first id it could not find. The inflate
 * overloads only create the view tree and then defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DownloadConfirmDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout holderLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reloadButton;

  /**
   * Not looked up by id: it is the root view cast to LinearLayout, so it and getRoot() refer to
   * the same view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView appNameText;

  private DownloadConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull Button confirmButton,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout holderLayout,
      @NonNull ProgressBar progressBar, @NonNull Button reloadButton,
      @NonNull LinearLayout rootLayout, @NonNull TextView appNameText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.holderLayout = holderLayout;
    this.progressBar = progressBar;
    this.reloadButton = reloadButton;
    this.rootLayout = rootLayout;
    this.appNameText = appNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the dialog root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.download_confirm_dialog, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadConfirmDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup writes its id first, so a break leaves the failing id in id for the message
    // below.
    missingId: {
      id = R.id.download_confirm_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.download_confirm_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.download_confirm_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.download_confirm_holder;
      FrameLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.download_confirm_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.download_confirm_reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root itself is never searched for; a
      // root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Checked after rootLayout, so a missing tvAppName is reported only when all six earlier
      // children were found.
      id = R.id.tvAppName;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      return new DownloadConfirmDialogBinding((LinearLayout) rootView, closeImage, confirmButton,
          contentLayout, holderLayout, progressBar, reloadButton, rootLayout, appNameText);
    }
    // Runs only after a break, when id holds the first absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
