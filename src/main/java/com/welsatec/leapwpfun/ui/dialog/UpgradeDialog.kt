/*
 * Shows an upgrade dialog with a button that calls clickAction and a progress bar that outside
 * code drives through updateProgress. The view binding is set in onCreateView, so updateProgress
 * and the click wiring depend on the view already existing.
 */
package com.welsatec.leapwpfun.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.databinding.DialogUpgradeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min
import com.welsatec.fz.ui.base.BaseDialogFragment

class UpgradeDialog : BaseDialogFragment() {
    private lateinit var binding: DialogUpgradeBinding

    var clickAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return DialogUpgradeBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnUpgrade.setOnClickListener { clickAction?.invoke() }
    }

    /**
     * Values above 100 are capped, so 120 shows as 100. Binding is lateinit, so calling this
     * before onCreateView throws.
     */
    fun updateProgress(progress: Int) {
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                binding.proUpgrade.progress = min(progress, 100)
            }
        }
    }
}
