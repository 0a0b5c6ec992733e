// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served.
// The placeholder splash is a plain coloured View: once getSplashView() hands it out it reports shown,
// then closed, in posts to the main looper.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

class CSJSplashAd internal constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: SplashAdListener? = null

    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd?)
        fun onSplashAdClick(ad: CSJSplashAd?)
        fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
    }

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    fun getSplashView(): View {
        handler.post { listener?.onSplashAdShow(this) }
        handler.post { listener?.onSplashAdClose(this, 2) }
        return View(context).apply { setBackgroundColor(Color.LTGRAY) }
    }
}
