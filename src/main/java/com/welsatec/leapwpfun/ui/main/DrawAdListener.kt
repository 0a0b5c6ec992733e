/*
 * Replaces the activity's ad cache with each loaded batch of express ads and resets the consumed
 * count to zero; load errors are only logged.
 */
package com.welsatec.leapwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class DrawAdListener(
    private val activity: PicDetailActivity
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, msg: String) {
        Log.d(activity.TAG, "onError code: $code message: $msg")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // A null or empty result leaves the old cache and its count untouched.
        if (ads.isNullOrEmpty()) return
        activity.cachedAds.clear()
        activity.consumedCount = 0
        activity.cachedAds.addAll(ads)
        Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
    }
}
