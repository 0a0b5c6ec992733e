/*
 * Binds the banner item layout, a CardView root holding a single Banner, to a typed reference.
 * Both inflate overloads end in bind, which confirms the Banner exists before it constructs the
 * binding.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.youth.banner.Banner;

/**
   * banner
   */
  public final class SourceItemBannerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Banner banner;

    private SourceItemBannerBinding(@NonNull CardView rootView, @NonNull Banner banner) {
      this.rootView = rootView;
      this.banner = banner;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      return rootView;
    }

    @NonNull
    public static SourceItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates against parent to get its layout params but attaches only through the addView
      // below, so parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.source_item_banner, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SourceItemBannerBinding bind(@NonNull View rootView) {
      int id;
      // With only one lookup, reaching the throw always means the banner ID was not found, and id
      // carries that ID to the message.
      missingId: {
        id = R.id.banner;
        Banner banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) {
          break missingId;
        }

        // Throws ClassCastException if the root is not a CardView.
        return new SourceItemBannerBinding((CardView) rootView, banner);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
