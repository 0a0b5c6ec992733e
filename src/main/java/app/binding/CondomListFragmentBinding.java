/*
 * Binds the condom_list_fragment layout, a FrameLayout root holding a SmartRefreshLayout and a
 * RecyclerView found by the refreshLayout and rv IDs. inflate builds the view tree and passes its
 * root to bind. bind checks that both children exist, casts the root to FrameLayout and returns
 * the binding; otherwise it throws with the resource name of the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * All three fields are final and set only by the private constructor, which bind calls once every
 * view has been found.
 */
public final class CondomListFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private CondomListFragmentBinding(
        @NonNull FrameLayout rootLayout,
        @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CondomListFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingView: {
            // The refresh layout is searched first, so if both IDs are missing the exception names
            // refreshLayout.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingView;
            }

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingView;
            }

            // The root cast happens last and throws ClassCastException if the root is not a
            // FrameLayout.
            return new CondomListFragmentBinding((FrameLayout) rootView, refreshLayout, recyclerView);
        }

        // 这里最后说明有字段没找到，等同于 XML 和代码不一致或某个控件被删除了
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CondomListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CondomListFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates without attaching so the root itself is returned; parent, if given, only
        // provides layout params until the optional addView below.
        View root = inflater.inflate(R.layout.condom_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
    return bind(root);
}
}
