/*
 * Binds the fragment_puzzle layout, a LinearLayout root that holds a SmartRefreshLayout under
 * refreshLayout and a RecyclerView under rv. inflate builds the tree and passes its root to bind,
 * which looks up both children in that order. bind returns the binding only when both exist and
 * the root is a LinearLayout, and otherwise throws.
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

/**
 * Uses the same child IDs as the condom list binding, but requires a LinearLayout root instead of
 * a FrameLayout.
 */
public final class PuzzleFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private PuzzleFragmentBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PuzzleFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingView: {
            // Searched first, so a layout missing both children reports refreshLayout.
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

            // The root cast happens only after both lookups succeed.
            return new PuzzleFragmentBinding((LinearLayout) rootView, refreshLayout, recyclerView);
        }

        // 这里最后说明有字段没找到，等同于 XML 和代码不一致或某个控件被删除了
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, with id holding the ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PuzzleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PuzzleFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attach false so the root itself is returned and bound.
        View root = inflater.inflate(R.layout.fragment_puzzle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
    return bind(root);
}
}
