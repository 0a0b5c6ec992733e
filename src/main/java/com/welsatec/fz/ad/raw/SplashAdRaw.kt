/*
 * Loads and shows one splash ad through one of three ad SDKs, chosen by config.resource: 2 uses
 * SplashAD, 10 uses TTAdSdk's CSJSplashAd and 20 uses KsAdSDK. Each loader wraps the SDK callback
 * in a suspendCancellableCoroutine bounded by withTimeoutOrNull. It records the outcome in the
 * inherited loaded/failed arrays at index 0, 1 or 2 and keeps the ad object in a field. showAd
 * reads those flags later, so loadAdOnly must finish before showAd, and loadAdAndShow chains the
 * two inside the activity's lifecycleScope. The host learns results only through onShow, onDismiss
 * and onFail.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welsatec.leapwpfun.FzApp
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import download.DownloadConfirm
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * container is emptied before each splash view is added and again when the ad closes, so any other
 * children it holds are removed.
 */
class SplashAdRaw(
  override val adCode: String,
  private val life: FragmentActivity,
  val container: FrameLayout,
) : AdRaw() {

  /**
   * Each ad object is assigned only inside its own loader and read later by the matching show
   * method.
   */
  private var qqAd: SplashAD? = null

  private var csjAd: CSJSplashAd? = null
  private var ksAd: KsSplashScreenAd? = null

  override val activity: FragmentActivity
    get() = life

  /**
   * onDismiss is set to null after it runs, so a second close event from an SDK (such as end
   * followed by skip) does not call it twice.
   */
  var onShow: (() -> Unit)? = null
  var onDismiss: (() -> Unit)? = null
  var onFail: (() -> Unit)? = null

  /**
   * Resolves true on onADLoaded and false on onNoAD. If neither arrives within 7000 ms,
   * withTimeoutOrNull yields null and the run block marks failed[0] and returns false.
   */
  private suspend fun loadQq(): Boolean =
    withTimeoutOrNull(7000) {
      suspendCancellableCoroutine {
        qqAd = SplashAD(
          activity,
          config.adsId,
          object : SplashADListener {
            override fun onADClicked() {}

            override fun onADDismissed() {
              Log.d(TAG, "${config.resourceName()} - [广告交互] - 关闭")
              container.removeAllViews() // 关闭广告后移除容器中的所有子视图
              onDismiss?.invoke()
              onDismiss = null
            }

            override fun onADExposure() {
              Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
              onShow?.invoke()
            }

            override fun onADLoaded(expireTimestamp: Long) {
              Log.i(TAG, "${config.resourceName()} - 预加载成功")
              loaded[0] = true
              qqAd?.setDownloadConfirmListener(DownloadConfirm.LISTENER)
              it.resume(true)
            }

            override fun onADPresent() {}

            override fun onADTick(millisUntilFinished: Long) {}

            // The isActive check keeps a no-ad report that arrives after the timeout has cancelled
            // the coroutine from resuming it.
            override fun onNoAD(error: AdError?) {
              Log.e(TAG, "${config.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
              failed[0] = true
              if (it.isActive) it.resume(false)
            }

          },
          5000,
        )
        // This only fetches the ad; the view is attached later when showQq calls
        // showAd(container).
        qqAd?.fetchAdOnly()
      }
    } ?: run {
      Log.e(TAG, "${config.resourceName()} - 预加载失败 - 超时无响应")
      failed[0] = true
      false
    }

  /**
   * Follows the same pattern as loadQq using index 1. Success counts only at render time, as
   * onSplashRenderSuccess with a non-null ad, so onSplashLoadSuccess does nothing. The 6000 ms
   * passed to loadSplashAd sits inside the 8000 ms outer bound, leaving 2000 ms for the SDK to
   * report.
   */
  private suspend fun loadCsj() =
    withTimeoutOrNull(8000) {
      suspendCancellableCoroutine {
        val request = AdSlot.Builder()
          .setCodeId(config.adsId)
          .setImageAcceptedSize(1080, 1920)
          .setExpressViewAcceptedSize(360f, 640f)
          .setAdLoadType(TTAdLoadType.LOAD) // 设置为预加载类型
          .build()
        TTAdSdk.getAdManager().createAdNative(FzApp.instance)
          .loadSplashAd(request, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess() {}

            override fun onSplashLoadFail(error: CSJAdError?) {
              Log.e(TAG, "${config.resourceName()} - 预加载失败 - ${error?.code} ${error?.msg}")
              failed[1] = true
              it.resume(false)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
              if (ad != null) {
                Log.i(TAG, "${config.resourceName()} - 预加载成功")
                loaded[1] = true
                csjAd = ad
                it.resume(true)
              } else {
                Log.e(TAG, "${config.resourceName()} - 预加载失败 - 没有广告")
                failed[1] = true
                it.resume(false)
              }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
              Log.e(TAG, "${config.resourceName()} - 预加载失败 - ${error?.code} ${error?.msg}")
              failed[1] = true
              it.resume(false)
            }

          }, 6000) // 加载超时时间（毫秒）
      }
    } ?: run {
      Log.e(TAG, "${config.resourceName()} - 预加载失败 - 超时无响应")
      failed[1] = true
      false
    }

  private suspend fun loadKs() =
    withTimeoutOrNull(7000) {
      suspendCancellableCoroutine {
        val loadManager = KsAdSDK.getLoadManager()
        // adsId must be non-null numeric text, because !! and toLong throw otherwise.
        val scene = KsScene.Builder(config.adsId!!.toLong()).build()
        // If getLoadManager returns null, no callback ever arrives, so the call waits out the 7000
        // ms timeout and reports failure.
        loadManager?.loadSplashScreenAd(
          scene,
          object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String) {
              Log.e(TAG, "${config.resourceName()} - 预加载失败 - $code $msg")
              failed[2] = true
              it.resume(false)
            }

            override fun onRequestResult(adNumber: Int) {}

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
              if (ad != null) {
                Log.i(TAG, "${config.resourceName()} - 预加载成功")
                loaded[2] = true
                ksAd = ad
                it.resume(true)
              } else {
                Log.e(TAG, "${config.resourceName()} - 预加载失败 - 没有广告")
                failed[2] = true
                it.resume(false)
              }
            }

          },
        )
      }
    } ?: run {
      Log.e(TAG, "${config.resourceName()} - 预加载失败 - 超时无响应")
      failed[2] = true
      false
    }

  /**
   * The coroutine belongs to the activity's lifecycleScope, so a pending load is cancelled when
   * the activity is destroyed.
   */
  fun loadAdAndShow() {
    activity.lifecycleScope.launch {
      if (loadAdOnly()) showAd() else onFail?.invoke()
    }
  }

  /**
   * Returns false without loading when prepareAd fails or when config.resource is not 2, 10 or 20.
   * Example: resource 10 runs loadCsj, whose render success sets loaded[1] and csjAd, so a later
   * showAd goes to showCsj and attaches that view.
   */
  suspend fun loadAdOnly(): Boolean =
    if (prepareAd()) {
      when (config.resource) {
        2 -> loadQq()
        10 -> loadCsj()
        20 -> loadKs()
        else -> false
      }
    } else false

  /**
   * Does nothing for an unknown resource. While a load is still pending, neither flag is set, so
   * it shows and reports nothing.
   */
  fun showAd() {
    when (config.resource) {
      2 -> showQq()
      10 -> showCsj()
      20 -> showKs()
    }
  }

  private fun showQq() {
    if (loaded[0]) qqAd?.showAd(container)
    if (failed[0]) onFail?.invoke()
  }

  private fun showKs() {
    if (loaded[2]) { // Check if ad is loaded
      // Only show start, show end and skip are forwarded to the host; click, show-error and
      // download-dialog events are ignored.
      val view = ksAd?.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
        override fun onAdClicked() {}

        override fun onAdShowEnd() {
          Log.d(TAG, "${config.resourceName()} - [广告交互] - 关闭")
          container.removeAllViews() // Remove all views from the container after ad display
          onDismiss?.invoke()
          onDismiss = null
        }

        override fun onAdShowError(code: Int, extra: String?) {}

        override fun onAdShowStart() {
          Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
          onShow?.invoke() // Execute the onShow callback
        }

        // This is the skip listener
        override fun onSkippedAd() {
          // Skipping is handled as a close, with the same cleanup and single onDismiss call as
          // onAdShowEnd.
          Log.d(TAG, "${config.resourceName()} - [广告交互] - 关闭（skip）")
          container.removeAllViews() // Remove all views from the container after ad display
          onDismiss?.invoke()
          onDismiss = null
        }

        override fun onDownloadTipsDialogCancel() {}

        override fun onDownloadTipsDialogDismiss() {}

        override fun onDownloadTipsDialogShow() {}

      })
      container.removeAllViews() // Clear previous views from the container
      container.addView(view)
    }
    if (failed[2]) { // Check if ad loading has failed
      onFail?.invoke() // Execute the onFail callback
    }
  }

  /**
   * Mirrors showKs. When loaded[1] is set, it wires close and show events to the host callbacks
   * and places getSplashView into the container; when failed[1] is set, it calls onFail.
   */
  private fun showCsj() {
    if (loaded[1]) {
      // 设置广告的交互监听器
      csjAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
          Log.d(TAG, "${config.resourceName()} - [广告交互] - 关闭")
          container.removeAllViews() // 关闭广告后移除容器中的所有子视图
          onDismiss?.invoke()
          onDismiss = null
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {}

        override fun onSplashAdShow(ad: CSJSplashAd?) {
          Log.d(TAG, "${config.resourceName()} - [广告交互] - 展示成功")
          onShow?.invoke()
        }

      })
      val splashView: View? = csjAd?.getSplashView()
      container.removeAllViews() // 使用前先清理原布局
      container.addView(splashView)
    }
    if (failed[1]) onFail?.invoke() // 如果广告加载失败
  }

}
