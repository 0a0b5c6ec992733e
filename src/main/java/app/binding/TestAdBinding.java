package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.GdtAdContainer;

/**
 * Holds typed references to the views of the activity_test_ad2 layout. bind either finds all nine
 * child views or throws, so no field of a built instance is null.
 */
public final class TestAdBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout adsParentLayout;

    @NonNull
    public final GdtAdContainer gdtContainer;

    @NonNull
    public final ImageView imageAdsCover;

    @NonNull
    public final ImageView imageAdsLogo;

    @NonNull
    public final FrameLayout ksVideoContainer;

    @NonNull
    public final LinearLayout llAd;

    @NonNull
    public final RelativeLayout rlImageFeed;

    @NonNull
    public final TextView tvAdsDesc;

    @NonNull
    public final TextView tvAdsTitle;

    private TestAdBinding(@NonNull CardView rootView, @NonNull LinearLayout adsParentLayout,
            @NonNull GdtAdContainer gdtContainer, @NonNull ImageView imageAdsCover,
            @NonNull ImageView imageAdsLogo, @NonNull FrameLayout ksVideoContainer,
            @NonNull LinearLayout llAd, @NonNull RelativeLayout rlImageFeed,
            @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle) {
        this.rootView = rootView;
        this.adsParentLayout = adsParentLayout;
        this.gdtContainer = gdtContainer;
        this.imageAdsCover = imageAdsCover;
        this.imageAdsLogo = imageAdsLogo;
        this.ksVideoContainer = ksVideoContainer;
        this.llAd = llAd;
        this.rlImageFeed = rlImageFeed;
        this.tvAdsDesc = tvAdsDesc;
        this.tvAdsTitle = tvAdsTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TestAdBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root and not the parent. bind depends on getting that root.
        View root = inflater.inflate(R.layout.activity_test_ad2, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestAdBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed. When several views
        // are absent, the first one in this order is reported.
        missingId: {
            id = R.id.ads_parent_layout;
            LinearLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (adsParentLayout == null) {
                break missingId;
            }

            id = R.id.gdt_container;
            GdtAdContainer gdtContainer = ViewBindings.findChildViewById(rootView, id);
            if (gdtContainer == null) {
                break missingId;
            }

            id = R.id.image_ads_cover;
            ImageView imageAdsCover = ViewBindings.findChildViewById(rootView, id);
            if (imageAdsCover == null) {
                break missingId;
            }

            id = R.id.image_ads_logo;
            ImageView imageAdsLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageAdsLogo == null) {
                break missingId;
            }

            id = R.id.ks_video_container;
            FrameLayout ksVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (ksVideoContainer == null) {
                break missingId;
            }

            id = R.id.ll_ad;
            LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
            if (llAd == null) {
                break missingId;
            }

            id = R.id.rl_image_feed;
            RelativeLayout rlImageFeed = ViewBindings.findChildViewById(rootView, id);
            if (rlImageFeed == null) {
                break missingId;
            }

            id = R.id.tv_ads_desc;
            TextView tvAdsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAdsDesc == null) {
                break missingId;
            }

            id = R.id.tv_ads_title;
            TextView tvAdsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdsTitle == null) {
                break missingId;
            }

            // The root must be a CardView. Any other root type throws ClassCastException here,
            // after all nine lookups have passed.
            return new TestAdBinding((CardView) rootView, adsParentLayout, gdtContainer,
                    imageAdsCover, imageAdsLogo, ksVideoContainer, llAd, rlImageFeed, tvAdsDesc,
                    tvAdsTitle);
        }
        // Turns the failed id into its full resource name for the message. The lookup itself
        // throws if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
