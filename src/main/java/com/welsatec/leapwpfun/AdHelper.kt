/*
 * Runs a restartable inactivity countdown that shows a full-screen video ad when it reaches zero,
 * and shows an interstitial ad on the current activity. Both get the current activity from FzApp.
 * The countdown keeps its coroutine in countDownJob, so each new call replaces the one already
 * running.
 */
package com.welsatec.leapwpfun

import android.util.Log
import androidx.fragment.app.FragmentActivity
import ads.InterstitialAd
import com.welsatec.leapwpfun.ad.raw.FullVideoAdRaw
import com.welsatec.leapwpfun.http.toLifecycleAdConfig
import config.AppConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.logTag

object AdHelper {

    var countDownJob: Job? = null

    /**
     * 开始x秒无点击倒计时，来判断是否需要广告刷新
     */
    fun noActionCountDown() {
        if (AppConfig.adRefreshSwitch() == 1) {
            //开启广告刷新机制
            countDownJob?.cancel()
            // Cancelling first makes each call restart the countdown, so only the latest call can
            // reach zero.
            countDownJob = GlobalScope.launch {
                // For i from 20 down to 1 the loop logs and waits one second, so the ad shows
                // about 20 seconds after the last call.
                for (i in 20 downTo 0) {
                    if (i == 0) {
                        FzApp.getIns().getCurrentActivity()
                            ?.let {
                                FullVideoAdRaw(
                                    "dd_stop_qpsp_code02",
                                    it as FragmentActivity
                                ).show()
                            }
                    } else {
                        Log.i(logTag(), "当前剩余：$i" + "秒")
                        delay(1000)
                    }
                }
            }
        }
    }

    /**
     * 显示取消广告
     */
    fun showCPAd() {
        FzApp.getIns().getCurrentActivity()
            ?.let {
                "dd_cancel_cp_code".toLifecycleAdConfig(GlobalScope) { config ->
                    config.toAdParam()?.let { param ->
                        InterstitialAd(param, it, false).show(300f, 0f, true)
                    }
                }
            }
    }
}
