/*
 * Receives loaded express ads for the detail activity: a non-empty batch replaces
 * activity.cachedAds and resets consumedCount to 0, while a null or empty batch or an error leaves
 * the cache as it was, and errors are only logged.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class PicDetailDrawAdListener(private val activity: PicDetailActivity)
    :TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if (ads?.isNotEmpty() == true) {
            activity.cachedAds.clear()
            activity.consumedCount = 0
            activity.cachedAds.addAll(ads)
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        }
    }

}
