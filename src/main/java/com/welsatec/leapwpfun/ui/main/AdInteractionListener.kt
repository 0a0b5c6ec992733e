/*
 * Forwards a native express ad's click and show events to the ad reporting helpers, using the ad
 * parameters held by the detail activity; render success and failure are ignored.
 */
package com.welsatec.leapwpfun.ui.main

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.leapwpfun.ad.reportAdClick
import com.welsatec.leapwpfun.ad.reportAdShow

class AdInteractionListener(private val activity: PicDetailActivity) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        // When mAdParams is null the block is skipped and no click is reported.
        activity.mAdParams?.run {
            reportAdClick()
        }
    }

    override fun onAdShow(view: View, type: Int) {
        Log.d(activity.TAG, "onAdShow: ")
        activity.mAdParams?.run {
            reportAdShow()
        }
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
    }
}
