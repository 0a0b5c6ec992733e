/*
 * Forwards express-ad interaction events to PicDetailActivity: shows and clicks are logged under
 * the activity's TAG and reported with its mAdParams, while render success and failure are
 * ignored.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.util.Log
import android.view.View

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.leapwpfun.ad.reportAdClick
import com.welsatec.leapwpfun.ad.reportAdShow

class PicDetailAdExpressListener(
    private val activity: PicDetailActivity
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        // Reporting is skipped while mAdParams is null; the log line above still runs.
        activity.mAdParams?.let { reportAdClick(it) }
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdShow: ")
        activity.mAdParams?.let { reportAdShow(it) }
    }


    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {

    }
}
