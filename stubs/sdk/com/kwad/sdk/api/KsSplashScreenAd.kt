// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served.
// The placeholder splash is a plain coloured View: once getView() hands it out it reports show start,
// then show end, in posts to the main looper.
package com.kwad.sdk.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

class KsSplashScreenAd internal constructor() {
    private val handler = Handler(Looper.getMainLooper())

    interface SplashScreenAdInteractionListener {
        fun onAdClicked()
        fun onAdShowEnd()
        fun onAdShowError(code: Int, extra: String?)
        fun onAdShowStart()
        fun onSkippedAd()
        fun onDownloadTipsDialogCancel()
        fun onDownloadTipsDialogDismiss()
        fun onDownloadTipsDialogShow()
    }

    fun getView(context: Context, listener: SplashScreenAdInteractionListener): View {
        handler.post { listener.onAdShowStart() }
        handler.post { listener.onAdShowEnd() }
        return View(context).apply { setBackgroundColor(Color.LTGRAY) }
    }
}
