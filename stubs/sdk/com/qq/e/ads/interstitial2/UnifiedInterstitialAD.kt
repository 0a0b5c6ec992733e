// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served. It
// "loads" a blank placeholder interstitial (a plain coloured View) in a post to the main looper after
// loadAD() or loadFullScreenAD(); shown, it covers the activity's window and reports exposure, then in
// the next post removes itself and reports closed.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

class UnifiedInterstitialAD(
    private val activity: Activity,
    private val posId: String?,
    private val listener: UnifiedInterstitialADListener,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false

    fun setDownloadConfirmListener(listener: DownloadConfirmListener?) {}

    fun loadAD() = load()

    fun loadFullScreenAD() = load()

    fun show() = present(activity)

    fun showFullScreenAD(activity: Activity) = present(activity)

    private fun load() {
        handler.post {
            if (posId.isNullOrEmpty()) {
                listener.onNoAD(AdError(4001, "posId is empty"))
            } else {
                loaded = true
                listener.onADReceive()
            }
        }
    }

    private fun present(activity: Activity) {
        if (!loaded) return
        loaded = false
        val content = activity.window.decorView as ViewGroup
        val view = View(activity).apply { setBackgroundColor(Color.DKGRAY) }
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.post { listener.onADExposure() }
        handler.post {
            content.removeView(view)
            listener.onADClosed()
        }
    }
}
