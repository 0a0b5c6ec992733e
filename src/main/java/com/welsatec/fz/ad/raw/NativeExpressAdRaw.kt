/*
 * Fetches the source config in the activity's lifecycle scope and, only for resource 15, requests
 * a single native ad. It then builds a title-only view for that ad and puts the view into the
 * caller's container. Any other resource, or a failed or empty load, leaves the container as it
 * was, and outcomes are recorded in the shared loaded and failed flags.
 */
package com.welsatec.fz.ad.raw

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.launch

/**
 * A feed ad shown in a container at [widthDp] wide: from the first source the backend configures for
 * adCode, 15 GDT's native ad; nothing is shown when it fails to load.
 */
class NativeExpressAdRaw(
    override val adCode: String,
    override val activity: FragmentActivity,
    private val widthDp: Float,
) : AdRaw() {

    fun loadAd(container: ViewGroup) {
        activity.lifecycleScope.launch {
            if (prepareAd() && config.resource == 15) loadQq(container)
        }
    }

    private fun loadQq(container: ViewGroup) {
        NativeUnifiedAD(activity, config.adsId, object : NativeADUnifiedListener {
            override fun onNoAD(error: AdError?) {
                Log.e(TAG, "${config.resourceName()} - 加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                failed[0] = true
            }

            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                // A null or empty list returns here, before anything is marked loaded or shown.
                val ad = ads?.firstOrNull() ?: return
                loaded[0] = true
                show(ad, container)
            }
        }).loadData(1)
    }

    private fun show(ad: NativeUnifiedADData, container: ViewGroup) {
        val density = activity.resources.displayMetrics.density
        val adView = NativeAdContainer(activity)
        val title = TextView(activity).apply {
            text = ad.title
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        // The title box is widthDp wide and half as tall, converted to pixels: widthDp 300 on a
        // density 2 screen gives 600×300.
        adView.addView(title, FrameLayout.LayoutParams((widthDp * density).toInt(), (widthDp * density / 2).toInt()))
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
            }

            override fun onADClicked() {
                Log.d(TAG, "${config.resourceName()} - [广告交互] - 点击")
            }

            override fun onADError(error: AdError?) = Unit
            override fun onADStatusChanged() = Unit
        })
        // Clearing first means a repeated load replaces the previous ad instead of stacking a
        // second one.
        container.removeAllViews()
        container.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The title is the only view passed in the list given to bindAdToView, and binding happens
        // after the ad view is already in the container.
        ad.bindAdToView(activity, adView, null, listOf(title))
    }
}
