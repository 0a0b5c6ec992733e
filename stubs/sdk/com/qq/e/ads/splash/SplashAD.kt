// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served. It
// "loads" a blank placeholder splash (a plain coloured View) in a post to the main looper after
// fetchAdOnly(); shown, it reports present and exposure, then in the next post dismissed.
package com.qq.e.ads.splash

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

class SplashAD(
    private val activity: Activity,
    private val posId: String?,
    private val listener: SplashADListener,
    private val fetchDelay: Int,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false

    fun setDownloadConfirmListener(listener: DownloadConfirmListener?) {}

    fun fetchAdOnly() {
        handler.post {
            if (posId.isNullOrEmpty()) {
                listener.onNoAD(AdError(4001, "posId is empty"))
            } else {
                loaded = true
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60_000L)
            }
        }
    }

    fun showAd(container: ViewGroup) {
        if (!loaded) return
        val view = View(activity).apply { setBackgroundColor(Color.LTGRAY) }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.post {
            listener.onADPresent()
            listener.onADExposure()
        }
        handler.post { listener.onADDismissed() }
    }
}
