/*
 * Binds the source_item_image_avatar layout, a ConstraintLayout root holding one required
 * ImageView. The inflate overloads feed bind, which finds that ImageView and builds the binding,
 * or throws if it is missing.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * ViewBinding 类，用于绑定 source_item_image_avatar.xml 布局
 */
public final class SourceItemImageAvatarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Private; bind supplies both references after checking that the child exists.
     */
    private SourceItemImageAvatarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemImageAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemImageAvatarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation. A given parent only provides layout params, and
        // attachToParent then adds the root by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.source_item_image_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemImageAvatarBinding bind(@NonNull View view) {
        int id;
        
        // The field avatarImage is filled from the id named iv, so here the field name does not
        // follow the id.
        id = R.id.iv;
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            // Throws with the id's resource name when no descendant carries it.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new SourceItemImageAvatarBinding(
                (ConstraintLayout) view,
                avatarImage);
    }
}
