// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: a native
// express ad, a View the SDK renders itself. The placeholder renders as a blank grey area; a video one
// reports its video cached in a post to the main looper once preloaded.
package com.qq.e.ads.nativ

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class NativeExpressADView internal constructor(context: Context, val boundData: AdData) : FrameLayout(context) {
    private var mediaListener: NativeExpressMediaListener? = null

    fun setMediaListener(listener: NativeExpressMediaListener?) {
        mediaListener = listener
    }

    fun setDownloadConfirmListener(listener: DownloadConfirmListener?) {}

    fun preloadVideo() {
        Handler(Looper.getMainLooper()).post { mediaListener?.onVideoCached(this) }
    }

    fun render() {
        if (childCount > 0) return
        val height = (160 * resources.displayMetrics.density).toInt()
        addView(View(context).apply { setBackgroundColor(Color.LTGRAY) }, ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}

interface NativeExpressMediaListener {
    fun onVideoCached(view: NativeExpressADView?)
    fun onVideoError(view: NativeExpressADView?, error: AdError?)
}
