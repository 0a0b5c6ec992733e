package util

import android.content.Context

/** Records tracked events in memory; nothing is sent. */
object EventTracker {

    val events = ArrayList<String>()

    fun track(name: String) {
        events.add(name)
    }

    fun trackPaySuccess(context: Context) = track("pay_success")

    fun trackPayFailed(context: Context) = track("pay_failed")

    fun trackEnterDetailAd(context: Context) = track("enter_detail_ad")
}
