/*
 * Ties the children of the source_item_face layout to typed fields under a CardView root.
 * Inflation flows from the one-argument inflate through the three-argument inflate into bind, and
 * a view that is already inflated can go to bind directly. bind looks up nine children in a fixed
 * order and stops with an exception at the first one that is absent. Only when all nine are
 * present does it call the private constructor, so a returned binding never holds a null field.
 * Compared with the dynamic item, this layout has ivWechatMask and pic in place of ivVideoLogo and
 * picImg.
 */
package com.welsatec.fz.databinding;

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
 * ViewBinding 类，用于绑定 source_item_face.xml 布局
 */
public final class SourceItemFaceBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnCollect;

    @NonNull
    public final ImageView icXf;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivWechatMask;

    @NonNull
    public final ImageView pic;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    /**
     * Private; instances come only from bind, which has already checked every argument.
     */
    private SourceItemFaceBinding(
            @NonNull CardView rootView,
            @NonNull ImageView btnCollect,
            @NonNull ImageView icXf,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView ivWechatMask,
            @NonNull ImageView pic,
            @NonNull ImageView picVip,
            @NonNull TextView tvBought,
            @NonNull TextView tvTitle,
            @NonNull TextView tvUsedCount) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.icXf = icXf;
        this.ivAvatar = ivAvatar;
        this.ivWechatMask = ivWechatMask;
        this.pic = pic;
        this.picVip = picVip;
        this.tvBought = tvBought;
        this.tvTitle = tvTitle;
        this.tvUsedCount = tvUsedCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Same object as the view given to bind, returned with its CardView type.
        return rootView;
    }

    @NonNull
    public static SourceItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating detached with no parent; the root sits in no container until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemFaceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. A parent, when present, only supplies layout params,
        // and the manual addView below does the attaching.
        View root = inflater.inflate(R.layout.source_item_face, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemFaceBinding bind(@NonNull View view) {
        // The shared id slot lets every throw name the id whose lookup just failed.
        int id;
        
        id = R.id.btnCollect;
        // Returns null rather than throwing when no descendant of view has the id, which is why an
        // explicit check follows each lookup.
        ImageView btnCollect = ViewBindings.findChildViewById(view, id);
        if (btnCollect == null) {
            // getResourceName turns the int id back into its package:type/entry name for the
            // message; checks before this one have already passed, and later ones never run.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.icXf;
        ImageView icXf = ViewBindings.findChildViewById(view, id);
        if (icXf == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ivAvatar;
        ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ivWechatMask;
        ImageView ivWechatMask = ViewBindings.findChildViewById(view, id);
        if (ivWechatMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        // Here the id and the field share the name pic, unlike the pic_img id bound to picImg in
        // the dynamic and pic item bindings.
        id = R.id.pic;
        ImageView pic = ViewBindings.findChildViewById(view, id);
        if (pic == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.pic_vip;
        ImageView picVip = ViewBindings.findChildViewById(view, id);
        if (picVip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_bought;
        TextView tvBought = ViewBindings.findChildViewById(view, id);
        if (tvBought == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_used_count;
        TextView tvUsedCount = ViewBindings.findChildViewById(view, id);
        if (tvUsedCount == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        // Casting to CardView ties this binding to layouts whose root element is a CardView; any
        // other root throws ClassCastException.
        return new SourceItemFaceBinding(
                (CardView) view,
                btnCollect,
                icXf,
                ivAvatar,
                ivWechatMask,
                pic,
                picVip,
                tvBought,
                tvTitle,
                tvUsedCount);
    }
}
