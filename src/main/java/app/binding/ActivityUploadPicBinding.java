/*
 * Holds typed references to the eighteen required views of the upload-picture layout, with a
 * LinearLayout at the root. inflate builds the view tree and passes its root to bind. bind finds
 * each child by id in a fixed order and stops at the first one that is absent, reporting its
 * resource name in a NullPointerException. Because the private constructor is reached only after
 * every lookup succeeds, callers can use any public field without a null check. That includes the
 * two ConstraintLayout containers and the views nested inside them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ActivityUploadPicBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns this same object on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryText;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactText;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvProtocolText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXx;

  @NonNull
  public final TextView tvXx1;

  @NonNull
  public final ConstraintLayout wpCategoriesLayout;

  /**
   * Arguments must be in the order bind passes them. Several share a type, such as thirteen
   * TextViews, so a swap here would still compile while binding the wrong views.
   */
  private ActivityUploadPicBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contactLayout, @NonNull EditText etKeywords,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivRightArrow, @NonNull ImageView ivThumb, @NonNull TextView tvCategory,
      @NonNull TextView tvCategoryText, @NonNull TextView tvCommit, @NonNull TextView tvContact,
      @NonNull TextView tvContactText, @NonNull TextView tvCount,
      @NonNull TextView tvProtocolText, @NonNull TextView tvTitle, @NonNull TextView tvXx,
      @NonNull TextView tvXx1, @NonNull ConstraintLayout wpCategoriesLayout) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.etKeywords = etKeywords;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivRightArrow = ivRightArrow;
    this.ivThumb = ivThumb;
    this.tvCategory = tvCategory;
    this.tvCategoryText = tvCategoryText;
    this.tvCommit = tvCommit;
    this.tvContact = tvContact;
    this.tvContactText = tvContactText;
    this.tvCount = tvCount;
    this.tvProtocolText = tvProtocolText;
    this.tvTitle = tvTitle;
    this.tvXx = tvXx;
    this.tvXx1 = tvXx1;
    this.wpCategoriesLayout = wpCategoriesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root. That root
    // is what bind and the LinearLayout cast expect, whereas attaching during inflation would
    // return the parent.
    View root = inflater.inflate(R.layout.activity_upload_pic, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. It runs before bind, so a missing
      // view throws only after the tree is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPicBinding bind(@NonNull View rootView) {
    // Set just before each lookup so the failure path after the block can report which id was not
    // found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it without
    // nested ifs.
    missingId: {
      // The lookups search the whole tree below the root, not just its direct children, so views
      // nested in contact_layout or wp_categories_layout are found as well.
      id = R.id.contact_layout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_text;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_contact_text;
      TextView tvContactText = ViewBindings.findChildViewById(rootView, id);
      if (tvContactText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      // This id is camelCase unlike its neighbours; the R.id name must match the layout's id
      // exactly.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xx;
      TextView tvXx = ViewBindings.findChildViewById(rootView, id);
      if (tvXx == null) {
        break missingId;
      }

      id = R.id.tv_xx1;
      TextView tvXx1 = ViewBindings.findChildViewById(rootView, id);
      if (tvXx1 == null) {
        break missingId;
      }

      // The last check. Passing it means all eighteen views exist and the constructor below can
      // run.
      id = R.id.wp_categories_layout;
      ConstraintLayout wpCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpCategoriesLayout == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root element type; a different root throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityUploadPicBinding((LinearLayout) rootView, contactLayout, etKeywords,
          ivArrow, ivBack, ivCheck, ivRightArrow, ivThumb, tvCategory, tvCategoryText, tvCommit,
          tvContact, tvContactText, tvCount, tvProtocolText, tvTitle, tvXx, tvXx1,
          wpCategoriesLayout);
    }
    // Reached only by a break. id then holds the first missing id in lookup order, so a layout
    // lacking both tv_xx and tv_xx1 reports only tv_xx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
