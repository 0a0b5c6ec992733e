/*
 * Runs a bid on the activity's lifecycle scope and, once there is a winner, hands it the stored
 * callbacks before showing it; if no source loads, onFail runs and nothing is shown.
 */
package com.welsatec.fz.ad.bidding

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.ad.raw.SplashAdRaw
import kotlinx.coroutines.launch

/**
 * Splash bidding: loads a SplashAdRaw for every configured source and shows the winner in
 * container. onFail runs when none loads.
 */
class SplashAdBidding(
    private val adCode: String,
    private val activity: FragmentActivity,
    private val container: FrameLayout,
) {

    private var onShow: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var onFail: (() -> Unit)? = null

    fun setOnShow(onShow: () -> Unit) {
        this.onShow = onShow
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    fun setOnFail(onFail: () -> Unit) {
        this.onFail = onFail
    }

    fun loadAdAndShow() {
        activity.lifecycleScope.launch {
            val ad = bid(adCode, { SplashAdRaw(adCode, activity, container).apply { config = it } }) {
                it.loadAdOnly()
            }
            if (ad == null) {
                onFail?.invoke()
                return@launch
            }
            // The callbacks are read only when the bid ends, so setters called after loadAdAndShow
            // but before then still take effect; the same onFail is also handed to the winner.
            ad.onShow = onShow
            ad.onDismiss = onDismiss
            ad.onFail = onFail
            ad.showAd()
        }
    }
}
