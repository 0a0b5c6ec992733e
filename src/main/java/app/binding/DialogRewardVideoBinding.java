/*
 * Binds the dialog_reward_video layout: a LinearLayout root with one ImageView, an inner
 * LinearLayout and three TextViews. inflate creates the tree detached and hands its root to bind.
 * bind resolves the five children in a fixed order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException with the resource name of the first missing id.
 * Fields are assigned once in the private constructor, so each binding keeps pointing at the view
 * tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogRewardVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageView2;

  /**
   * A child LinearLayout, distinct from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout llShowVideo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvObtainMember;

  @NonNull
  public final TextView tvVideoCount;

  private DialogRewardVideoBinding(@NonNull LinearLayout root, @NonNull ImageView imageView2,
      @NonNull LinearLayout llShowVideo, @NonNull TextView tvCancel,
      @NonNull TextView tvObtainMember, @NonNull TextView tvVideoCount) {
    this.root = root;
    this.imageView2 = imageView2;
    this.llShowVideo = llShowVideo;
    this.tvCancel = tvCancel;
    this.tvObtainMember = tvObtainMember;
    this.tvVideoCount = tvVideoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Passing true would return the parent itself
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.dialog_reward_video, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because it is dereferenced directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // ll_show_video must be a view beneath the root, since findChildViewById does not match the
      // root view itself.
      id = R.id.ll_show_video;
      LinearLayout llShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShowVideo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_obtain_member;
      TextView tvObtainMember = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainMember == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two TextViews would still
      // compile but bind the wrong views.
      return new DialogRewardVideoBinding((LinearLayout) rootView, imageView2, llShowVideo,
          tvCancel, tvObtainMember, tvVideoCount);
    }
    // id still holds the last id assigned before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
