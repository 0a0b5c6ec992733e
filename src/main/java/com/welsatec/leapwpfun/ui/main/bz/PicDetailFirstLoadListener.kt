package com.welsatec.leapwpfun.ui.main.bz

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class PicDetailFirstLoadListener(
    private val activity: PicDetailActivity,
    private val isRefresh: Boolean
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
        activity.loadData(isRefresh)
    }

    /**
     * Replaces the ad cache, resets the consumed count, then loads page data. On an error or an
     * empty list, page data is still loaded.
     */
    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if (ads?.isNotEmpty() == true) {
            activity.cachedAds.clear()
            activity.consumedCount = 0
            activity.cachedAds.addAll(ads)
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        }

        activity.loadData(isRefresh)
    }
}
