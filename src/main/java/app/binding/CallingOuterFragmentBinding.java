/*
 * Wraps an inflated calling_outer_fragment layout and exposes its six required child views as
 * final fields, each found once when the binding is built. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds each child by id, stops at the first one missing,
 * and otherwise calls the private constructor. bind can also be called directly on a view inflated
 * elsewhere. Fields are set only in the constructor, so a binding never changes after bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

public final class CallingOuterFragmentBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the incoming view to LinearLayout after
     * all lookups succeed, so a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnA;

    @NonNull
    public final TextView btnB;

    @NonNull
    public final View indicatorA;

    @NonNull
    public final View indicatorB;

    @NonNull
    public final ConstraintLayout layoutSearch;

    @NonNull
    public final ViewPager viewPager;

    private CallingOuterFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
                                        @NonNull TextView btnB, @NonNull View indicatorA, @NonNull View indicatorB,
                                        @NonNull ConstraintLayout layoutSearch,
                                        @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnA = btnA;
        this.btnB = btnB;
        this.indicatorA = indicatorA;
        this.indicatorB = indicatorB;
        this.layoutSearch = layoutSearch;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallingOuterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallingOuterFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params are applied to the root, but attach is always
        // false. Inflating with attach true would return the parent instead of the layout root,
        // and bind needs the layout root.
        View root = inflater.inflate(R.layout.calling_outer_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallingOuterFragmentBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.btnA;
            TextView btnA = ViewBindings.findChildViewById(rootView, id);
            if (btnA == null) {
                break missingId;
            }

            id = R.id.btnB;
            TextView btnB = ViewBindings.findChildViewById(rootView, id);
            if (btnB == null) {
                break missingId;
            }

            id = R.id.indicatorA;
            View indicatorA = ViewBindings.findChildViewById(rootView, id);
            if (indicatorA == null) {
                break missingId;
            }

            id = R.id.indicatorB;
            View indicatorB = ViewBindings.findChildViewById(rootView, id);
            if (indicatorB == null) {
                break missingId;
            }

            id = R.id.layoutSearch;
            ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new CallingOuterFragmentBinding((LinearLayout) rootView, btnA, btnB, indicatorA,
                    indicatorB, layoutSearch, viewPager);
        }
        // id still holds the lookup that failed. For example, if only viewPager is absent, the
        // five earlier checks pass, id equals R.id.viewPager, and the message ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
