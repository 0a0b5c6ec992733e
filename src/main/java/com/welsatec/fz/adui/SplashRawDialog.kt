/*
 * A dialog fragment that shows one splash ad, or two in sequence, and then closes itself. The
 * factory stores a flag in the arguments, and onViewCreated reads it before calling begin. begin
 * loads both ads at the same time in the lifecycle scope, then shows them one after the other.
 * Each show suspends until that ad is dismissed or fails. After that the dialog dismisses and
 * calls onFinished.
 */
package com.welsatec.fz.adui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.BaseAdDialog
import app.binding.SplashDialogBinding
import com.welsatec.fz.ad.raw.SplashAdRaw
import stats.EventTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashRawDialog : BaseAdDialog() {

    companion object {
        fun createInstance(
            showSecondSplash: Boolean,
        ): SplashRawDialog {
            // The key must match the one read in onViewCreated; if the value is missing there,
            // showSecond falls back to false.
            val args = Bundle().apply {
                putBoolean("showSecondSplash", showSecondSplash)
            }
            return SplashRawDialog().apply { arguments = args }
        }

    }

    private var showSecond: Boolean = false

    lateinit var binding: SplashDialogBinding
    private var activity: FragmentActivity? = null

    /** 手动注入的结束回调 */
    var onFinished: (() -> Unit)? = null


    /**
     * Loads and shows in a single call, and resumes on either dismiss or failure, so the caller
     * continues in both cases.
     */
    private suspend fun showA(): Unit = suspendCoroutine { c ->
        val kpCode = "dd_kp_splash_code2"
        SplashAdRaw(
            adPlatformSlotId = kpCode,
            activity = activity!!,
            splashContainer = binding.adContainer,
        ).apply {
            setOnShow { }
            setOnDismiss { c.resume(Unit) }
            setOnFail { c.resume(Unit) }
        }.loadAdAndShow()
    }

    private suspend fun showCacheA(cache: SplashAdRaw?) {
        // A null cache means loading failed, so this step returns at once and the sequence moves
        // on.
        if (cache == null) return
        // The coroutine resumes only from the dismiss or fail callback; if neither fires, begin
        // never reaches dismissal.
        suspendCoroutine<Unit> { c ->
            cache.apply {
                setOnShow { }
                setOnDismiss { c.resume(Unit) }
                setOnFail { c.resume(Unit) }
            }.showAd()
        }
    }

    private suspend fun showCacheB(cache: SplashAdRaw?) {
        if (cache == null) return
        suspendCoroutine<Unit> { c ->
            cache.apply {
                setOnShow { }
                setOnDismiss { c.resume(Unit) }
                setOnFail { c.resume(Unit) }
            }.showAd()
        }
    }

    private fun begin() {
        lifecycleScope.launch {
            // Both ads load in parallel, then show one after the other
            val cacheA = async { loadCacheA() }
            // When showSecond is false, this deferred yields null, which showCacheB skips.
            val cacheB = async { if (showSecond) loadCacheB() else null }

            // Awaiting A before B means B is shown only after A ends, even if B finished loading
            // first.
            showCacheA(cacheA.await())
            showCacheB(cacheB.await())

            // The state-loss variant lets dismissal go ahead even after the host has saved its
            // state.
            dismissAllowingStateLoss()
            onFinished?.invoke()
        }
    }

    private suspend fun loadCacheA(): SplashAdRaw? {
        var cache: SplashAdRaw? = SplashAdRaw(
            adPlatformSlotId = "dd_kp_splash_code2",
            activity = activity!!,
            splashContainer = binding.adContainer,
        )
        // If loadAdOnly returns false, the instance is dropped, so the show step receives null.
        if (!cache!!.loadAdOnly()) cache = null
        return cache
    }

    private suspend fun loadCacheB(): SplashAdRaw? {
        var cache: SplashAdRaw? = SplashAdRaw(
            adPlatformSlotId = "dd_kp_splash_code2",
            activity = activity!!,
            splashContainer = binding.adContainer,
        )
        if (!cache!!.loadAdOnly()) cache = null
        return cache
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ad loaders rely on this reference through non-null assertions.
        activity = context as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SplashDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackPage(pageName())

        // Read before begin, which uses it to decide whether to load the second ad.
        showSecond = arguments?.getBoolean("showSecondSplash") ?: false
        Log.w("[SplashAdRaw]", "双层开屏: $showSecond")
        begin()
    }
}
