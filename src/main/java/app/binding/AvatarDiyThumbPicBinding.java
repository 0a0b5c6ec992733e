package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Holds typed references to the views of the item_avatar_diy_thumb_pic layout. bind either finds
 * all four child views or throws, so no field of a built instance is null.
 */
public final class AvatarDiyThumbPicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBorder;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    private AvatarDiyThumbPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBorder,
            @NonNull ImageView ivThumb, @NonNull ImageView picVip, @NonNull TextView tvBought) {
        this.rootView = rootView;
        this.ivBorder = ivBorder;
        this.ivThumb = ivThumb;
        this.picVip = picVip;
        this.tvBought = tvBought;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root and not the parent. bind depends on getting that root.
        View root = inflater.inflate(R.layout.item_avatar_diy_thumb_pic, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarDiyThumbPicBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed, so only the first
        // missing view in this order is reported.
        missingId: {
            id = R.id.iv_border;
            ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
            if (ivBorder == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.pic_vip;
            ImageView picVip = ViewBindings.findChildViewById(rootView, id);
            if (picVip == null) {
                break missingId;
            }

            id = R.id.tv_bought;
            TextView tvBought = ViewBindings.findChildViewById(rootView, id);
            if (tvBought == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new AvatarDiyThumbPicBinding((ConstraintLayout) rootView, ivBorder, ivThumb,
                    picVip, tvBought);
        }
        // Turns the failed id into its full resource name, so the message names the view, for
        // example "package:id/iv_thumb".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
