/*
 * A two-button retry prompt: the caller passes the retry through setOnRetry, and a tap on yes
 * dismisses the dialog before running it.
 */
package com.welsatec.fz.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogPermissionRetryBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

/** Asks again for a permission the user refused: yes runs the retry, no closes. */
class PermissionRetryDialog : BaseDialogFragment() {

    /**
     * Held only in this instance, so a copy the system recreates has none and yes then just
     * closes.
     */
    private var onRetry: (() -> Unit)? = null

    fun setOnRetry(block: () -> Unit) {
        onRetry = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPermissionRetryBinding.inflate(inflater, container, false)
        binding.tvNo.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvYes.setOnClickListener {
            // Dismissed first, so the retry runs after this dialog's removal is already committed.
            dismissAllowingStateLoss()
            onRetry?.invoke()
        }
        return binding.root
    }

    companion object {
        fun newInstance() = PermissionRetryDialog()
    }
}
