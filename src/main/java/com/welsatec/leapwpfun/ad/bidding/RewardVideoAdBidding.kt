/*
 * Loads a reward video for an ad code. It runs in the activity's lifecycleScope and asks
 * loadAdSources for the code's sources, then builds a RewardVideoAD from the first one with
 * resource 2. The SDK's callbacks are turned into the three optional listeners.
 */
package com.welsatec.leapwpfun.ad.bidding

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.welsatec.fz.ad.loadAdSources
import kotlinx.coroutines.launch

/**
 * The reward video of an ad code: the first GDT source the backend configures for it is loaded and
 * shown as soon as its video is cached. No GDT source, or a failed load, is a load failure.
 */
class RewardVideoAdBidding(private val adCode: String, private val activity: FragmentActivity) {

    /**
     * Read at the moment each event fires, so they must be set before loadAd; an unset listener is
     * skipped.
     */
    private var onAdLoaded: (() -> Unit)? = null
    private var onReward: (() -> Unit)? = null
    private var onLoadFailed: (() -> Unit)? = null

    fun setOnAdLoadedListener(listener: () -> Unit) {
        onAdLoaded = listener
    }

    fun setOnRewardListener(listener: () -> Unit) {
        onReward = listener
    }

    fun setOnLoadFailedListener(listener: () -> Unit) {
        onLoadFailed = listener
    }

    fun loadAd() {
        activity.lifecycleScope.launch {
            // Resource 2 is GDT; sources on other platforms are ignored.
            val source = loadAdSources(adCode).firstOrNull { it.resource == 2 }
            if (source == null) {
                onLoadFailed?.invoke()
                return@launch
            }
            // lateinit lets the listener, created inside the constructor call, reach the ad to
            // show it once cached.
            lateinit var ad: RewardVideoAD
            ad = RewardVideoAD(activity, source.adsId, object : RewardVideoADListener {
                override fun onADLoad() {
                    onAdLoaded?.invoke()
                }

                override fun onVideoCached() {
                    ad.showAD(activity)
                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    onReward?.invoke()
                }

                // An SDK error reaches the same listener as a missing source, so the caller cannot
                // tell them apart.
                override fun onError(error: AdError?) {
                    onLoadFailed?.invoke()
                }

                override fun onADShow() {}
                override fun onADExpose() {}
                override fun onADClick() {}
                override fun onVideoComplete() {}
                override fun onADClose() {}
            })
            // There is no guard here, so each loadAd call fetches the sources and builds a new ad.
            ad.loadAD()
        }
    }
}
