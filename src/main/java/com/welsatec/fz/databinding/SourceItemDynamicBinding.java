/*
 * Binds the views of the source_item_dynamic layout, whose root is a CardView, to typed fields so
 * callers reach each child without their own lookups. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view
 * straight to bind. bind resolves nine child views one by one and hands them, with the root, to
 * the private constructor, so an instance exists only when every child was found. The fields are
 * final and set once, so a binding stays tied to the one view tree it was built from.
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
 * ViewBinding 类，用于绑定 source_item_dynamic.xml 布局
 */
public final class SourceItemDynamicBinding implements ViewBinding {

    /**
     * Root of the bound tree; kept private and exposed only through getRoot.
     */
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

    /**
     * Private so that bind is the only way in; it stores the references as given and does no
     * checks of its own.
     */
    private SourceItemDynamicBinding(
            @NonNull CardView rootView,
            @NonNull ImageView btnCollect,
            @NonNull ImageView icXf,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView ivVideoLogo,
            @NonNull ImageView picImg,
            @NonNull ImageView picVip,
            @NonNull TextView tvBought,
            @NonNull TextView tvTitle,
            @NonNull TextView tvUsedCount) {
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
        // Returns the same CardView that was passed to bind, typed as CardView rather than plain
        // View.
        return rootView;
    }

    @NonNull
    public static SourceItemDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's layout params from the XML are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemDynamicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the layout root and not the
        // parent, which is what bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.source_item_dynamic, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemDynamicBinding bind(@NonNull View view) {
        // One id variable is reused for every lookup, so each throw reports the id that was just
        // searched.
        int id;
        
        id = R.id.btnCollect;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when none carries the id.
        ImageView btnCollect = ViewBindings.findChildViewById(view, id);
        if (btnCollect == null) {
            // Fails fast on the first missing child, and later ids are never searched. If icXf is
            // absent, for example, btnCollect passes first and the message then ends with icXf's
            // name in package:type/entry form from getResourceName.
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

        // Resource ids mix camel case and snake case; each field maps to its id as written, so
        // ivVideoLogo comes from iv_video_logo.
        id = R.id.iv_video_logo;
        ImageView ivVideoLogo = ViewBindings.findChildViewById(view, id);
        if (ivVideoLogo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.pic_img;
        ImageView picImg = ViewBindings.findChildViewById(view, id);
        if (picImg == null) {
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

        // The cast assumes the layout root is a CardView; any other root type throws
        // ClassCastException before a binding is built.
        return new SourceItemDynamicBinding(
                (CardView) view,
                btnCollect,
                icXf,
                ivAvatar,
                ivVideoLogo,
                picImg,
                picVip,
                tvBought,
                tvTitle,
                tvUsedCount);
    }
}
