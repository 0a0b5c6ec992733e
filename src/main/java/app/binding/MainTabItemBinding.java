/*
 * Provides the icon and label of the item_main_tab layout, a LinearLayout root with an ImageView
 * found by ic_tab and a TextView found by tv_tab. inflate creates the tree and delegates to bind.
 * bind returns a binding only when both views are present, and otherwise throws naming the first
 * ID that was not found.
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

/**
 * Immutable: the root and both child references are final and non-null once bind returns.
 */
public final class MainTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView tabIcon;

    @NonNull
    public final TextView tabText;

    private MainTabItemBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView tabIcon,
        @NonNull TextView tabText
    ) {
        this.rootLayout = rootLayout;
        this.tabIcon = tabIcon;
        this.tabText = tabText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainTabItemBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the failure path can name it.
        int id;
        missingView: {
            // The icon is checked first; if both IDs are missing, ic_tab is the one reported.
            id = R.id.ic_tab;
            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingView;
            }

            id = R.id.tv_tab;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingView;
            }

            // Casting the root to LinearLayout comes last and throws ClassCastException for any
            // other root type.
            return new MainTabItemBinding((LinearLayout) rootView, tabIcon, tabText);
        }

        // 这里最后说明有字段没找到，等同于 XML 和代码不一致或某个控件被删除了
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName converts the numeric ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates without attaching so the tab root is returned; attaching happens below only
        // when requested and requires a parent.
        View root = inflater.inflate(R.layout.item_main_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
    return bind(root);
}
}
