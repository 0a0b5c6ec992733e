/*
 * Maps the item_guide layout onto a binding that holds its ConstraintLayout root, three ImageViews
 * (blurred background, center image, mask) and three TextViews (jump, next, setup). The layout is
 * inflated without attaching, optionally added to a parent, and then handed to bind. bind looks up
 * the six IDs in the same order as the fields. It returns the binding only when all six exist; the
 * first missing one stops the lookups and is reported by resource name in a NullPointerException.
 */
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
 * item_guide 布局的视图绑定。
 */
// 表达的是「这是个只读绑定类」，不可继承也不可改动
public final class ItemGuideBinding implements ViewBinding {
    // 布局的根视图 ConstraintLayout
    @NonNull
    private final ConstraintLayout rootLayout;

    // 背景模糊图 (img_blur_bg)
    @NonNull
    public final ImageView blurBackground;
    // 中间的图片 (img_center)
    @NonNull
    public final ImageView centerImage;
    // 遮罩图片 (img_mask)
    @NonNull
    public final ImageView maskImage;
    // tv_jump 文字
    @NonNull
    public final TextView jumpText;
    // 下一步文字 (tv_next)
    @NonNull
    public final TextView nextText;
    // 设置文字 (tv_setup)
    @NonNull
    public final TextView setupText;

    // 构造函数收集所有字段，外部通过bind/inflate构造这个类
    private ItemGuideBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ImageView blurBackground,
        @NonNull ImageView centerImage,
        @NonNull ImageView maskImage,
        @NonNull TextView jumpText,
        @NonNull TextView nextText,
        @NonNull TextView setupText
    ) {
        // The constructor argument order must match the call in bind, because the parameters share
        // types: three ImageViews and three TextViews in a row, so swapped arguments would still
        // compile.
        this.rootLayout = rootLayout;
        this.blurBackground = blurBackground;
        this.centerImage = centerImage;
        this.maskImage = maskImage;
        this.jumpText = jumpText;
        this.nextText = nextText;
        this.setupText = setupText;
    }

    /**
     * Returns the root with its ConstraintLayout type, so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * 根据传入的view把item_guide布局的六个子控件映射到字段，
     * 绑定过程中缺少任一ID都会抛异常，确保layout与这里的ID保持一致。
     */
    @NonNull
    public static ItemGuideBinding bind(@NonNull View rootView) {
        // After a break, id still holds the last ID assigned, which is the one whose lookup
        // failed.
        int id;
        missingView: {
            // The order of lookups decides which ID is reported: with img_blur_bg present but both
            // img_mask and tv_next absent, the message names img_mask.
            id = R.id.img_blur_bg;
            ImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
            if (blurBackground == null) {
                break missingView;
            }

            id = R.id.img_center;
            ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingView;
            }

            id = R.id.img_mask;
            ImageView maskImage = ViewBindings.findChildViewById(rootView, id);
            if (maskImage == null) {
                break missingView;
            }

            // From here on the lookups return TextViews; a view of another class under one of
            // these IDs fails on assignment with ClassCastException.
            id = R.id.tv_jump;
            TextView jumpText = ViewBindings.findChildViewById(rootView, id);
            if (jumpText == null) {
                break missingView;
            }

            id = R.id.tv_next;
            TextView nextText = ViewBindings.findChildViewById(rootView, id);
            if (nextText == null) {
                break missingView;
            }

            id = R.id.tv_setup;
            TextView setupText = ViewBindings.findChildViewById(rootView, id);
            if (setupText == null) {
                break missingView;
            }

            // The root is cast to ConstraintLayout only after all six children are found.
            return new ItemGuideBinding(
                (ConstraintLayout) rootView,
                blurBackground, centerImage, maskImage, jumpText, nextText, setupText
            );
        }
        // 到这里说明其中一处 findChildViewById 返回了 null，通过 id 求出缺失的资源名并抛异常提示开发者检查布局
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the full resource name, for example
        // "<package>:id/tv_setup".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuideBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attach always false so the item root is returned; a given parent only
        // supplies its layout params.
        View root = inflater.inflate(R.layout.item_guide, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so every instance from inflate has all six views
        // resolved.
        return bind(root);
    }
}
