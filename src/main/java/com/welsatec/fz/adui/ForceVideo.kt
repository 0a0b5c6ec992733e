/*
 * Schedules one full-screen video ad per activity launch, suppressed by several remote switches
 * and stored flags. The coroutine checks the switches, resets the daily shown flag when the date
 * changes, waits, loads the ad, waits again, then polls until the user is no longer VIP, new or
 * subscribed before showing it. Dismissal stores the flag that blocks later runs that day.
 */
package com.welsatec.fz.adui

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.FzApp
import com.welsatec.fz.ad.bidding.FullVideoAdBidding
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.utils.shouldSkipAd
import app.config.SwitchSettings
import dates.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ForceVideo {
    const val TAG = "ForceAd"

    fun startForce2(activity: FragmentActivity) {
        // Runs in the activity's lifecycle scope, so every delay below is cancelled if the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            if (SwitchSettings.getGeneralSwitch() != 1) return@launch
            if (SwitchSettings.getAdVersionSwitch() != 1) return@launch
            if (SwitchSettings.getNoActionSwitch() != 1) return@launch
            if (shouldSkipAd()) return@launch
            if (FzPref.isForceAdShown()) return@launch
            val currentDate = DateUtils.currentDate()
            // A stored date from yesterday clears the flag and saves today's date, so one ad can
            // show again per day.
            if (FzPref.getLastForceDate() != currentDate) {
                FzPref.setNoActionAdShown(false)
                FzPref.setLastForceDate(currentDate)
            }
            Log.d(TAG, "noActionAdShow: " + FzPref.isNoActionAdShown())
            if (FzPref.isNoActionAdShown()) return@launch
            delay(28000L)
            val ad = FullVideoAdBidding("dd_stop_qpsp_code", activity)
            // The flag is set only on dismissal, not when the ad is shown or fails.
            ad.setOnDismiss {
                FzPref.setNoActionAdShown(true)
            }
            ad.load()
            delay(7000L)
            // Wait until the app leaves every state that blocks the ad
            while (true) {
                // Checks once per second, with no time limit.
                if (FzApp.getInstance().isVip() || FzApp.getInstance().isNewUser() || FzApp.getInstance().isSubscribed()) {
                    delay(1000L)
                } else {
                    break
                }
            }
            // Checked again because the flag may have changed during the 35 seconds of delays and
            // the polling.
            when(FzPref.isForceAdShown()) {
                true -> return@launch
                false -> ad.show()
            }
        }
    }
}
