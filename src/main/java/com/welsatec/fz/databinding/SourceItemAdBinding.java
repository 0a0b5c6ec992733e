/*
 * Holds the views of a native ad list card. bind looks up six required children under a CardView
 * root, from the ad container to the description text, and inflate creates the layout and hands
 * its root to bind. A missing child fails the bind with a NullPointerException naming the first
 * one not found, so every field of a built binding is non-null.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welsatec.fz.R;

/** Binding for source_item_ad: a list card of a GDT native ad (image or video, title, description). */
public final class SourceItemAdBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final NativeAdContainer adContainer;

    @NonNull
    public final LinearLayout adClickArea;

    /**
     * The layout must contain both the image view and the media view, or bind rejects it.
     */
    @NonNull
    public final ImageView ivAdImage;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView tvAdTitle;

    @NonNull
    public final TextView tvAdDesc;

    private SourceItemAdBinding(@NonNull CardView rootView, @NonNull NativeAdContainer adContainer,
            @NonNull LinearLayout adClickArea, @NonNull ImageView ivAdImage, @NonNull MediaView mediaView,
            @NonNull TextView tvAdTitle, @NonNull TextView tvAdDesc) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adClickArea = adClickArea;
        this.ivAdImage = ivAdImage;
        this.mediaView = mediaView;
        this.tvAdTitle = tvAdTitle;
        this.tvAdDesc = tvAdDesc;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflater returns the card itself rather than the parent;
        // attaching is done afterwards.
        View root = inflater.inflate(R.layout.source_item_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemAdBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ad_container;
            NativeAdContainer adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.ad_click_area;
            LinearLayout adClickArea = ViewBindings.findChildViewById(rootView, id);
            if (adClickArea == null) break missingId;
            id = R.id.iv_ad_image;
            ImageView ivAdImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAdImage == null) break missingId;
            id = R.id.media_view;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) break missingId;
            id = R.id.tv_ad_title;
            TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTitle == null) break missingId;
            id = R.id.tv_ad_desc;
            TextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAdDesc == null) break missingId;
            // The root cast throws ClassCastException when the layout's root is not a CardView.
            return new SourceItemAdBinding((CardView) rootView, adContainer, adClickArea, ivAdImage, mediaView,
                    tvAdTitle, tvAdDesc);
        }
        // getResourceName gives the full resource name of the missing id for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
