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

/**
 * Holds typed references to the views of the activity_desktop_charge layout. bind either finds all
 * fifteen views, counting the root, or throws.
 */
public final class DesktopChargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final GlideImageView img;

    @NonNull
    public final ImageView imgThumb;

    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final LinearLayout llLoadingView;

    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout picLayout;

    @NonNull
    public final CircleProgressView progressView;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvLunarCalendar;

    @NonNull
    public final TextView tvSolarCalendar;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final RelativeLayout videoLayout;

    private DesktopChargeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
            @NonNull GlideImageView img, @NonNull ImageView imgThumb, @NonNull LinearLayout llBattery,
            @NonNull LinearLayout llLoadingView, @NonNull LottieAnimationView loadingView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout picLayout, @NonNull CircleProgressView progressView,
            @NonNull TextView tvBattery, @NonNull TextView tvLunarCalendar,
            @NonNull TextView tvSolarCalendar, @NonNull TextView tvTime,
            @NonNull RelativeLayout videoLayout) {
        this.rootView = rootView;
        this.container = container;
        this.img = img;
        this.imgThumb = imgThumb;
        this.llBattery = llBattery;
        this.llLoadingView = llLoadingView;
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
        this.picLayout = picLayout;
        this.progressView = progressView;
        this.tvBattery = tvBattery;
        this.tvLunarCalendar = tvLunarCalendar;
        this.tvSolarCalendar = tvSolarCalendar;
        this.tvTime = tvTime;
        this.videoLayout = videoLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DesktopChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DesktopChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root and not the parent. The root cast in bind depends on this.
        View root = inflater.inflate(R.layout.activity_desktop_charge, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DesktopChargeBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed. Only the first
        // missing view, in this order, appears in the exception.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.img;
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_thumb;
            ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgThumb == null) {
                break missingId;
            }

            id = R.id.ll_battery;
            LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
            if (llBattery == null) {
                break missingId;
            }

            id = R.id.ll_loading_view;
            LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (llLoadingView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // rootLayout is the root itself. findChildViewById searches only below the root, so
            // the root's own id could never be found by a lookup. It is taken by a cast instead,
            // which makes rootLayout and getRoot() the same object.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.pic_layout;
            ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
            if (picLayout == null) {
                break missingId;
            }

            id = R.id.progress_view;
            CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tv_lunar_calendar;
            TextView tvLunarCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tvLunarCalendar == null) {
                break missingId;
            }

            id = R.id.tv_solar_calendar;
            TextView tvSolarCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tvSolarCalendar == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.video_layout;
            RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            // The root is cast twice, here and for rootLayout. A root that is not a
            // ConstraintLayout already fails at the rootLayout cast, before the remaining lookups
            // run.
            return new DesktopChargeBinding((ConstraintLayout) rootView, container, img, imgThumb,
                    llBattery, llLoadingView, loadingView, rootLayout, picLayout, progressView,
                    tvBattery, tvLunarCalendar, tvSolarCalendar, tvTime, videoLayout);
        }
        // Turns the failed id into its full resource name, so the message names the view, for
        // example "package:id/tv_time".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
