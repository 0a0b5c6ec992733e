/*
 * Shows a full-screen, transparent confirmation dialog for the discount held by DiscountManager,
 * and closes itself at once when there is none. The confirm button dismisses the dialog and then
 * calls onConfirmListener. The pay button passes the discount to the parent MemberDiscountDialog.
 * A lifecycle-bound coroutine feeds each expiry-time string from DiscountManager through
 * ExpireTimeCollector into the view.
 */
package com.welsatec.leapwpfun

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.welsatec.leapwpfun.http.bean.DiscountBean
import com.welsatec.leapwpfun.ui.base.BaseDialogFragment
import databinding.DialogConfirmBinding
import ext.setOnAntiShakeClickListener
import kotlinx.coroutines.launch
import utils.DiscountManager

class ConfirmDialog : BaseDialogFragment() {

    /**
     * Internal so ExpireTimeCollector can write to it; it is set in onCreateView, so reading it
     * before then throws.
     */
    internal lateinit var binding: DialogConfirmBinding

    companion object {
        fun newInstance(): ConfirmDialog {
            val args = Bundle()
            val fragment = ConfirmDialog()
            // Back presses and outside taps do not close the dialog.
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Set by the caller; it runs after the dialog is dismissed by the confirm button.
     */
    var onConfirmListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var bean: DiscountBean? = DiscountManager.getDiscountBean()
        // Without a discount there is nothing to confirm or pay, so the dialog closes before any
        // listener or the expiry flow is set up.
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.tvConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            onConfirmListener?.invoke()
        }

        // The dialog must be shown as a child of MemberDiscountDialog, or this cast throws.
        binding.tvPay.setOnAntiShakeClickListener {
            (parentFragment as MemberDiscountDialog).pay(bean)
        }

        buildExpireTime()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.let {
            val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val lp: WindowManager.LayoutParams = it.attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setWindowAnimations(R.style.splash_dialog_style)
            // The width becomes the full physical screen width in pixels, while the height keeps
            // the MATCH_PARENT set above.
            it.setLayout(metrics.widthPixels, it.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun buildExpireTime() {
        // Collection runs in the fragment's lifecycleScope, so it stops when the dialog is
        // destroyed.
        lifecycleScope.launch {
            DiscountManager.getExpireTimeFlow()
                .collect(ExpireTimeCollector(this@ConfirmDialog))
        }
    }

}
