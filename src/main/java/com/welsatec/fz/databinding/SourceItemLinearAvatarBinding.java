/*
 * Binds the source_item_linear_avatar layout, a ConstraintLayout root with four required children:
 * an ImageView, a RecyclerView and two TextViews. Both inflate overloads end in bind, which looks
 * the children up in field order and throws on the first one missing. The RecyclerView is only
 * located here, and this code sets no adapter or layout manager on it.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * ViewBinding 类，用于绑定 source_item_linear_avatar.xml 布局
 */
public final class SourceItemLinearAvatarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvMore;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private SourceItemLinearAvatarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivArrow,
            @NonNull RecyclerView rv,
            @NonNull TextView tvCategory,
            @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rv = rv;
        this.tvCategory = tvCategory;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemLinearAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemLinearAvatarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A parent, when given, supplies layout params only. The root is added below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.source_item_linear_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemLinearAvatarBinding bind(@NonNull View view) {
        // Reused so the thrown message names the id under search.
        int id;
        
        id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(view, id);
        if (ivArrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rv;
        // findChildViewById is generic, so the RecyclerView type comes from the variable; a view
        // of another type under this id throws ClassCastException at this assignment.
        RecyclerView rv = ViewBindings.findChildViewById(view, id);
        if (rv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_category;
        TextView tvCategory = ViewBindings.findChildViewById(view, id);
        if (tvCategory == null) {
            // Reaching this check means ivArrow and the RecyclerView were found; a missing
            // tv_category stops bind before tv_more is looked up.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_more;
        TextView tvMore = ViewBindings.findChildViewById(view, id);
        if (tvMore == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new SourceItemLinearAvatarBinding(
                (ConstraintLayout) view,
                ivArrow,
                rv,
                tvCategory,
                tvMore);
    }
}
