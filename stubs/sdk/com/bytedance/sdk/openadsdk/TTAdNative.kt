// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served.
// It "loads" blank placeholder ads in a post to the main looper: a splash (load success, then render
// success with a CSJSplashAd), a full-screen video (loaded, then cached) or the slot's count of express
// (draw or native) ads. A slot without a code id fails instead.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class TTAdNative internal constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess()
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String?)
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?)
    }

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        handler.post {
            if (slot.codeId.isNullOrEmpty()) {
                listener.onSplashLoadFail(CSJAdError(40006, "code id is empty"))
            } else {
                listener.onSplashLoadSuccess()
                listener.onSplashRenderSuccess(CSJSplashAd(context))
            }
        }
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        handler.post {
            if (slot.codeId.isNullOrEmpty()) {
                listener.onError(40006, "code id is empty")
            } else {
                listener.onFullScreenVideoAdLoad(TTFullScreenVideoAd())
                listener.onFullScreenVideoCached()
            }
        }
    }

    fun loadNativeExpressAd(slot: AdSlot, listener: NativeExpressAdListener) = loadExpressDrawFeedAd(slot, listener)

    fun loadExpressDrawFeedAd(slot: AdSlot, listener: NativeExpressAdListener) {
        handler.post {
            if (slot.codeId.isNullOrEmpty()) {
                listener.onError(40006, "code id is empty")
            } else {
                listener.onNativeExpressAdLoad(List(slot.adCount.coerceAtLeast(1)) { TTNativeExpressAd(context) })
            }
        }
    }
}
