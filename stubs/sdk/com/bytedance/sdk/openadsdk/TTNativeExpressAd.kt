// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// an express (SDK-rendered) ad. The placeholder's view is a blank grey area; render() reports render
// success and then the show in posts to the main looper, and a tap on the view reports a click.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

class TTNativeExpressAd internal constructor(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: ExpressAdInteractionListener? = null

    val expressAdView: View = View(context).apply {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (160 * context.resources.displayMetrics.density).toInt()
        setOnClickListener { listener?.onAdClicked(it, 1) }
    }

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, msg: String?, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener?) {
        this.listener = listener
    }

    fun setCanInterruptVideoPlay(canInterrupt: Boolean) {}

    fun render() {
        handler.post { listener?.onRenderSuccess(expressAdView, 0f, 0f) }
        handler.post { listener?.onAdShow(expressAdView, 1) }
    }

    /** Drops the listener and the reports not yet posted. */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
    }
}
