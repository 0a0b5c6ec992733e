/*
 * Wraps the views of the fragment_avatar_best layout so callers get the refresh container and its
 * list through typed fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * looks up each required child in a fixed order, then either builds the binding or throws, naming
 * the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AvatarBestFragmentBinding implements ViewBinding {
    /**
     * Top element of the inflated layout, returned by getRoot; bind casts the view it receives to
     * LinearLayout, so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private AvatarBestFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarBestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from a container, so whoever adds
        // it must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarBestFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent still shapes the root's layout
        // parameters, then adds the view only if asked; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_avatar_best, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBestFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            // The id is assigned before each lookup. For example, if refreshLayout is found but rv
            // is not, id holds R.id.rv when the break runs, and the message names rv.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new AvatarBestFragmentBinding((LinearLayout) rootView, refreshLayout,
                    recyclerView);
        }
        // getResourceName gives the full package:type/entry name, so the exception shows a
        // readable id instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
