/*
 * Binds the activity_test_videowp layout, a RelativeLayout root with two buttons and a
 * CustomVideoView. inflate builds the tree and routes its root through bind. bind finds
 * btn_compress, btn_original and videoView by id in that order and returns them with the root. The
 * first absent view ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.leapwpfun.widget.video.CustomVideoView;

public final class TestVideoWpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCompress;

  @NonNull
  public final Button btnOriginal;

  @NonNull
  public final CustomVideoView videoView;

  private TestVideoWpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCompress,
      @NonNull Button btnOriginal, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.btnCompress = btnCompress;
    this.btnOriginal = btnOriginal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestVideoWpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestVideoWpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The root is attached afterward when asked, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_test_videowp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestVideoWpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_compress;
      Button btnCompress = ViewBindings.findChildViewById(rootView, id);
      if (btnCompress == null) {
        break missingId;
      }

      id = R.id.btn_original;
      Button btnOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnOriginal == null) {
        break missingId;
      }

      // The found view must be a CustomVideoView. If the videoView id belongs to another view
      // type, the assignment throws ClassCastException instead of the missing-view error.
      id = R.id.videoView;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new TestVideoWpBinding((RelativeLayout) rootView, btnCompress, btnOriginal, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
