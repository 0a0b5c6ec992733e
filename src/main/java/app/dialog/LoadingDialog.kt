/*
 * Shows a loading layout in a dialog with a transparent background and no dimming behind it. A
 * cancel, such as back or an outside touch when the dialog is cancelable, triggers cancelCallback.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment

class LoadingDialog : BaseDialogFragment() {

    /**
     * Called only from onCancel, so dismissing in code does not fire it.
     */
    var cancelCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // A transparent background and zero dim leave only the inflated layout visible over
            // the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0F)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.invoke()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.dialog_network_loading, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
