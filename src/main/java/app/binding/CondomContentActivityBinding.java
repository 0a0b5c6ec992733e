/*
 * Binds the condom_content_activity layout, a LinearLayout root holding eleven required child
 * views (image views, text views and a RecyclerView), into one object with a final field per view.
 * Callers either inflate the layout through inflate, which then calls bind, or pass an existing
 * tree straight to bind. bind looks each child up by id in a fixed order and either builds the
 * binding with all eleven or throws, so a returned instance never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class CondomContentActivityBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; every public field below is a view found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final TextView btnSetFace;

  @NonNull
  public final TextView btnSetPaper;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvCondomTitleCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  private CondomContentActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnCollect, @NonNull TextView btnSetFace, @NonNull TextView btnSetPaper,
      @NonNull ImageView ivAvatar, @NonNull ImageView picVip, @NonNull RecyclerView rv,
      @NonNull TextView tvBought, @NonNull TextView tvCondomTitleCount, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnSetFace = btnSetFace;
    this.btnSetPaper = btnSetPaper;
    this.ivAvatar = ivAvatar;
    this.picVip = picVip;
    this.rv = rv;
    this.tvBought = tvBought;
    this.tvCondomTitleCount = tvCondomTitleCount;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static CondomContentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CondomContentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root, and attaching
    // is left to the addView below so it happens only when asked. If attachToParent is true,
    // parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.condom_content_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be this layout's LinearLayout root; a root of another type fails the cast with
   * ClassCastException once all eleven lookups succeed.
   */
  @NonNull
  public static CondomContentActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a failed lookup breaks out with id still
    // holding that id. Example: if btnBack and tvTitle are both absent, the break happens at
    // btnBack, the later ten lookups are skipped, and the message names only btnBack.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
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

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.picVip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvBought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tvCondomTitleCount;
      TextView tvCondomTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCondomTitleCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsedCount;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      return new CondomContentActivityBinding((LinearLayout) rootView, btnBack, btnCollect,
          btnSetFace, btnSetPaper, ivAvatar, picVip, rv, tvBought, tvCondomTitleCount, tvTitle,
          tvUsedCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
