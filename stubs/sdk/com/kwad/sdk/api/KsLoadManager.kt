// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served.
// It "loads" a blank placeholder splash, or the scene's number of placeholder native ads, and hands
// them out in a post to the main looper; a slot id of 0 or less fails instead.
package com.kwad.sdk.api

import android.os.Handler
import android.os.Looper

class KsLoadManager internal constructor() {
    private val handler = Handler(Looper.getMainLooper())

    interface SplashScreenAdListener {
        fun onError(code: Int, msg: String)
        fun onRequestResult(adNumber: Int)
        fun onSplashScreenAdLoad(ad: KsSplashScreenAd?)
    }

    interface NativeAdListener {
        fun onError(code: Int, msg: String?)
        fun onNativeAdLoad(list: MutableList<KsNativeAd>?)
    }

    fun loadSplashScreenAd(scene: KsScene, listener: SplashScreenAdListener) {
        handler.post {
            if (scene.posId <= 0) {
                listener.onError(40003, "posId is invalid")
            } else {
                listener.onRequestResult(1)
                listener.onSplashScreenAdLoad(KsSplashScreenAd())
            }
        }
    }

    fun loadNativeAd(scene: KsScene, listener: NativeAdListener) {
        handler.post {
            if (scene.posId <= 0) {
                listener.onError(40003, "posId is invalid")
            } else {
                listener.onNativeAdLoad(MutableList(scene.adNum) { KsNativeAd() })
            }
        }
    }
}
