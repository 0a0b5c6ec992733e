/*
 * Wraps the layout_error_view layout: a LinearLayout root with a logo image and an error text.
 * Instances come only from bind, called directly or through inflate, so both child references are
 * always non-null. bind checks ivLogo first and then tv_error, and throws with the first missing
 * ID's name.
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

// ErrorViewBinding描述错误占位布局 layout_error_view
public final class ErrorViewBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Found by the ivLogo ID, the same ID the empty-view binding uses; each lookup runs under its
     * own root, so the two layouts do not clash.
     */
    @NonNull
    public final ImageView logoImage;
    /**
     * Bound from the tv_error ID.
     */
    @NonNull
    public final TextView errorText;

    private ErrorViewBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView logoImage,
        @NonNull TextView errorText
    ) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.errorText = errorText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // bind找到 ivLogo 和 tv_error，两者映射到字段后，开发者可以在逻辑层动态更换 logo 或文案
    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so the exception can name whichever lookup returned null.
        int id;
        missingView: {
            id = R.id.ivLogo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingView;
            }

            id = R.id.tv_error;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingView;
            }

            // The root cast comes after both lookups; a non-LinearLayout root throws
            // ClassCastException here.
            return new ErrorViewBinding((LinearLayout) rootView, logoImage, errorText);
        }

        // 这里最后说明某个关键控件没找到，说明 layout XML 可能尚未添加对应 ID
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates without attaching so the returned view is the layout root, which bind expects.
        View root = inflater.inflate(R.layout.layout_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
    return bind(root);
}
}
