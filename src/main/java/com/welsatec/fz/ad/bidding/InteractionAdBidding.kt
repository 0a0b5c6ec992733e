package com.welsatec.fz.ad.bidding

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.ad.raw.InteractionAdRaw
import kotlinx.coroutines.launch

/**
 * Interstitial bidding: loads an InteractionAdRaw for every configured source and shows the
 * winner. Nothing is shown when none loads.
 */
class InteractionAdBidding(
    private val adCode: String,
    private val activity: FragmentActivity,
) {

    private var onClose: (() -> Unit)? = null

    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    fun show() {
        activity.lifecycleScope.launch {
            val ad = bid(adCode, { InteractionAdRaw(adCode, activity, false).apply { config = it } }) {
                it.loadAdOnly()
            }
            ad?.setOnClose { onClose?.invoke() }
            ad?.showAd()
        }
    }
}
