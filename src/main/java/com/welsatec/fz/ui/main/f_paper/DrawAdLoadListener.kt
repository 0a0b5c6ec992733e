/*
 * Receives the result of an express ad load and, when at least one ad arrives, replaces the
 * activity's ad cache and restarts its index at zero.
 */
package com.welsatec.fz.ui.main.f_paper

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class DrawAdLoadListener(private val activity: PicDetailActivity2) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty result leaves the previous cache and index untouched.
        if (!ads.isNullOrEmpty()) {
            activity.cachedAds.clear()
            activity.adIndex = 0
            activity.cachedAds.addAll(ads)
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        }
    }
}
