/*
 * Binds the source_item_pic layout, a CardView root with eight required children, to typed fields.
 * It matches the dynamic item's binding minus ivVideoLogo, and the other lookup ids and their
 * order are the same. Callers inflate through either inflate overload, which ends in bind, or call
 * bind on an existing view. bind checks each child in field order and builds the binding only when
 * all eight are found, so every exposed field is non-null.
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
 * ViewBinding 类，用于绑定 source_item_pic.xml 布局
 */
public final class SourceItemPicBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnCollect;

    @NonNull
    public final ImageView icXf;

    @NonNull
    public final ImageView ivAvatar;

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
     * Private; bind is the only caller and passes views in this exact order, so any reordering of
     * the parameters must be matched there.
     */
    private SourceItemPicBinding(
            @NonNull CardView rootView,
            @NonNull ImageView btnCollect,
            @NonNull ImageView icXf,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView picImg,
            @NonNull ImageView picVip,
            @NonNull TextView tvBought,
            @NonNull TextView tvTitle,
            @NonNull TextView tvUsedCount) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.icXf = icXf;
        this.ivAvatar = ivAvatar;
        this.picImg = picImg;
        this.picVip = picVip;
        this.tvBought = tvBought;
        this.tvTitle = tvTitle;
        this.tvUsedCount = tvUsedCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the root view given to bind, as a CardView.
        return rootView;
    }

    @NonNull
    public static SourceItemPicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so the root's layout params from the XML are
        // not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemPicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false so that bind always receives the layout root rather than
        // the parent.
        View root = inflater.inflate(R.layout.source_item_pic, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemPicBinding bind(@NonNull View view) {
        // One shared id so each error names the lookup that failed.
        int id;
        
        id = R.id.btnCollect;
        // Null means no descendant of view carries the id; the root itself is not searched.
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

        id = R.id.pic_img;
        ImageView picImg = ViewBindings.findChildViewById(view, id);
        if (picImg == null) {
            // Worked case: if pic_img is absent, btnCollect, icXf and ivAvatar pass, then this
            // branch throws with pic_img's resource name, and pic_vip onward are never searched.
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

        // The cast throws ClassCastException if the root element is not a CardView.
        return new SourceItemPicBinding(
                (CardView) view,
                btnCollect,
                icXf,
                ivAvatar,
                picImg,
                picVip,
                tvBought,
                tvTitle,
                tvUsedCount);
    }
}
