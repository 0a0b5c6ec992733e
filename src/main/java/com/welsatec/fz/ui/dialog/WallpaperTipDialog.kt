/*
 * Shows a centered, screen-wide tip dialog with confirm and cancel buttons, and each button runs
 * its optional callback and then dismisses. onCreateView drops the title and inflates the binding,
 * onViewCreated wires the buttons, and onActivityCreated sizes the window. A callback can be set
 * at any time before its button is tapped.
 */
package com.welsatec.fz.ui.dialog

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment
import app.binding.DialogWallpaperTipBinding
import ext.click

class WallpaperTipDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(): WallpaperTipDialog {
            val args = Bundle()
            val fragment = WallpaperTipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogWallpaperTipBinding

    /**
     * Runs when confirm is tapped, just before the dialog dismisses; if it is null, the tap only
     * dismisses.
     */
    var confirmListener: (() -> Unit)? = null

    /**
     * Works the same way for the cancel button.
     */
    var cancelListener: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When there is no dialog window, for example when the fragment is shown embedded, there
        // is nothing to size, so setup stops here.
        val window = dialog?.window ?: return

        window.decorView.setPadding(0, 0, 0, 0)
        // 获取屏幕宽高
        val dm = Resources.getSystem().displayMetrics
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setWindowAnimations(R.style.splash_dialog_style)
        // Replaces the MATCH_PARENT width with the system screen width in pixels and keeps the
        // WRAP_CONTENT height.
        window.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWallpaperTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvConfirm.click {
            confirmListener?.invoke()
            dismissAllowingStateLoss()
        }

        binding.tvCancel.click {
            cancelListener?.invoke()
            dismissAllowingStateLoss()
        }

    }

}
