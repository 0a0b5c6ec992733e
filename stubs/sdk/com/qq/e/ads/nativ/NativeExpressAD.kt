// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the loader
// of native express ads. It "loads" the asked count of blank placeholder image ads in a post to the
// main looper; a slot without a posId fails instead.
package com.qq.e.ads.nativ

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class NativeExpressAD(
    private val context: Context,
    size: ADSize,
    private val posId: String?,
    private val listener: NativeExpressADListener,
) {
    fun setVideoOption(option: VideoOption) {}

    fun loadAD(count: Int) {
        Handler(Looper.getMainLooper()).post {
            if (posId.isNullOrEmpty()) listener.onNoAD(AdError(4001, "posId is empty"))
            else listener.onADLoaded(List(count.coerceAtLeast(1)) { NativeExpressADView(context, AdData(1)) })
        }
    }

    interface NativeExpressADListener {
        fun onNoAD(error: AdError?)
        fun onADLoaded(adList: List<NativeExpressADView>?)
        fun onRenderSuccess(adView: NativeExpressADView?)
        fun onRenderFail(adView: NativeExpressADView?)
        fun onADExposure(adView: NativeExpressADView?)
        fun onADClicked(adView: NativeExpressADView?)
        fun onADClosed(adView: NativeExpressADView?)
        fun onADLeftApplication(adView: NativeExpressADView?)
    }
}

/** The width and height (dp) an express ad is laid out in; 0 height: as the ad needs. */
class ADSize(val width: Int, val height: Int)
