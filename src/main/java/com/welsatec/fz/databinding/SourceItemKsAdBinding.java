/*
 * Binds the source_item_ks_ad layout: a CardView root and one required FrameLayout found by the
 * container id. Inflation goes through inflate into bind, which stops with a NullPointerException
 * if the FrameLayout is absent.
 */
package com.welsatec.fz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * ViewBinding 类，用于绑定 source_item_ks_ad.xml 布局
 */
public final class SourceItemKsAdBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final FrameLayout container;

    private SourceItemKsAdBinding(
            @NonNull CardView rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemKsAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemKsAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false; attaching happens below only on request, and then parent must
        // be non-null.
        View root = inflater.inflate(R.layout.source_item_ks_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemKsAdBinding bind(@NonNull View view) {
        int id;
        
        id = R.id.container;
        // The cast to FrameLayout means a view of another type under this id throws
        // ClassCastException instead of being bound.
        android.widget.FrameLayout container = (android.widget.FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        // The root must be a CardView for this cast to succeed.
        return new SourceItemKsAdBinding(
                (CardView) view,
                container);
    }
}
