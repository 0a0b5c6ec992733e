// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: one native
// ad, which the app lays out itself. The placeholder has a title and no image; bound to its views it
// reports its exposure in a post to the main looper, and a tap on one of its click views as a click.
package com.qq.e.ads.nativ

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

class NativeUnifiedADData internal constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var eventListener: NativeADEventListener? = null

    val title: String = "广告"
    val desc: String = ""
    val imgUrl: String? = null

    /** 2 is a video ad; the placeholder is a one-image ad. */
    val adPatternType: Int = 1

    fun bindAdToView(context: Context, container: NativeAdContainer, params: FrameLayout.LayoutParams?, clickViews: List<View>) {
        clickViews.forEach { it.setOnClickListener { eventListener?.onADClicked() } }
        handler.post { eventListener?.onADExposed() }
    }

    fun bindMediaView(mediaView: MediaView, option: VideoOption?, listener: NativeADMediaListener?) {
        handler.post { listener?.onVideoStart() }
        handler.post { listener?.onVideoCompleted() }
    }

    fun setDownloadConfirmListener(listener: DownloadConfirmListener?) {}

    fun setNativeAdEventListener(listener: NativeADEventListener?) {
        eventListener = listener
    }

    fun resume() {}

    fun destroy() {
        eventListener = null
    }
}

interface NativeADEventListener {
    fun onADExposed()
    fun onADClicked()
    fun onADError(error: AdError?)
    fun onADStatusChanged()
}

interface NativeADMediaListener {
    fun onVideoStart()
    fun onVideoCompleted()
    fun onVideoError(error: AdError?)
}
