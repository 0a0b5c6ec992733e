/*
 * Shows a centred, full-width dialog with a close icon, a confirm action and a leave action, and
 * may fill its container with a native express ad. confirmAction runs on the confirm view and
 * cancelAction runs only on the leave view, each followed by dismissal; the close icon just
 * dismisses. Ad loading is queued on the container after the view is created.
 */
package com.welsatec.fz.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.welsatec.fz.R
import com.welsatec.fz.ad.raw.NativeExpressAdRaw
import app.binding.DialogDontGoBinding
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.utils.PreventDoubleListener as PreventDoubleClickListener
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled

class DontGoDialog : BaseDialogFragment() {
    private lateinit var binding: DialogDontGoBinding

    /**
     * Callbacks set by the host before showing; when they are null, the buttons only dismiss.
     */
    var confirmAction: (() -> Unit)? = null
    var cancelAction: (() -> Unit)? = null

    /**
     * Does not invoke cancelAction, unlike the leave button.
     */
    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        confirmAction?.invoke()
        dismissAllowingStateLoss()
    }

    private fun loadExpressAd() {
        // The ad loads only when the general and the ad version switches are on; otherwise nothing
        // is put into the container.
        if (commonAdEnabled() && adVersionEnabled()) {
            // Built from the activity, so this must run while the fragment is attached;
            // requireActivity throws otherwise.
            val raw = NativeExpressAdRaw(
                "dd_quit_app_xxl_code", requireActivity(),
                280f
            )
            raw.loadAd(binding.adContainer)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Same window setup as the category dialog, but centred and without clearing the
                // decor padding; the width comes from the system display metrics.
                val metrics = Resources.getSystem().displayMetrics
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.CENTER
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.splash_dialog_style)
                window.setLayout(metrics.widthPixels, window.attributes.height)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DialogDontGoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imgDismiss.setOnClickListener(this::onCancelClicked)
        binding.tvGoWeface.setOnClickListener(this::onConfirmClicked)
        // Unlike the close icon, this path reports the leave choice to the host through
        // cancelAction before dismissing.
        binding.tvLeave.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                cancelAction?.invoke()
                dismissAllowingStateLoss()
            }
        })

        // Posting defers loading until the runnable queued on the container runs, after
        // onViewCreated has returned.
        binding.adContainer.post {
            loadExpressAd()
        }
    }

    companion object Factory {
        /**
         * The arguments are an empty Bundle; nothing is read from them.
         */
        fun create(): DontGoDialog {
            val args = Bundle()
            val dialog = DontGoDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
