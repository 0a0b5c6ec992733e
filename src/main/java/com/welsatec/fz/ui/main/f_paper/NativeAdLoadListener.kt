/*
 * Refills the activity's ad cache with a newly loaded batch, resets its index to zero, and calls
 * showAds with the flag given at construction.
 */
package com.welsatec.fz.ui.main.f_paper

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NativeAdLoadListener(
    private val activity: PicDetailActivity2,
    private val shouldShow: Boolean,
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        if (!ads.isNullOrEmpty()) {
            activity.cachedAds.clear()
            activity.adIndex = 0
            activity.cachedAds.addAll(ads)
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
            // Runs only after the cache and index are reset, so showAds sees the new batch; null
            // or empty batches never reach it.
            activity.showAds(shouldShow)
        }
    }
}
