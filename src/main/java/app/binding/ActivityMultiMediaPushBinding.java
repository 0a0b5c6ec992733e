/*
 * Holds typed references to the root ConstraintLayout and fifteen child views of the
 * activity_multi_media_push layout: a container, the main image and its thumbnail, several
 * LinearLayout sections, a Lottie loading animation, a circular progress view, a text label and a
 * video area. Callers get an instance from inflate, which inflates the layout and passes the root
 * to bind, or from bind on a root that is already inflated. bind looks up each child by ID in a
 * fixed order. It either returns a fully populated binding or throws naming the first ID it could
 * not find, so no field is null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;
import com.welsatec.fz.widget.image.CircleProgressView;
import com.welsatec.fz.widget.image.GlideImageView;

// ActivityMultiMediaPushBinding封装activity_multi_media_push的所有视图
public final class ActivityMultiMediaPushBinding implements ViewBinding {
    // ConstraintLayout是整个界面的根
    @NonNull
    private final ConstraintLayout rootLayout;

    // 容器 FrameLayout (container)
    @NonNull
    public final FrameLayout containerLayout;
    // 显示图片的 GlideImageView (img)
    @NonNull
    public final GlideImageView image;
    // 缩略图 (img_thumb)
    @NonNull
    public final ImageView thumbImage;

    // 返回按钮 (iv_back)
    @NonNull
    public final LinearLayout backButton;
    // 原图图标 (iv_original_pic)
    @NonNull
    public final ImageView originalPicImage;
    // ll_desktop 布局
    @NonNull
    public final LinearLayout desktopLayout;
    // 加载中布局 (ll_loading_view)
    @NonNull
    public final LinearLayout loadingLayout;
    // ll_lock 布局
    @NonNull
    public final LinearLayout lockLayout;
    // 菜单区域 (ll_menu)
    @NonNull
    public final LinearLayout menuLayout;
    // 原图入口容器 (ll_original_pic)
    @NonNull
    public final LinearLayout originalPicLayout;

    // 加载动画 (loading_view)
    @NonNull
    public final LottieAnimationView loadingAnimation;
    // 图片布局 (pic_layout)
    @NonNull
    public final ConstraintLayout picLayout;

    // 进度视图 (progress_view)
    @NonNull
    public final CircleProgressView progressView;

    // TextView原图说明文字
    @NonNull
    public final TextView originalPicText;

    // 视频区域 (video_layout)
    @NonNull
    public final RelativeLayout videoLayout;

    // 私有构造将全部子视收集到一个绑定里，外部不能直接实例化
    private ActivityMultiMediaPushBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull FrameLayout containerLayout,
        @NonNull GlideImageView image,
        @NonNull ImageView thumbImage,
        @NonNull LinearLayout backButton,
        @NonNull ImageView originalPicImage,
        @NonNull LinearLayout desktopLayout,
        @NonNull LinearLayout loadingLayout,
        @NonNull LinearLayout lockLayout,
        @NonNull LinearLayout menuLayout,
        @NonNull LinearLayout originalPicLayout,
        @NonNull LottieAnimationView loadingAnimation,
        @NonNull ConstraintLayout picLayout,
        @NonNull CircleProgressView progressView,
        @NonNull TextView originalPicText,
        @NonNull RelativeLayout videoLayout
    ) {
        // Each argument has already been null-checked by bind, the only caller, so the values are
        // stored unchanged; the root stays private and is reached only through getRoot.
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.image = image;
        this.thumbImage = thumbImage;
        this.backButton = backButton;
        this.originalPicImage = originalPicImage;
        this.desktopLayout = desktopLayout;
        this.loadingLayout = loadingLayout;
        this.lockLayout = lockLayout;
        this.menuLayout = menuLayout;
        this.originalPicLayout = originalPicLayout;
        this.loadingAnimation = loadingAnimation;
        this.picLayout = picLayout;
        this.progressView = progressView;
        this.originalPicText = originalPicText;
        this.videoLayout = videoLayout;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
     * use layout-specific methods without casting.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    // bind方法把XML里的ID到字段一一映射，需注意对应关系与布局保持一致
    @NonNull
    public static ActivityMultiMediaPushBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the ID of
        // the lookup that failed; every step assigns it before searching.
        int id;
        // Breaking out of this labeled block is the only failure path: any lookup that returns
        // null skips the return and falls through to the exception code below.
        missingView: {
            id = R.id.container;
            // findChildViewById searches the root's children for this ID and returns null when
            // none matches; the result is cast to the declared type on assignment, so a view of
            // another class under this ID throws ClassCastException here instead.
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingView;
            }

            id = R.id.img;
            GlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingView;
            }

            // Lookups stop at the first null, so if both img_thumb and loading_view were missing,
            // the exception would name only img_thumb.
            id = R.id.img_thumb;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingView;
            }

            id = R.id.iv_back;
            LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingView;
            }

            id = R.id.iv_original_pic;
            ImageView originalPicImage = ViewBindings.findChildViewById(rootView, id);
            if (originalPicImage == null) {
                break missingView;
            }

            id = R.id.ll_desktop;
            LinearLayout desktopLayout = ViewBindings.findChildViewById(rootView, id);
            if (desktopLayout == null) {
                break missingView;
            }

            id = R.id.ll_loading_view;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingView;
            }

            id = R.id.ll_lock;
            LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
            if (lockLayout == null) {
                break missingView;
            }

            id = R.id.ll_menu;
            LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingView;
            }

            id = R.id.ll_original_pic;
            LinearLayout originalPicLayout = ViewBindings.findChildViewById(rootView, id);
            if (originalPicLayout == null) {
                break missingView;
            }

            id = R.id.loading_view;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingView;
            }

            id = R.id.pic_layout;
            ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
            if (picLayout == null) {
                break missingView;
            }

            id = R.id.progress_view;
            CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingView;
            }

            id = R.id.tv_original_pic;
            TextView originalPicText = ViewBindings.findChildViewById(rootView, id);
            if (originalPicText == null) {
                break missingView;
            }

            id = R.id.video_layout;
            RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingView;
            }

            // The root is cast to ConstraintLayout only after every child is found; a root of
            // another type throws ClassCastException here, not the missing-view exception.
            return new ActivityMultiMediaPushBinding(
                (ConstraintLayout) rootView,
                containerLayout, image, thumbImage, backButton, originalPicImage, desktopLayout,
                loadingLayout, lockLayout, menuLayout, originalPicLayout, loadingAnimation,
                picLayout, progressView, originalPicText, videoLayout
            );
        }
        // 到这里说明有字段没找到，等同于 XML 和代码不一致或某个控件被删除了
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the integer ID into its full name, so the message reads like
        // "Missing required view with ID: <package>:id/ll_menu".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityMultiMediaPushBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching, so the inflated root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiMediaPushBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates with attach set to false so the call returns the layout root itself
        // (with true it would return the parent); a given parent only supplies layout params for
        // the root.
        View root = inflater.inflate(R.layout.activity_multi_media_push, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation; passing true requires a non-null parent,
            // because parent is dereferenced here.
            parent.addView(root);
        }
    // bind runs on every inflate, so a layout that lacks any required ID fails at creation, not at
    // the first use of a field.
    return bind(root);
}
}
