/*
 * Shows a full-screen, non-cancelable confirmation for the current discount, with a live countdown
 * and a pay button that passes that discount to the parent MemberDiscountDialog. Both the discount
 * and the countdown come from DiscountCache. onViewCreated reads the current discount once and
 * dismisses straight away if there is none; otherwise it wires the buttons and starts collecting
 * countdownFlow into the countdown text.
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
import androidx.lifecycle.lifecycleScope
import cache.DiscountCache
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment
import app.binding.DialogConfirmBinding
import ext.click
import kotlinx.coroutines.launch

class ConfirmDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(): ConfirmDialog {
            val args = Bundle()
            val fragment = ConfirmDialog()
            // Back presses and outside taps do not close this dialog, so it has to be dismissed
            // from code.
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogConfirmBinding

    var confirmListener: (() -> Unit)? = null

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window ?: return

        // 获取屏幕宽高
        val dm = Resources.getSystem().displayMetrics
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height fills the screen as well as the width, so the layout covers the whole
        // display.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setWindowAnimations(R.style.splash_dialog_style)
        window.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current discount, the dialog returns here, before any listener or countdown
        // collection is set up.
        val discountData = DiscountCache.currentDiscount() ?: run {
            dismissAllowingStateLoss()
            return
        }

        binding.tvCancel.setOnClickListener(::onConfirmClicked)

        // This dialog must be shown as a child of a MemberDiscountDialog, or the cast throws. The
        // pay tap does not dismiss this dialog itself.
        binding.tvPay.click {
            (parentFragment as MemberDiscountDialog).onBuy(discountData)
        }

        buildExpireTime()
    }

    private fun onConfirmClicked(view: View) {
        dismissAllowingStateLoss()
        confirmListener?.invoke()
    }

    private fun buildExpireTime() {
        // Collection runs in the fragment's lifecycleScope and writes each emitted countdown
        // string into tvCountDown until the fragment is destroyed.
        lifecycleScope.launch {
            DiscountCache.countdownFlow.collect {
                binding.tvCountDown.text = it
            }
        }
    }

}
