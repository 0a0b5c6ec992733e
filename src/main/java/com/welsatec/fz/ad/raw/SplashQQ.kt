/*
 * Preloads a splash ad through the com.qq.e SDK, later shows it in the given container, and
 * reports each stage through the inherited AdCallbacks hooks. load() starts a coroutine job that
 * calls fetchAdOnly and waits at most 7 s for onADLoaded or onNoAD, then records the outcome in
 * adLoaded. show() joins that job and then either displays the ad or fires the skip callback.
 * load() is meant to run before show(): if it never ran, loadJob is null, adLoaded stays false and
 * show() skips.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdCallbacks
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import download.DownloadConfirmHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class SplashQQ(
    private val adsId: String,
    private val life: FragmentActivity,
    private val container: FrameLayout
) : AdCallbacks() {
    private var splashAd: SplashAD?           = null
    private var loadJob: Job?                 = null
    private var adLoaded: Boolean             = false
    /**
     * Defaults to the class simple name in brackets, "[SplashQQ]", until setTag replaces it, and
     * every log line uses it.
     */
    private var tag: String                   = "[${this::class.java.simpleName}]"
    private val platformName: String          = "QQ"
    
    /**
     * Returns the platform name "QQ", not adsId, so each log message starts with the platform.
     */
    override fun getAdId(): String { return platformName }
    
    fun setTag(tag: String) {
        this.tag = tag
    }

    fun show() {
        // Runs in the activity's lifecycleScope, so the wait and the display are cancelled if the
        // activity is destroyed.
        life.lifecycleScope.launch {
            // Wait for a pending preload before deciding whether to show
            loadJob?.join()
            // False covers three cases: no ad, a timeout, and load() never having been called.
            if (adLoaded) {
                splashAd?.showAd(getContainer())
                getOnLoad()?.invoke()
            }
            else {
                getOnSkip()?.invoke()
            }
        }
    }
    
    fun getAdsId(): String           { return adsId }
    fun getContainer(): FrameLayout  { return container }
    fun getActivity(): FragmentActivity { return life }
    fun getTag(): String             { return tag }
    
    fun load() {
        life.lifecycleScope.launch {
            loadJob = launch {
                // Preload only; a missing answer within 7 s counts as a failure
                var res = withTimeoutOrNull(7000) {
                    suspendCancellableCoroutine<Boolean> {
                        cont -> splashAd = SplashAD(getActivity(), getAdsId(), object: SplashADListener{
                            override fun onADPresent() {
                            }
                            override fun onADClicked() {
                            }
                            override fun onADTick(millisUntilFinished: Long) {
                            }
                            // Empties the container once the ad closes, then signals the end.
                            override fun onADDismissed() {
                                Log.d(getTag(), getAdId() + " - [广告交互] - 关闭")
                                getContainer().removeAllViews()
                                getOnEnd()?.invoke()
                            }
                            override fun onNoAD(error: AdError?) {
                                Log.e(getTag(), getAdId() + " - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                                // After a timeout the continuation is cancelled, so a late answer
                                // returns here, which avoids resuming twice and firing onClose a
                                // second time.
                                if (!cont.isActive) return
                                cont.resume(false)
                                getOnClose()?.invoke()
                            }
                            override fun onADLoaded(expireTimestamp: Long) {
                                Log.i(getTag(), getAdId() + " - 预加载成功")
                                // The download confirmation listener is attached on every
                                // successful load, even if the timeout has already expired.
                                splashAd?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                                if (!cont.isActive) return
                                cont.resume(true)
                                getOnShow()?.invoke()
                            }
                            override fun onADExposure() {
                                Log.d(getTag(), getAdId() + " - [广告交互] - 展示成功")
                                getOnLoad()?.invoke()
                            }
                        }, 5000)
                        splashAd?.fetchAdOnly()
                    }
                }
                if (res != null) {
                    adLoaded = res
                }
                else {
                    Log.e(getTag(), getAdId() + " - 预加载失败 - 超时无响应")
                    getOnClose()?.invoke()
                    adLoaded = false
                }
            }
        }
    }
}
