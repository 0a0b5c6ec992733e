/*
 * Wraps an inflated activity_member layout with a FrameLayout root, and exposes two
 * ConstraintLayout children, a FrameLayout child and five text views as final fields. inflate
 * creates the view tree and hands its root to bind. bind searches for all eight ids in order and
 * constructs the binding only when every one is found. Otherwise it throws NullPointerException
 * carrying the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class MemberActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. It comes from the view passed to bind, cast to FrameLayout after the
     * lookups succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as ConstraintLayout, so the view under this id must be one; bind casts the generic
     * lookup result to this type when it assigns it.
     */
    @NonNull
    public final ConstraintLayout btnCoupon;

    @NonNull
    public final ConstraintLayout btnMemberCoupon;

    /**
     * Searched for by id beneath the root, so it is a separate view from rootView even though both
     * are FrameLayouts.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvCouponPrice;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvExpireTime;

    @NonNull
    public final TextView tvText;

    private MemberActivityBinding(@NonNull FrameLayout rootView,
                                  @NonNull ConstraintLayout btnCoupon,
                                  @NonNull ConstraintLayout btnMemberCoupon,
                                  @NonNull FrameLayout container, @NonNull TextView tvCountDown,
                                  @NonNull TextView tvCouponPrice, @NonNull TextView tvDiscount,
                                  @NonNull TextView tvExpireTime, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.btnCoupon = btnCoupon;
        this.btnMemberCoupon = btnMemberCoupon;
        this.container = container;
        this.tvCountDown = tvCountDown;
        this.tvCouponPrice = tvCouponPrice;
        this.tvDiscount = tvDiscount;
        this.tvExpireTime = tvExpireTime;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so no layout params come from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The return value is the layout root because attach is false; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_member, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberActivityBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.btnCoupon;
            ConstraintLayout btnCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnCoupon == null) {
                break missingId;
            }

            id = R.id.btnMemberCoupon;
            ConstraintLayout btnMemberCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnMemberCoupon == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_coupon_price;
            TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponPrice == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvExpireTime;
            TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new MemberActivityBinding((FrameLayout) rootView, btnCoupon, btnMemberCoupon,
                    container, tvCountDown, tvCouponPrice, tvDiscount, tvExpireTime, tvText);
        }
        // For example, if tvDiscount and tv_text are both absent, the first five lookups succeed
        // and the sixth breaks out with id set to R.id.tvDiscount. Only that id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
