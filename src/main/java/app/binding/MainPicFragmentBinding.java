/*
 * Wraps an inflated fragment_main_pic layout whose root is a ConstraintLayout, and exposes six
 * required descendants, including a MagicIndicator and a ViewPager. bind takes each
 * findChildViewById result as the declared field type. A view of another class under a matching id
 * therefore fails with ClassCastException at that assignment. inflate produces the root and
 * delegates to bind, which throws NullPointerException for the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MainPicFragmentBinding implements ViewBinding {
    /**
     * getRoot returns this typed as ConstraintLayout, narrowing the View return type that
     * ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCloseHomePop;

    @NonNull
    public final ImageView btnHomePop;

    @NonNull
    public final ImageView ivGotoTop;

    @NonNull
    public final LinearLayout layoutHomePop;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    private MainPicFragmentBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView btnCloseHomePop, @NonNull ImageView btnHomePop,
                                   @NonNull ImageView ivGotoTop, @NonNull LinearLayout layoutHomePop,
                                   @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnCloseHomePop = btnCloseHomePop;
        this.btnHomePop = btnHomePop;
        this.ivGotoTop = ivGotoTop;
        this.layoutHomePop = layoutHomePop;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. Because no parent generates layout params,
        // the inflater ignores the root's own layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainPicFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it is used here only to build layout params. Adding the root to
        // it happens separately below, so inflate returns the layout root.
        View root = inflater.inflate(R.layout.fragment_main_pic, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPicFragmentBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        // Lookups run in field order, and each assigns id before searching so the error path below
        // can report it.
        missingId: {
            id = R.id.btn_close_home_pop;
            ImageView btnCloseHomePop = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseHomePop == null) {
                break missingId;
            }

            id = R.id.btn_home_pop;
            ImageView btnHomePop = ViewBindings.findChildViewById(rootView, id);
            if (btnHomePop == null) {
                break missingId;
            }

            id = R.id.iv_goto_top;
            ImageView ivGotoTop = ViewBindings.findChildViewById(rootView, id);
            if (ivGotoTop == null) {
                break missingId;
            }

            id = R.id.layout_home_pop;
            LinearLayout layoutHomePop = ViewBindings.findChildViewById(rootView, id);
            if (layoutHomePop == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed.
            return new MainPicFragmentBinding((ConstraintLayout) rootView, btnCloseHomePop,
                    btnHomePop, ivGotoTop, layoutHomePop, magicIndicator, viewPager);
        }
        // For example, with btn_home_pop missing, the first check passes and the second breaks
        // with id equal to R.id.btn_home_pop. Later ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
