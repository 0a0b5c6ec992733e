/*
 * Wraps an inflated dialog_tip_accessibility layout and exposes eight required descendants under a
 * FrameLayout root: four text views, two image views and two LinearLayouts. bind looks them up in
 * a fixed order. It either builds the binding, whose fields never change afterwards, or throws
 * NullPointerException for the first missing id. inflate only produces the root and passes it to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class TipAccessibilityDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from bind's argument, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as TextView, and bind assigns the lookup result to this type, so a view of another
     * class under btnOk fails with ClassCastException.
     */
    @NonNull
    public final TextView btnOk;

    @NonNull
    public final ImageView ivFinger1;

    @NonNull
    public final ImageView ivFinger2;

    @NonNull
    public final LinearLayout layoutSec1;

    @NonNull
    public final LinearLayout layoutSec2;

    @NonNull
    public final TextView tvSecTitle1;

    @NonNull
    public final TextView tvSecTitle2;

    @NonNull
    public final TextView tvTitle;

    private TipAccessibilityDialogBinding(@NonNull FrameLayout rootView,
                                          @NonNull TextView btnOk, @NonNull ImageView ivFinger1,
                                          @NonNull ImageView ivFinger2, @NonNull LinearLayout layoutSec1,
                                          @NonNull LinearLayout layoutSec2, @NonNull TextView tvSecTitle1,
                                          @NonNull TextView tvSecTitle2, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivFinger1 = ivFinger1;
        this.ivFinger2 = ivFinger2;
        this.layoutSec1 = layoutSec1;
        this.layoutSec2 = layoutSec2;
        this.tvSecTitle1 = tvSecTitle1;
        this.tvSecTitle2 = tvSecTitle2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipAccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipAccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns this layout's root; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.dialog_tip_accessibility, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipAccessibilityDialogBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        // The order of lookups here decides which id is reported when several are missing.
        missingId: {
            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.ivFinger1;
            ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
            if (ivFinger1 == null) {
                break missingId;
            }

            id = R.id.ivFinger2;
            ImageView ivFinger2 = ViewBindings.findChildViewById(rootView, id);
            if (ivFinger2 == null) {
                break missingId;
            }

            id = R.id.layoutSec1;
            LinearLayout layoutSec1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutSec1 == null) {
                break missingId;
            }

            id = R.id.layoutSec2;
            LinearLayout layoutSec2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutSec2 == null) {
                break missingId;
            }

            id = R.id.tvSecTitle1;
            TextView tvSecTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecTitle1 == null) {
                break missingId;
            }

            id = R.id.tvSecTitle2;
            TextView tvSecTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecTitle2 == null) {
                break missingId;
            }

            // tvTitle is the last lookup, so its absence is reported only if every other child was
            // found.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed.
            return new TipAccessibilityDialogBinding((FrameLayout) rootView, btnOk, ivFinger1,
                    ivFinger2, layoutSec1, layoutSec2, tvSecTitle1, tvSecTitle2, tvTitle);
        }
        // For example, with layoutSec2 missing, the first four lookups pass, id equals
        // R.id.layoutSec2 here, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
