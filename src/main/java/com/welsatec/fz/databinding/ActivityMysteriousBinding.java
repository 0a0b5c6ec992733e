/*
 * Binds the four TextViews of the activity_mysterious layout, whose root is a LinearLayout, into
 * final fields. inflate builds the layout and delegates to bind. bind resolves tv_channel,
 * tv_pic_url, tv_umeng_token and tv_version in that order and throws on the first one that is
 * missing.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ActivityMysteriousBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvPicUrl;

  @NonNull
  public final TextView tvUmengToken;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind after all four lookups succeeded, so no stored reference is null.
   */
  private ActivityMysteriousBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChannel,
      @NonNull TextView tvPicUrl, @NonNull TextView tvUmengToken, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
    this.tvPicUrl = tvPicUrl;
    this.tvUmengToken = tvUmengToken;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and false keeps the returned view the
    // layout's own root; any attaching waits for the check below.
    View root = inflater.inflate(R.layout.activity_mysterious, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysteriousBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Lookup order decides the error: if tv_pic_url and tv_version were both absent, only
    // tv_pic_url is named.
    missingId: {
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_pic_url;
      TextView tvPicUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPicUrl == null) {
        break missingId;
      }

      id = R.id.tv_umeng_token;
      TextView tvUmengToken = ViewBindings.findChildViewById(rootView, id);
      if (tvUmengToken == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityMysteriousBinding((LinearLayout) rootView, tvChannel, tvPicUrl,
          tvUmengToken, tvVersion);
    }
    // Converts the numeric id saved at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
