/*
 * Shows up to two splash ads in a row inside a dialog, then dismisses itself and calls onFinished.
 * A bidding ad is loaded and shown first. If the showSecondSplash argument is true, a second ad is
 * preloaded at the same time and shown from cache once the first one closes or fails. Each ad's
 * callbacks are wrapped in suspend functions, so startSplash can run the steps in order inside
 * lifecycleScope. The ads need the FragmentActivity saved in onAttach.
 */
package com.welsatec.leapwpfun.adui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.BaseDialogFragment
import com.welsatec.leapwpfun.ad.bidding.SplashAdBidding
import com.welsatec.leapwpfun.ad.raw.SplashAdRaw
import databinding.DialogSplashAll2Binding
import util.PageTracker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashAllDialog2 : BaseDialogFragment() {

    lateinit var binding: DialogSplashAll2Binding
    private var activity: FragmentActivity? = null
    private var showSecondSplash = false
    var onFinished: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val dialog = dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSplashAll2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageTracker.onPageShow(pageName())
        // When arguments are missing, the flag defaults to false and only the bidding ad is shown.
        showSecondSplash = arguments?.getBoolean("showSecondSplash") ?: false
        startSplash()
    }

    private fun startSplash() {
        lifecycleScope.launch {
            // The second splash ad is preloaded while the bidding ad is shown
            val cachedAdJob = async { if (showSecondSplash) loadCachedAd() else null }
            // Suspends until the bidding ad closes or reports an error, so the cached ad is never
            // shown on top of it.
            showBiddingAd()
            val cachedAd = cachedAdJob.await()
            showCachedAd(cachedAd)

            // Allows dismissal even after the host's state has been saved; onFinished runs only
            // afterwards.
            dismissAllowingStateLoss()
            onFinished?.invoke()
        }
    }

    /**
     * Returns the ad only when preload reports success, otherwise null, which makes showCachedAd
     * return at once.
     */
    private suspend fun loadCachedAd(): SplashAdRaw? = suspendCoroutine { continuation ->
        val ad = SplashAdRaw("dd_kp_splash_code2", activity!!, binding.adContainer)
        lifecycleScope.launch {
            continuation.resume(if (ad.preload()) ad else null)
        }
    }

    /**
     * Either a close or an error resumes the caller; if the ad sends neither, startSplash keeps
     * waiting.
     */
    private suspend fun showBiddingAd() = suspendCoroutine<Unit> { continuation ->
        val ad = SplashAdBidding("dd_kp_splash_code1", activity!!, binding.adContainer)
        ad.setOnAdShow {  }
        ad.setOnAdClose { continuation.resume(Unit) }
        ad.setOnAdError {
            continuation.resume(Unit)
        }
        ad.loadAndShow()
    }

    private suspend fun showRawAd() = suspendCoroutine<Unit> { continuation ->
        val ad = SplashAdRaw("dd_kp_splash_code2", activity!!, binding.adContainer)
        ad.setOnAdShow { }
        ad.setOnAdClose { continuation.resume(Unit) }
        ad.setOnAdError {
            continuation.resume(Unit)
        }
        ad.loadAndShow()
    }

    private suspend fun showCachedAd(ad: SplashAdRaw?) = suspendCoroutine<Unit> { continuation ->
        if(ad == null) continuation.resume(Unit)
        ad?.setOnAdShow { }
        ad?.setOnAdClose { continuation.resume(Unit) }
        ad?.setOnAdError { continuation.resume(Unit) }
        ad?.showCached()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        activity = context as FragmentActivity
    }

    companion object {
        /**
         * The flag is stored in arguments so it is still there when the fragment is re-created.
         */
        fun create2(showSecond: Boolean): SplashAllDialog2 {
            val bundle = Bundle()
            bundle.putBoolean("showSecondSplash", showSecond)
            return SplashAllDialog2().apply {
                arguments = bundle
            }
        }
    }
}
