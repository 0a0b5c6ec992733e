/*
 * Wraps an inflated native_ad_item view whose root is a FrameLayout with no child lookups, so
 * binding is only a cast and getRoot returns that same frame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.fz.R;

/**
 * Binding for native_ad_item: the FrameLayout that TtInteractionDialogBinding includes twice (v_na1, v_na2).
 */
public final class NativeAdItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private NativeAdItemBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NativeAdItemBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given root is not a FrameLayout; no child
        // views are checked.
        return new NativeAdItemBinding((FrameLayout) rootView);
    }

    @NonNull
    public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the new root itself rather than the parent, while
        // parent still supplies its layout params; attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.native_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
