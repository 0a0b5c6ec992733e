/*
 * Wraps an inflated item_find_tab layout and exposes its image and text children as final fields.
 * inflate inflates the layout, optionally adds it to the parent, and passes the root to bind. bind
 * looks up ic_tab and then tv_tab, and throws NullPointerException naming the first id it cannot
 * find.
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

public final class FindTabItemBinding implements ViewBinding {
    /**
     * Cast from the view given to bind. A root that is not a LinearLayout makes bind throw
     * ClassCastException once both children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icTab;

    @NonNull
    public final TextView tvTab;

    private FindTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icTab,
                               @NonNull TextView tvTab) {
        this.rootView = rootView;
        this.icTab = icTab;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false at inflation so the inflater returns this layout's root, not the parent;
        // the parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_find_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindTabItemBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.ic_tab;
            ImageView icTab = ViewBindings.findChildViewById(rootView, id);
            if (icTab == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            return new FindTabItemBinding((LinearLayout) rootView, icTab, tvTab);
        }
        // The labelled block and this local can both be named missingId, since Java keeps labels
        // and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
