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
 * Holds typed references to the views of the fragment_avatar_diy layout. The recyclerView field is
 * bound from the id rv.
 */
public final class AvatarDiyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private AvatarDiyBinding(@NonNull LinearLayout rootView,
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
    public static AvatarDiyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarDiyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root. A true attachToParent with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_avatar_diy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarDiyBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed. A missing
        // refreshLayout is reported before a missing rv.
        missingId: {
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

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AvatarDiyBinding((LinearLayout) rootView, refreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
