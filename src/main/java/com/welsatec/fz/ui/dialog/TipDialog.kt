/*
 * Shows a centred, full-width tip dialog whose message comes from the "tipText" argument that
 * newInstance stores. onActivityCreated adjusts the window once the dialog exists, and
 * onCreateView inflates the binding. onViewCreated then fills the text and wires the confirm and
 * close views, both of which only dismiss.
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
import android.view.Window
import android.view.WindowManager

import com.welsatec.fz.R
import app.binding.DialogTipBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

class TipDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTipBinding

    companion object {
        /**
         * The text travels in the arguments Bundle rather than a field, so it is restored with the
         * fragment if the system recreates it.
         */
        fun newInstance(tipText: String): TipDialog {
            val args = Bundle()
            val fragment = TipDialog()
            args.putString("tipText", tipText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.run {
                decorView.setPadding(0, 0, 0, 0)
                val dm = Resources.getSystem().getDisplayMetrics()
                attributes.gravity = Gravity.CENTER
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(attributes)
                setWindowAnimations(R.style.splash_dialog_style)
                val lp = window?.attributes;
                // The width becomes the full screen width in pixels from the system display
                // metrics. The transparent background then lets the inflated layout draw its own
                // shape edge to edge.
                setLayout(dm.widthPixels, lp?.height!!);
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            // The title feature must be requested before the dialog's content view is set, which
            // is why this runs ahead of inflation.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tipText = arguments?.getString("tipText")
        // Without the argument, the layout's own text stays in place.
        if (tipText != null) {
            binding.tvTip.text = tipText
        }
        binding.tvConfirm.setOnClickListener {
            // dismissAllowingStateLoss does not throw if the tap lands after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
        binding.ivCha.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
