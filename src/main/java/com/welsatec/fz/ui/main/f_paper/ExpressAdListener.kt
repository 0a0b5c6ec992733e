/*
 * Logs click and show events of an express ad and forwards them to the activity's reporter; render
 * success and failure are ignored.
 */
package com.welsatec.fz.ui.main.f_paper

import android.util.Log
import android.view.View

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class ExpressAdListener(private val activity: PicDetailActivity2) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        // Nothing is reported while the activity's adReporter is null.
        activity.adReporter?.reportClick()
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdShow: ")
        activity.adReporter?.reportShow()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
    }
}
