package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Holds typed references to the views of the source_item_dynamic layout. bind either finds every
 * view or throws, so no field of a built instance is null.
 */
public final class SourceItemDynamicBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnCollect;

    @NonNull
    public final ImageView icXf;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivVideoLogo;

    @NonNull
    public final ImageView picImg;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    private SourceItemDynamicBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
            @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView ivVideoLogo,
            @NonNull ImageView picImg, @NonNull ImageView picVip, @NonNull TextView tvBought,
            @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.icXf = icXf;
        this.ivAvatar = ivAvatar;
        this.ivVideoLogo = ivVideoLogo;
        this.picImg = picImg;
        this.picVip = picVip;
        this.tvBought = tvBought;
        this.tvTitle = tvTitle;
        this.tvUsedCount = tvUsedCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root and not the parent. bind depends on getting that root.
        View root = inflater.inflate(R.layout.source_item_dynamic, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemDynamicBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed. When several views
        // are absent, the order of the lookups decides which one is reported.
        missingId: {
            id = R.id.btnCollect;
            ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.icXf;
            ImageView icXf = ViewBindings.findChildViewById(rootView, id);
            if (icXf == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_video_logo;
            ImageView ivVideoLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoLogo == null) {
                break missingId;
            }

            id = R.id.pic_img;
            ImageView picImg = ViewBindings.findChildViewById(rootView, id);
            if (picImg == null) {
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

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_used_count;
            TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedCount == null) {
                break missingId;
            }

            // The root must be a CardView. Any other root type throws ClassCastException here, but
            // only after every child lookup has passed.
            return new SourceItemDynamicBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
                    ivVideoLogo, picImg, picVip, tvBought, tvTitle, tvUsedCount);
        }
        // Turns the failed id into its full resource name for the message, for example
        // "package:id/tvTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
