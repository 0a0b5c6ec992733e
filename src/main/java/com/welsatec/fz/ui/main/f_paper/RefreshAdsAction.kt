/*
 * Invokable wrapper that asks the activity to refresh its ads.
 */
package com.welsatec.fz.ui.main.f_paper

class RefreshAdsAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() {
        activity.refreshAds()
    }
}
