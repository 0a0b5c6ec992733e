/*
 * Gives typed access to the layout_empty_view layout, whose LinearLayout root holds a logo
 * ImageView and a TextView for the empty-state message. inflate creates the tree, uses the
 * optional parent only for layout params and attaches it when asked, then calls bind. bind
 * resolves ivLogo and then tv_empty, and it either builds the binding or throws naming the missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

// EmptyViewBinding把布局中的logo与空提示文案封装成字段，外部可以安全地访问两个组件
public final class EmptyViewBinding implements ViewBinding {
    // LinearLayout 根视图是此布局的容器
    @NonNull
    private final LinearLayout rootLayout;

    // 空状态时展示的 logo (ivLogo)
    @NonNull
    public final ImageView logoImage;
    // 空状态提示文字 (tv_empty)
    @NonNull
    public final TextView emptyText;

    // 私有构造方法由 bind 调用，确保只有这里能组合完整引用
    private EmptyViewBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView logoImage,
        @NonNull TextView emptyText
    ) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // bind 方法负责找到 XML 中的 ivLogo 与 tv_empty，若缺失会抛异常明确指出是哪个 ID 出问题
    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it names the view that was not
        // found; for example, tv_empty when the logo exists but the text does not.
        int id;
        missingView: {
            id = R.id.ivLogo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingView;
            }

            id = R.id.tv_empty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingView;
            }

            // The root is cast to LinearLayout only after both children are found; a root of
            // another type throws ClassCastException instead.
            return new EmptyViewBinding((LinearLayout) rootView, logoImage, emptyText);
        }
        // 如果前面 findChildViewById 找不到 View，这里会抛出带缺失 ID 的异常，提醒检查布局
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach false, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
