/*
 * Loads one interstitial through the SDK that config.resource selects, suspending until that SDK's
 * callback reports success or failure or seven seconds pass, and later shows it with the matching
 * show call. loadAdOnly and showAd are separate so a bidding can load many instances and show only
 * the winner, while show does both in one step. Load outcomes are also written to the shared
 * loaded and failed flags. Either SDK's close callback reaches onClose through closed.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import download.DownloadConfirm
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Interstitial from one source chosen by config.resource: 2 GDT (full-screen form when fullScreen),
 * 10 CSJ full-screen video.
 */
class InteractionAdRaw(
    override val adCode: String,
    override val activity: FragmentActivity,
    private val fullScreen: Boolean,
) : AdRaw() {

    private var qqAd: UnifiedInterstitialAD? = null
    private var csjAd: TTFullScreenVideoAd? = null

    private var onClose: (() -> Unit)? = null

    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    /** Loads and shows once loaded; nothing is shown when loading fails. */
    fun show() {
        activity.lifecycleScope.launch {
            if (loadAdOnly()) showAd()
        }
    }

    suspend fun loadAdOnly(): Boolean =
        prepareAd() && when (config.resource) {
            2 -> loadQq()
            10 -> loadCsj()
            else -> false
        }

    fun showAd() {
        when (config.resource) {
            // fullScreen picks the same form here as it did at load time, so a full-screen load is
            // shown with showFullScreenAD. When no load has run, the ad field is null and nothing
            // is shown.
            2 -> if (fullScreen) qqAd?.showFullScreenAD(activity) else qqAd?.show()
            10 -> csjAd?.showFullScreenVideoAd(activity)
        }
    }

    private fun closed() {
        Log.d(TAG, "${config.resourceName()} - [广告交互] - 关闭")
        onClose?.invoke()
    }

    private suspend fun loadQq(): Boolean =
        withTimeoutOrNull(7000) {
            suspendCancellableCoroutine {
                qqAd = UnifiedInterstitialAD(activity, config.adsId, object : UnifiedInterstitialADListener {
                    override fun onADReceive() {
                        loaded[0] = true
                        it.resume(true)
                    }

                    override fun onNoAD(error: AdError?) {
                        Log.e(TAG, "${config.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                        failed[0] = true
                        it.resume(false)
                    }

                    override fun onADExposure() {
                        Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
                    }

                    override fun onADClosed() = closed()
                })
                qqAd?.setDownloadConfirmListener(DownloadConfirm.LISTENER)
                if (fullScreen) qqAd?.loadFullScreenAD() else qqAd?.loadAD()
            }
        } ?: false

    private suspend fun loadCsj(): Boolean =
        withTimeoutOrNull(7000) {
            suspendCancellableCoroutine {
                val slot = AdSlot.Builder()
                    .setCodeId(config.adsId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build()
                TTAdSdk.getAdManager().createAdNative(activity)
                    .loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.e(TAG, "${config.resourceName()} - 预加载失败 - $code $message")
                            failed[1] = true
                            it.resume(false)
                        }

                        // This callback does not resume the wait. It keeps the ad and sets its
                        // close listener, and the result comes later from the cache callback below
                        // or from onError.
                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                            csjAd = ad
                            ad?.setFullScreenVideoAdInteractionListener(object :
                                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {
                                    Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
                                }

                                override fun onAdClose() = closed()
                            })
                        }

                        // Shown only once the video is cached.
                        override fun onFullScreenVideoCached() {
                            // Reports success only when an ad object arrived before caching
                            // finished.
                            loaded[1] = csjAd != null
                            it.resume(loaded[1])
                        }
                    })
            }
        } ?: false
}
