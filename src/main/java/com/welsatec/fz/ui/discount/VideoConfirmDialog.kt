/*
 * Shows a full-screen, non-cancelable confirmation above MemberVideoDialog, built from the
 * discount passed through its arguments. newInstance stores the DiscountBean as a Serializable
 * under "discountData", and onViewCreated reads it back before wiring the buttons, so without that
 * argument neither button responds. The give-up path runs the caller's onConfirmListener, and the
 * other path calls the parent's showVideo with the same bean; both then dismiss this dialog.
 */
package com.welsatec.fz.ui.discount

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.fz.R
import com.welsatec.fz.http.bean.DiscountBean
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.databinding.DialogVideoConfirmBinding
import ext.click

/**
 * Asks whether to give up the video offer. tvCancel gives up, and tvConfirm goes back to
 * watching a video.
 */
class VideoConfirmDialog : BaseDialogFragment() {
    private lateinit var binding: DialogVideoConfirmBinding

    /**
     * Set by the caller after newInstance and before show; if it is null, giving up only dismisses
     * this dialog.
     */
    var onConfirmListener: (() -> Unit)? = null

    companion object Factory {
        fun newInstance(discountData: DiscountBean): VideoConfirmDialog {
            val args = Bundle().apply {
                putSerializable("discountData", discountData)
            }
            return VideoConfirmDialog().apply {
                arguments = args
                isCancelable = false
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getSerializable("discountData")?.let { bean ->
            val discountData = bean as DiscountBean
            binding.run {
                tvCancel.setOnClickListener {
                    // The listener runs before this dialog is dismissed; in MemberVideoDialog it
                    // also closes the parent.
                    onConfirmListener?.invoke()
                    dismissAllowingStateLoss()
                }
                // Requires that this dialog is hosted as a child of MemberVideoDialog, or the cast
                // throws ClassCastException; the parent stays open while it loads another video.
                tvConfirm.click {
                    (parentFragment as MemberVideoDialog).showVideo(discountData)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogVideoConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies the same full-screen, transparent window setup as MemberVideoDialog: the width
        // comes from the system display metrics, and the height is MATCH_PARENT.
        val window = dialog?.window ?: return
        val metrics = Resources.getSystem().displayMetrics

        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.splash_dialog_style)
        window.setLayout(metrics.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
