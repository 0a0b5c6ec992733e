/*
 * Shows a dialog fragment holding the studio progress layout, which the user cannot dismiss; it
 * stays up until code dismisses it.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.fz.databinding.StudioProgressDialogBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

/** Blocking progress spinner shown while an ad or an order is on its way. */
class ProgressDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With cancelable off, back presses and taps outside leave the dialog up.
        isCancelable = false
        return StudioProgressDialogBinding.inflate(inflater, container, false).root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after the dialog window exists, so only the layout's own drawing shows around
        // the spinner.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
