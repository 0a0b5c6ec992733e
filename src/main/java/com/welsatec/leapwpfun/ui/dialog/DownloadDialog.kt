/*
 * A dialog the user cannot dismiss, showing a percent value on a bar and as a label; callers push
 * each new value through refreshProgress.
 */
package com.welsatec.leapwpfun.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogDownloadBinding

/** The progress of a download, in percent. */
class DownloadDialog : DialogFragment() {

    private var binding: DialogDownloadBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return DialogDownloadBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * Before onCreateView runs, binding is null, so values pushed then are dropped rather than
     * kept.
     */
    fun refreshProgress(progress: Int) {
        binding?.let {
            it.progressBar.progress = progress
            it.progressText.text = "$progress%"
        }
    }
}
