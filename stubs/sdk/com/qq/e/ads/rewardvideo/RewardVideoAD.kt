// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served. It
// "loads" a blank placeholder reward video in a post to the main looper (loaded, then cached); shown,
// it covers the activity's window and reports show, exposure, the end of the video and the reward,
// then in the next post removes itself and reports closed. A slot without a posId fails instead.
package com.qq.e.ads.rewardvideo

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.util.AdError

class RewardVideoAD(
    private val activity: Activity,
    private val posId: String?,
    private val listener: RewardVideoADListener,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false

    fun loadAD() {
        handler.post {
            if (posId.isNullOrEmpty()) {
                listener.onError(AdError(4001, "posId is empty"))
            } else {
                loaded = true
                listener.onADLoad()
                listener.onVideoCached()
            }
        }
    }

    fun showAD(activity: Activity) {
        if (!loaded) return
        loaded = false
        val content = activity.window.decorView as ViewGroup
        val view = View(activity).apply { setBackgroundColor(Color.DKGRAY) }
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.post {
            listener.onADShow()
            listener.onADExpose()
            listener.onVideoComplete()
            listener.onReward(mutableMapOf("transId" to "stub-$posId"))
        }
        handler.post {
            content.removeView(view)
            listener.onADClose()
        }
    }
}
