/*
 * Binds the source_item_face_global layout, a CardView whose ten required children add bg ahead of
 * the nine used by the face item. Both inflate overloads funnel into bind, and bind may also be
 * called on a view inflated elsewhere. Lookups run in field order, and the first absent child
 * aborts with a NullPointerException naming its id, so the private constructor only ever receives
 * non-null views. The binding holds only final references; callers set content on the exposed
 * views, not on the binding.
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
 * ViewBinding 类，用于绑定 source_item_face_global.xml 布局
 */
public final class SourceItemFaceGlobalBinding implements ViewBinding {

    /**
     * Kept private; getRoot is the only accessor.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView bg;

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
     * Argument order must match the order of bind's final constructor call; swapping two ImageView
     * arguments would still compile but bind the wrong views.
     */
    private SourceItemFaceGlobalBinding(
            @NonNull CardView rootView,
            @NonNull ImageView bg,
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
        this.bg = bg;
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
        // Returns the root that was passed to bind, already typed as CardView.
        return rootView;
    }

    @NonNull
    public static SourceItemFaceGlobalBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so no layout params from a container are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemFaceGlobalBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when a parent is given: layout params come from the
        // parent, and the add happens only on request below.
        View root = inflater.inflate(R.layout.source_item_face_global, parent, false);
        if (attachToParent) {
            // Needs parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemFaceGlobalBinding bind(@NonNull View view) {
        // Reassigned before each lookup so the error message reports the id being searched.
        int id;
        
        // bg is checked first, so if it is missing none of the other nine lookups run.
        id = R.id.bg;
        // Searches only the descendants of view; the root itself is not a candidate.
        ImageView bg = ViewBindings.findChildViewById(view, id);
        if (bg == null) {
            // Example: with bg, btnCollect, icXf and ivAvatar found but ivWechatMask absent, bind
            // throws at that lookup, and the message carries ivWechatMask's package:type/entry
            // name.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.btnCollect;
        ImageView btnCollect = ViewBindings.findChildViewById(view, id);
        if (btnCollect == null) {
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

        // The cast fails with ClassCastException if the layout root is not a CardView; the ten
        // children go in the constructor's parameter order.
        return new SourceItemFaceGlobalBinding(
                (CardView) view,
                bg,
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
