/*
 * Shows a centred confirm/cancel dialog whose two buttons close it and then run an optional
 * callback set by the host. onActivityCreated sizes the window once the dialog exists,
 * onCreateView inflates the binding, and onViewCreated attaches the listeners. A callback must be
 * assigned before the click for it to have any effect.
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

import com.welsatec.fz.R
import com.welsatec.fz.databinding.DialogUploadSuccBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

import com.welsatec.leapwpfun.utils.PreventDoubleListener as PreventDoubleClickListener

class UploadSuccDialog : BaseDialogFragment() {

    private lateinit var binding: DialogUploadSuccBinding

    /**
     * Both callbacks are plain fields, not arguments. They are null again after the fragment is
     * recreated, and a click then only dismisses.
     */
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.run {
                decorView.setPadding(0, 0, 0, 0);
                val dm = Resources.getSystem().getDisplayMetrics();
                attributes.gravity = Gravity.CENTER
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(attributes)
                setWindowAnimations(R.style.splash_dialog_style)
                val lp = window?.attributes;
                // The layout width becomes the screen width in pixels, while the height keeps the
                // WRAP_CONTENT set just above.
                setLayout(dm.widthPixels, lp?.height!!);
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogUploadSuccBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each handler dismisses first and then invokes its callback. A callback that opens
        // another screen or dialog therefore runs after this one has been asked to close.
        binding.tvConfirm.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                dismissAllowingStateLoss()
                confirmCallback?.invoke()
            }
        })
        binding.tvCancel.setOnClickListener(object : PreventDoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                dismissAllowingStateLoss()
                cancelCallback?.invoke()
            }
        })
    }
}
