/*
 * Wraps an inflated source_item_puzzle layout whose root is a CardView, and exposes five image
 * views and three text views. bind searches for the eight ids in order. Once all are found, it
 * casts the root to CardView and constructs the binding. The first missing id ends the search and
 * is reported in a NullPointerException. Both inflate overloads end in bind, so inflated views and
 * views supplied from elsewhere go through the same checks.
 */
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

public final class SourceItemPuzzleBinding implements ViewBinding {
    /**
     * The CardView root; getRoot returns it typed as CardView. A root of another type passes every
     * lookup and then fails on the cast in bind.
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
    public final ImageView picImg;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    private SourceItemPuzzleBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
                                    @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView picImg,
                                    @NonNull ImageView picVip, @NonNull TextView tvBought,
                                    @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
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
        return rootView;
    }

    @NonNull
    public static SourceItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent layout params; the caller must add it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the parent's layout params apply while the
        // returned view stays the layout root.
        View root = inflater.inflate(R.layout.source_item_puzzle, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemPuzzleBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        // Eight lookups, each failing fast; once one id is missing, the later ids are not
        // searched.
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

            return new SourceItemPuzzleBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
                    picImg, picVip, tvBought, tvTitle, tvUsedCount);
        }
        // getResourceName gives the full package:type/entry name. For example, a missing pic_vip,
        // after btnCollect, icXf, ivAvatar and pic_img were found, yields a message ending in
        // id/pic_vip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
