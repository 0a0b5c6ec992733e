/*
 * Refills the activity's ad cache the same way as the draw ad listener, then starts the activity's
 * data load with the refresh flag given at construction.
 */
package com.welsatec.leapwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class FirstLoadAdListener(
    private val activity: PicDetailActivity,
    private val isRefresh: Boolean
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, msg: String) {
        Log.d(activity.TAG, "onError code: $code message: $msg")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if (ads.isNullOrEmpty()) return
        activity.cachedAds.clear()
        activity.consumedCount = 0
        activity.cachedAds.addAll(ads)
        Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        // Data loads only after a non-empty batch arrives; on error or an empty result loadData is
        // not called from here.
        activity.loadData(isRefresh)
    }
}
