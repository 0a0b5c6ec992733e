/*
 * Binds the FrameLayout root of R.layout.activity_pic_detail and fifteen id'd views under it.
 * These are the RecyclerView, the back row, the menu rows with their icons and labels, and the
 * download text. Both inflate overloads end in bind. bind checks each required id in the
 * constructor's order and builds the binding only when all are present; otherwise it throws,
 * naming the first absent id. References are final and non-null for the binding's life.
 */
package com.welsatec.leapwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.leapwpfun.R;

/**
 * Typed references to the id'd views of R.layout.activity_pic_detail, the picture detail screen:
 * the pager of pictures and the menu over it.
 */
public final class ActivityPicDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * ivBack, like the menu rows, is held as a LinearLayout, and bind requires that type under
   * iv_back.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * Each row's icon and label have ids of their own, so code can change them directly without
   * searching inside the row.
   */
  @NonNull
  public final ImageView icFace;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final LinearLayout llCallShow;

  @NonNull
  public final ImageView icCallShow;

  @NonNull
  public final TextView tvCallShow;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final TextView tvOriginalPic;

  @NonNull
  public final TextView tvDownload;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityPicDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rv, @NonNull LinearLayout ivBack, @NonNull LinearLayout llMenu, @NonNull LinearLayout llLock, @NonNull LinearLayout llDesktop, @NonNull LinearLayout llWechat, @NonNull ImageView icFace, @NonNull TextView tvFace, @NonNull LinearLayout llCallShow, @NonNull ImageView icCallShow, @NonNull TextView tvCallShow, @NonNull LinearLayout llOriginalPic, @NonNull ImageView ivOriginalPic, @NonNull TextView tvOriginalPic, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.rv = rv;
    this.ivBack = ivBack;
    this.llMenu = llMenu;
    this.llLock = llLock;
    this.llDesktop = llDesktop;
    this.llWechat = llWechat;
    this.icFace = icFace;
    this.tvFace = tvFace;
    this.llCallShow = llCallShow;
    this.icCallShow = icCallShow;
    this.tvCallShow = tvCallShow;
    this.llOriginalPic = llOriginalPic;
    this.ivOriginalPic = ivOriginalPic;
    this.tvOriginalPic = tvOriginalPic;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, the root type this binding casts to in bind.
    return rootView;
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the View returned is this layout's
    // FrameLayout root, which bind casts. When asked, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // rv is checked first, so a layout missing every id reports rv.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.ic_face;
      ImageView icFace = ViewBindings.findChildViewById(rootView, id);
      if (icFace == null) {
        break missingId;
      }

      id = R.id.tv_face;
      TextView tvFace = ViewBindings.findChildViewById(rootView, id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.ll_call_show;
      LinearLayout llCallShow = ViewBindings.findChildViewById(rootView, id);
      if (llCallShow == null) {
        break missingId;
      }

      id = R.id.ic_call_show;
      ImageView icCallShow = ViewBindings.findChildViewById(rootView, id);
      if (icCallShow == null) {
        break missingId;
      }

      id = R.id.tv_call_show;
      TextView tvCallShow = ViewBindings.findChildViewById(rootView, id);
      if (tvCallShow == null) {
        break missingId;
      }

      // ll_original_pic, iv_original_pic and tv_original_pic are three separate ids; losing any
      // one of them fails the whole bind.
      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // The FrameLayout cast requires rootView to be the layout's root, not a child of it or a
      // parent holding it.
      return new ActivityPicDetailBinding((FrameLayout) rootView, rv, ivBack, llMenu, llLock, llDesktop, llWechat, icFace, tvFace, llCallShow, icCallShow, tvCallShow, llOriginalPic, ivOriginalPic, tvOriginalPic, tvDownload);
    }
    // Reached only via break. The message carries the resource name in package:type/entry form,
    // ending in id/tv_download if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
