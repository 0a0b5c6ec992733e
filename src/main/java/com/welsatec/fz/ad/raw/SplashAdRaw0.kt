/*
 * Shows a splash ad inside the given FrameLayout and reports what happens through optional show,
 * close and fallback callbacks. loadAd launches in the activity's lifecycleScope and waits in
 * awaitPrepared. It stops if isAvailable is false; for resource 2 it builds a SplashQQ and loads
 * it. showAd then shows that SplashQQ or falls back, and loadAndShow chains the two. The private
 * loaders each suspend on one ad SDK until it reports back or a timeout passes, writing a slot of
 * EuroAdLoadedFlags or EuroAdFailedFlags that the matching show helper reads later.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welsatec.fz.FzApp
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import downloadconfirm.DownloadConfirmCallbacks
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The constructor arguments become the inherited adCode and activity and the container that
 * receives ad views; the activity's lifecycleScope runs all the launched work.
 */
class SplashAdRaw0(adCode: String, life: FragmentActivity, container: FrameLayout) : AdRaw() {
    override val adCode: String = adCode
    override val activity: FragmentActivity = life
    val container: FrameLayout = container

    // Preload state slots in EuroAdLoadedFlags / EuroAdFailedFlags: 0 = GDT, 1 = CSJ, 2 = KS
    private var qqSplashAd: SplashAD? = null
    private var ttSplashAd: CSJSplashAd? = null
    private var ksSplashAd: KsSplashScreenAd? = null

    /**
     * The show callback is never cleared, so it runs on every exposure or show-start event an SDK
     * sends.
     */
    private var onShowCallback: (() -> Unit)? = null
    /**
     * Each private SDK listener sets this to null after calling it, so a second close event from
     * the same ad does not repeat the close handling.
     */
    private var onCloseCallback: (() -> Unit)? = null
    private var onFallbackCallback: (() -> Unit)? = null

    /**
     * This is assigned only in loadAd for resource 2. showAd reads it for resource 2, so loadAd
     * must reach that branch first, as loadAndShow ensures by joining.
     */
    lateinit var splashQQ: SplashQQ

    fun setOnShowCallback(newOnShowCallback: (() -> Unit)?) {
        onShowCallback = newOnShowCallback
    }

    fun getOnShowCallback(): (() -> Unit)? {
        return onShowCallback
    }

    fun setOnCloseCallback(on: (() -> Unit)?) {
        onCloseCallback = on
    }

    fun getOnCloseCallback(): (() -> Unit)? {
        return onCloseCallback
    }

    fun setOnFallbackCallback(newOnFallbackCallback: (() -> Unit)?) {
        onFallbackCallback = newOnFallbackCallback
    }

    fun getOnFallbackCallback(): (() -> Unit)? {
        return onFallbackCallback
    }

    /**
     * The method suspends until onADLoaded or onNoAD resumes it, capped at 7000 ms. A timeout
     * makes withTimeoutOrNull return null, and the run block then marks slot 0 failed and returns
     * false.
     */
    private suspend fun loadQqAd(): Boolean {
        return withTimeoutOrNull(7000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                qqSplashAd = SplashAD(activity, adsConfig.adsId,
                    object : SplashADListener {
                        // On dismissal the container is cleared before the close callback runs, so
                        // the host sees an empty container when it takes over.
                        override fun onADDismissed() {
                            Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")

                            container.removeAllViews()

                            onCloseCallback?.invoke()
                            onCloseCallback = null
                        }

                        override fun onADPresent() {
                        }

                        override fun onADClicked() {
                        }

                        override fun onADExposure() {
                            Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")

                            onShowCallback?.invoke()
                        }

                        override fun onADTick(time: Long) {
                        }

                        // Slot 0 is marked loaded and the download confirm listener is attached
                        // before resuming, so both are in place by the time the caller continues.
                        override fun onADLoaded(time: Long) {
                            Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")

                            EuroAdLoadedFlags[0] = true

                            qqSplashAd?.setDownloadConfirmListener(DownloadConfirmCallbacks.DEFAULT_LISTENER)

                            continuation.resume(true)
                        }

                        override fun onNoAD(error: AdError?) {
                            Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")

                            EuroAdFailedFlags[0] = true

                            continuation.resume(false)
                        }
                    },
                    5000
                )

                // fetchAdOnly only fetches the ad; nothing is displayed until showQqAd passes the
                // container to showAd.
                qqSplashAd.also { ad -> ad?.fetchAdOnly() }
            }
        } ?: run {
            Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 超时无响应")

            EuroAdFailedFlags[0] = true

            false
        }
    }

    /**
     * Same pattern as loadQqAd for slot 1, with an 8000 ms cap around the 6000 passed to
     * loadSplashAd. The slot requests a 1080×1920 image size and a 360f×640f express size.
     */
    private suspend fun loadTtAd(): Boolean {
        return withTimeoutOrNull(8000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val adSlot = AdSlot.Builder()
                    .setCodeId(adsConfig.adsId)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(360f, 640f)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build()

                TTAdSdk
                    .getAdManager()
                    .createAdNative(FzApp.instance)
                    .loadSplashAd(
                        adSlot,
                        object : TTAdNative.CSJSplashAdListener {
                            // Load success alone is not reported; the coroutine waits for a render
                            // result, so "loaded" here means rendered.
                            override fun onSplashLoadSuccess() {
                            }

                            override fun onSplashLoadFail(error: CSJAdError?) {
                                Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - ${error?.code} ${error?.msg}")

                                EuroAdFailedFlags[1] = true

                                continuation.resume(false)
                            }

                            // A render success that delivers a null ad still counts as a failure
                            // for slot 1.
                            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                                if (ad != null) {
                                    Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")

                                    EuroAdLoadedFlags[1] = true

                                    ttSplashAd = ad

                                    continuation.resume(true)
                                } else {
                                    Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 没有广告")

                                    EuroAdFailedFlags[1] = true

                                    continuation.resume(false)
                                }
                            }

                            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                                Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - ${error?.code} ${error?.msg}")

                                EuroAdFailedFlags[1] = true

                                continuation.resume(false)
                            }
                        },
                        6000
                    )
            }
        } ?: run {
            Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 超时无响应")

            EuroAdFailedFlags[1] = true

            false
        }
    }

    /**
     * adsId must be non-null and parse as a Long. Otherwise the !! or toLong throws inside the
     * coroutine before any flag is written.
     */
    private suspend fun loadKsAd(): Boolean {
        return withTimeoutOrNull(7000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val scene = KsScene
                    .Builder(adsConfig.adsId!!.toLong())
                    .build()

                // If getLoadManager returns null, no listener is ever registered. The call then
                // waits the full 7000 ms and takes the timeout branch, marking slot 2 failed.
                KsAdSDK
                    .getLoadManager()
                    ?.loadSplashScreenAd(
                        scene,
                        object : KsLoadManager.SplashScreenAdListener {
                            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                                if (ad != null) {
                                    Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")

                                    EuroAdLoadedFlags[2] = true

                                    ksSplashAd = ad

                                    continuation.resume(true)
                                } else {
                                    Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 没有广告")

                                    EuroAdFailedFlags[2] = true

                                    continuation.resume(false)
                                }
                            }

                            override fun onError(code: Int, msg: String) {
                                Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - $code $msg")

                                EuroAdFailedFlags[2] = true

                                continuation.resume(false)
                            }

                            // Request results are ignored; only onSplashScreenAdLoad or onError
                            // ends the wait.
                            override fun onRequestResult(result: Int) {
                            }
                        }
                    )
            }
        } ?: run {
            Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 超时无响应")

            EuroAdFailedFlags[2] = true

            false
        }
    }

    /**
     * The loaded and failed checks are independent ifs, not if/else. If both flags of a slot are
     * true, the ad is shown and the fallback also runs.
     */
    private fun showQqAd() {
        if (EuroAdLoadedFlags[0]) {
            qqSplashAd?.showAd(container)
        }
        if (EuroAdFailedFlags[0]) {
            onFallbackCallback?.invoke()
        }
    }

    /**
     * The listener is attached before the splash view enters the container, so it is already in
     * place when the view is attached.
     */
    private fun showTtAd() {
        if (EuroAdLoadedFlags[1]) {
            ttSplashAd?.setSplashAdListener(
                object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {
                        Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")

                        onShowCallback?.invoke()
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd?) {
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                        Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")

                        container.removeAllViews()

                        onCloseCallback?.invoke()
                        onCloseCallback = null
                    }
                }
            )

            // The container is cleared first so the ad view is its only child.
            container.removeAllViews()
            container.addView(ttSplashAd?.splashView)
        }
        if (EuroAdFailedFlags[1]) {
            onFallbackCallback?.invoke()
        }
    }

    /**
     * Unlike the other SDKs, this ad produces its view through getView, which takes the activity
     * and the interaction listener together. A null ad gives a null view, which is still passed to
     * addView.
     */
    private fun showKsAd() {
        if (EuroAdLoadedFlags[2]) {
            val ksSplashView = ksSplashAd?.getView(
                activity,
                object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdShowError(code: Int, msg: String?) {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdShowStart() {
                        Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")

                        onShowCallback?.invoke()
                    }

                    override fun onAdShowEnd() {
                        Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")

                        container.removeAllViews()

                        onCloseCallback?.invoke()
                        onCloseCallback = null
                    }

                    // A skip is handled exactly like a normal end: the container is cleared and
                    // the close callback runs once.
                    override fun onSkippedAd() {
                        Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭（skip）")

                        container.removeAllViews()

                        onCloseCallback?.invoke()
                        onCloseCallback = null
                    }

                    override fun onDownloadTipsDialogShow() {}

                    override fun onDownloadTipsDialogCancel() {}

                    override fun onDownloadTipsDialogDismiss() {}
                }
            )

            container.removeAllViews()
            container.addView(ksSplashView)
        }
        if (EuroAdFailedFlags[2]) {
            onFallbackCallback?.invoke()
        }
    }

    /**
     * The Job is returned so callers can join it. If isAvailable is false, the launch ends without
     * loading anything and splashQQ stays unassigned.
     */
    fun loadAd(): Job {
        return activity.lifecycleScope.launch {
            awaitPrepared()

            if (!isAvailable()) {
                return@launch
            }

            // Resource 2 is served through SplashQQ
            when (resourceInfo.resource) {
                // Only resource 2 loads an ad. Any other value completes the Job with nothing
                // loaded, and showAd later falls back.
                2 -> {
                    splashQQ = SplashQQ(adsConfig.adsId!!, activity, container)
                    // These wrappers read the callback fields when they fire, not when they are
                    // created, so callbacks set after loadAd still take effect. This close wrapper
                    // does not clear onCloseCallback.
                    splashQQ.onShow =
                        {
                            onShowCallback?.invoke()
                        }
                    splashQQ.onClose =
                        {
                            onCloseCallback?.invoke()
                        }
                    splashQQ.onFallback =
                        {
                            onFallbackCallback?.invoke()
                        }
                    splashQQ.load()
                }

                else -> {}
            }
        }
    }

    /**
     * The fallback runs when isAvailable is false or the resource is anything but 2, so the host
     * always gets either a SplashQQ show or a fallback.
     */
    fun showAd() {
        activity.lifecycleScope.launch {
            if (!isAvailable()) {
                onFallbackCallback?.invoke()
                return@launch
            }

            when (resourceInfo.resource) {
                2 -> {
                    splashQQ.show()
                }

                else -> {
                    onFallbackCallback?.invoke()
                }
            }
        }
    }

    /**
     * Joining the load Job before showAd ensures that resource 2 has assigned splashQQ first. Both
     * coroutines belong to lifecycleScope and are cancelled when the activity is destroyed.
     */
    fun loadAndShow() {
        activity.lifecycleScope.launch {
            loadAd().join()

            showAd()
        }
    }
}
