/*
 * Binds the dialog_tt_interaction layout: a LinearLayout root with an ad container FrameLayout, a
 * skip TextView, two sub-layouts each wrapped in its own NativeAdItemBinding, and a FrameLayout
 * under v_sp. bind looks up five IDs in order. For v_na1 and v_na2 it finds a plain View and
 * passes it to NativeAdItemBinding.bind, so the outer binding holds nested bindings rather than
 * raw views. inflate creates the tree, optionally attaches it, and always finishes with bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

// TtInteractionDialogBinding封装dialog_tt_interaction布局，字段说明的是对话框内的各控件
public final class TtInteractionDialogBinding implements ViewBinding {
    // LinearLayout作为弹窗根视图
    @NonNull
    private final LinearLayout rootLayout;

    // 广告容器 (ad_container)
    @NonNull
    public final FrameLayout adContainer;

    // 跳过按钮 (skip_view)
    @NonNull
    public final TextView skipView;

    // v_na1 对应的 NativeAdItemBinding
    @NonNull
    public final NativeAdItemBinding nativeAdOne;
    // v_na2 对应的 NativeAdItemBinding
    @NonNull
    public final NativeAdItemBinding nativeAdTwo;

    // v_sp 对应的 FrameLayout
    @NonNull
    public final FrameLayout spacerLayout;

    // 私有构造方法，外部通过 bind/inflate 获取实例
    private TtInteractionDialogBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull FrameLayout adContainer,
        @NonNull TextView skipView,
        @NonNull NativeAdItemBinding nativeAdOne,
        @NonNull NativeAdItemBinding nativeAdTwo,
        @NonNull FrameLayout spacerLayout
    ) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.skipView = skipView;
        this.nativeAdOne = nativeAdOne;
        this.nativeAdTwo = nativeAdTwo;
        this.spacerLayout = spacerLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // bind方法要依次找到ad_container、skip_view、v_na1/v_na2与占位，再把两次NativeAdItemBinding.bind组装
    @NonNull
    public static TtInteractionDialogBinding bind(@NonNull View rootView) {
        int id;
        missingView: {
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingView;
            }

            id = R.id.skip_view;
            TextView skipView = ViewBindings.findChildViewById(rootView, id);
            if (skipView == null) {
                break missingView;
            }

            id = R.id.v_na1;
            // Typed as plain View because only the nested binding needs the concrete type; the
            // null check runs before that binding is built.
            View naOneView = ViewBindings.findChildViewById(rootView, id);
            if (naOneView == null) {
                break missingView;
            }
            // The nested binding is built as soon as its root is found, before the next ID is
            // searched.
            NativeAdItemBinding nativeAdOne = NativeAdItemBinding.bind(naOneView);

            // id moves to v_na2 only after the first nested binding is built, so a missing second
            // sub-layout is reported as v_na2.
            id = R.id.v_na2;
            View naTwoView = ViewBindings.findChildViewById(rootView, id);
            if (naTwoView == null) {
                break missingView;
            }
            // Built from a separate view, so the two nested bindings refer to different view
            // trees.
            NativeAdItemBinding nativeAdTwo = NativeAdItemBinding.bind(naTwoView);

            id = R.id.v_sp;
            FrameLayout spacerLayout = ViewBindings.findChildViewById(rootView, id);
            if (spacerLayout == null) {
                break missingView;
            }

            // The root cast to LinearLayout happens only after all five lookups and both nested
            // bindings succeed.
            return new TtInteractionDialogBinding(
                (LinearLayout) rootView,
                adContainer, skipView, nativeAdOne, nativeAdTwo, spacerLayout
            );
        }
        // 到这里表示某个子视图找不到，提醒有 ID 不匹配
        String missingId = rootView.getResources().getResourceName(id);
        // If only v_sp is absent, id still holds v_sp here and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TtInteractionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtInteractionDialogBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attach false so the dialog root is returned; a given parent only supplies
        // layout params before the optional addView.
        View root = inflater.inflate(R.layout.dialog_tt_interaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
    return bind(root);
}
}
