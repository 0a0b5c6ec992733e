package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Holds typed references to the views of the dialog_input_phone layout. Building an instance
 * requires etContact, ivCha and tvConfirm all to be present.
 */
public final class InputPhoneDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final ImageView ivCha;

    @NonNull
    public final TextView tvConfirm;

    private InputPhoneDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText etContact,
            @NonNull ImageView ivCha, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etContact = etContact;
        this.ivCha = ivCha;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so root is the layout's own
        // root. A true attachToParent with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_input_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputPhoneDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block leaves id set to the lookup that failed, so the exception
        // names the first missing view in this order.
        missingId: {
            id = R.id.et_contact;
            EditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) {
                break missingId;
            }

            id = R.id.iv_cha;
            ImageView ivCha = ViewBindings.findChildViewById(rootView, id);
            if (ivCha == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new InputPhoneDialogBinding((FrameLayout) rootView, etContact, ivCha, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
