/*
 * Shows a bidding splash ad in a dialog fragment, then optionally a second raw splash ad, and
 * finally dismisses itself and runs the completion callback. When the showSecondSplash argument is
 * true, the second ad is loaded concurrently while the first is on screen and shown afterwards
 * from that preload. Ad callbacks are turned into suspend functions so begin can run each step in
 * order. The activity comes from onAttach and the binding from onCreateView, both set before begin
 * starts.
 */
package com.welsatec.fz.adui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ad.bidding.SplashAdBidding
import com.welsatec.fz.ad.raw.SplashAdRaw
import app.binding.SplashDialogBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import util.EventTracker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashBiddingRawDialog : BaseDialogFragment() {

    private var activity: FragmentActivity? = null

    private var showSecondSplash = false

    lateinit var binding: SplashDialogBinding

    /**
     * Called once by begin, after the dialog has been dismissed.
     */
    var onFinished: (() -> Unit)? = null

    fun setOnCompletedListener(onCompleted: () -> Unit) {
        onFinished = onCompleted
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SplashDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.track(trackName())
        // A missing bundle or key gives false, so only the bidding ad shows.
        showSecondSplash = arguments?.getBoolean("showSecondSplash") ?: false
        begin()
    }

    private fun begin() {
        lifecycleScope.launch {
            // The second splash is loaded while the bidding splash is shown
            val cacheB = async {
                if (showSecondSplash) loadCacheB() else null
            }
            showA()
            // Waits for the preload to end; a null result skips the second ad.
            showCacheB(cacheB.await())
            dismissAllowingStateLoss()
            onFinished?.invoke()
        }
    }

    /**
     * Resumes on dismiss or failure alike, so the sequence continues whether or not the ad showed.
     */
    private suspend fun showA() = suspendCoroutine<Unit> { c ->
        SplashAdBidding("dd_kp_splash_code1", activity!!, binding.adContainer).apply {
            setOnShow {}
            setOnDismiss { c.resume(Unit) }
            setOnFail { c.resume(Unit) }
            loadAdAndShow()
        }
    }

    private suspend fun showB() = suspendCoroutine<Unit> { c ->
        SplashAdRaw("dd_kp_splash_code2", activity!!, binding.adContainer).apply {
            onShow = {}
            onDismiss = { c.resume(Unit) }
            onFail = { c.resume(Unit) }
            loadAdAndShow()
        }
    }

    // Yields the loaded ad, or null when loading failed
    private suspend fun loadCacheB() = suspendCoroutine<SplashAdRaw?> { c ->
        val ad = SplashAdRaw("dd_kp_splash_code2", activity!!, binding.adContainer)
        // loadAdOnly suspends, so it runs in its own coroutine that resumes the outer continuation
        // with the ad, or with null when loading reported false.
        lifecycleScope.launch {
            val loaded = ad.loadAdOnly()
            c.resume(if (loaded) ad else null)
        }
    }

    private suspend fun showCacheB(ad: SplashAdRaw?) = suspendCoroutine<Unit> { c ->
        if (ad == null) {
            c.resume(Unit)
        }
        ad?.onShow = {}
        ad?.onDismiss = { c.resume(Unit) }
        ad?.onFail = { c.resume(Unit) }
        ad?.showAd()
    }

    companion object Factory {

        fun newInstance(showSecondSplash: Boolean): SplashBiddingRawDialog {
            return SplashBiddingRawDialog().apply {
                // Stored in the arguments bundle, which onViewCreated reads.
                arguments = Bundle().apply { putBoolean("showSecondSplash", showSecondSplash) }
            }
        }

    }

}
