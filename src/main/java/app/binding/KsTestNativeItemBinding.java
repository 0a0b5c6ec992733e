/*
 * Wraps an inflated ks_test_native_item layout. bind checks the children in order, and it binds
 * the ad_actionBar_container child through KsTestNativeDownloadBinding.bind before the remaining
 * lookups. It throws NullPointerException naming the first missing id. The root view fills both
 * rootView and container, so those two fields refer to one object. The inflate overloads only
 * inflate the layout and delegate to bind.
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

public final class KsTestNativeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding over the ad_actionBar_container child rather than a plain view, so callers
     * reach that child's own views through it.
     */
    @NonNull
    public final KsTestNativeDownloadBinding adActionBarContainer;

    /**
     * Same object as rootView; bind fills both from the root view passed in.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final ImageView adImage;

    @NonNull
    public final ImageView ksadLogoIcon;

    @NonNull
    public final TextView ksadLogoText;

    private KsTestNativeItemBinding(@NonNull LinearLayout rootView,
                                    @NonNull KsTestNativeDownloadBinding adActionBarContainer,
                                    @NonNull LinearLayout container, @NonNull TextView adDesc,
                                    @NonNull ImageView adImage,
                                    @NonNull ImageView ksadLogoIcon, @NonNull TextView ksadLogoText) {
        this.rootView = rootView;
        this.adActionBarContainer = adActionBarContainer;
        this.container = container;
        this.adDesc = adDesc;
        this.adImage = adImage;
        this.ksadLogoIcon = ksadLogoIcon;
        this.ksadLogoText = ksadLogoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KsTestNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KsTestNativeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ks_test_native_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KsTestNativeItemBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.ad_actionBar_container;
            View adActionBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (adActionBarContainer == null) {
                break missingId;
            }
            // The nested bind runs before ad_desc and the later ids are checked. Any exception it
            // raises propagates from here before those checks run, even if views checked below are
            // also missing.
            KsTestNativeDownloadBinding binding_adActionBarContainer = KsTestNativeDownloadBinding.bind(adActionBarContainer);

            // This cast happens before the remaining lookups. A root that is not a LinearLayout
            // therefore fails with ClassCastException even when later children are missing.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.ad_desc;
            TextView adDesc = ViewBindings.findChildViewById(rootView, id);
            if (adDesc == null) {
                break missingId;
            }

            id = R.id.ad_image;
            ImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.ksad_logo_icon;
            ImageView ksadLogoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ksadLogoIcon == null) {
                break missingId;
            }

            id = R.id.ksad_logo_text;
            TextView ksadLogoText = ViewBindings.findChildViewById(rootView, id);
            if (ksadLogoText == null) {
                break missingId;
            }

            // container is passed twice: once as the root for getRoot and once for the container
            // field.
            return new KsTestNativeItemBinding(container, binding_adActionBarContainer,
                    container, adDesc, adImage, ksadLogoIcon, ksadLogoText);
        }
        // For example, if only ksad_logo_text is absent, id holds R.id.ksad_logo_text here and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
