/*
 * Fires an ad report on GlobalScope so the caller never waits. The suspend reportAds call runs
 * inside the coroutine, and any exception is only logged, so failures never reach the caller.
 */
package com.welsatec.fz.http

import android.util.Log
import com.welsatec.leapwpfun.FzApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal val repo_report by lazy { AdsApi.create(FzApp.instance) }

fun reportAd(
    positionID: String?, placeID: Int, adverID: String?, sourceID: Int, type: Int,
    adType: Int, title: String?, desc: String?, adSdkVer: String?
) {
    GlobalScope.launch {
        try {
            repo_report.reportAds(
                positionID,
                placeID,
                adverID,
                sourceID,
                type,
                adType,
                title,
                desc,
                adSdkVer
            )
        } catch (e: Exception) {
            Log.d("ReportRepo", "reportAd: ${e.message}")
        }
    }
}
