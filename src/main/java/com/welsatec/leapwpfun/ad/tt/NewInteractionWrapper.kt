/*
 * Requests a TT SDK full-screen video ad for adParam and shows it on the held activity once the
 * SDK reports the video cached. loadInteractionExpressAd builds an AdSlot from adsId and passes
 * it, with a listener, to the ad native created through TTAdManagerHolder for appId. A loaded ad
 * is stored in mttFullVideoAd and given an interaction listener that forwards show, click and end
 * events to the optional callback properties. Each callback is read only when its event fires, so
 * it must be assigned before that event to be seen.
 */
package com.welsatec.leapwpfun.ad.tt

import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.AdWrapper
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.reportAdClick
import com.welsatec.leapwpfun.ad.reportAdShow
import util.AppUtil
import androidx.fragment.app.FragmentActivity

class NewInteractionWrapper(
    override val adParam: AdParam,
    val activity: FragmentActivity
) : AdWrapper() {
    private val TAG = "NewInteractionWrapper"
    /**
     * Stays null until onFullScreenVideoAdLoad receives a non-null ad. The no-argument cached
     * callback shows the ad only once this is set.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null

    var onAdShow: (() -> Unit)? = null
    var onAdEnd: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null

    fun loadInteractionExpressAd() {

        var builder: AdSlot = AdSlot.Builder()
            .setCodeId(adParam.adsId)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .setDownloadType(1)
            .build()

        //请求全屏视频广告，缓存完成后展示
        TTAdManagerHolder.get(adParam.appId).createAdNative(AppUtil.getAppContext()).loadFullScreenVideoAd(builder, object : TTAdNative.FullScreenVideoAdListener {

            // A load error invokes onAdFailed once and does nothing else: no retry is made.
            override fun onError(code: Int, message: String?) {
                Log.d(TAG, "onError code: $code message: $message")

                onAdFailed?.invoke()
            }

            // A null ad is dropped without any callback, so neither onAdFailed nor any later event
            // reaches the caller.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                if (ad != null) {
                    mttFullVideoAd = ad

                    mttFullVideoAd!!.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            Log.d(TAG, "onAdShow: ")
                            onAdShow?.invoke()
                            // Reporting runs after the caller's callback on every show event.
                            // Clicks are reported the same way below.
                            reportAdShow(adParam)
                        }

                        override fun onAdVideoBarClick() {
                            Log.d(TAG, "onAdVideoBarClick: ")
                            onAdClick?.invoke()
                            reportAdClick(adParam)
                        }

                        override fun onAdClose() {
                            Log.d(TAG, "onAdClose: ")
                            onAdEnd?.invoke()
                        }

                        // Completion only logs. The caller learns of the end through onAdClose or
                        // onSkippedVideo.
                        override fun onVideoComplete() {
                            Log.d(TAG, "onVideoComplete: ")
                        }

                        // Skipping counts as an end, the same as closing, so onAdEnd is invoked
                        // from both places.
                        override fun onSkippedVideo() {
                            Log.d(TAG, "onSkippedVideo: ")
                            onAdEnd?.invoke()
                        }
                    })
                }
            }

            // Only this no-argument overload displays the ad. The ad-carrying overload below only
            // logs.
            override fun onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached: ")
                mttFullVideoAd?.showFullScreenVideoAd(activity)
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.d(TAG, "onFullScreenVideoCached: ")
            }
        })
    }

}
