// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served.
// The placeholder full-screen video is a plain coloured View over the activity's window: shown, it
// reports show, then in the next post to the main looper removes itself and reports close.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class TTFullScreenVideoAd internal constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: FullScreenVideoAdInteractionListener? = null

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
        fun onAdVideoBarClick() {}
        fun onVideoComplete() {}
        fun onSkippedVideo() {}
    }

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        val content = activity.window.decorView as ViewGroup
        val view = View(activity).apply { setBackgroundColor(Color.DKGRAY) }
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.post { listener?.onAdShow() }
        handler.post {
            content.removeView(view)
            listener?.onAdClose()
        }
    }
}
