/*
 * Exposes the single FrameLayout inside the splash_dialog layout, found by the ad_container ID,
 * together with the LinearLayout root. inflate creates the tree and then calls bind. Because bind
 * has only one lookup, any missing-view failure names ad_container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

// SplashDialogBinding封装splash_dialog布局，提供对容器的访问
public final class SplashDialogBinding implements ViewBinding {
    // LinearLayout作为布局根视，后续View层次也都是从这里延伸
    @NonNull
    private final LinearLayout rootLayout;

    // 广告内容所在的容器
    @NonNull
    public final FrameLayout adContainer;

    // 私有构造负责持有根视与子视，外部通过 bind/inflate 获取实例
    private SplashDialogBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull FrameLayout adContainer
    ) {
        // Both references are final and come only from bind, so neither is null.
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
    }

    /**
     * Returns the root with its LinearLayout type.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    // bind 方法根据提供的 View 寻找 ad_container，找不到时抛出异常提示检查布局
    @NonNull
    public static SplashDialogBinding bind(@NonNull View rootView) {
        // With a single lookup, id can only be ad_container when the failure path runs.
        int id;
        missingView: {
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingView;
            }

            // Casts the root to LinearLayout; a root of another type throws ClassCastException.
            return new SplashDialogBinding((LinearLayout) rootView, adContainer);
        }
        // 到这里说明 adContainer 为空，抛出带对应 ID 的异常提醒开发者 XML 出现问题
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SplashDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashDialogBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates without attaching so the dialog root is returned; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.splash_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
    return bind(root);
}
}
