/*
 * Loads native feed ads from one of two ad SDKs, chosen by config.resource (15 or 20), and queues
 * them per ad slot id for later delivery. Both loaders turn the SDK listener into a suspend call
 * that resumes true only when a non-empty list arrives, after appending that list to the matching
 * queue. pollAd makes sure the queue has content, loading once if it is empty, and then
 * dispatchCachedAd removes the head ad and passes it to the callback for that SDK.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import core.AdSdkHolder
import java.util.HashMap
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 信息流广告
 *
 * @param life 广告归属的 Fragment 或 Activity
 **/
class NativeAdRaw(override val adCode: String, override val life: LifecycleOwner) : AdRaw() {

    companion object {
        /**
         * Queues live in the companion object, so every instance with the same ads id shares and
         * drains one queue.
         */
        private val unifiedAdCache = HashMap<String, LinkedList<NativeUnifiedADData>>()
        private val ksAdCache = HashMap<String, LinkedList<KsNativeAd>>()
    }

    // 优量汇信息流广告回调
    var unifiedAdCallback: ((NativeUnifiedADData) -> Unit)? = null

    // 快手信息流广告回调
    var ksAdCallback: ((KsNativeAd) -> Unit)? = null

    private suspend fun loadUnifiedAd() = suspendCoroutine<Boolean> { cont ->
        NativeUnifiedAD(AdSdkHolder.context(), adSlot.adsId, object : NativeADUnifiedListener {
            override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                if (!list.isNullOrEmpty()) {
                    Log.i(logTag, "${config.resourceName()} - 预加载成功 - [加载 ${list.size} 条]")
                    // 预加载内容添加到缓存
                    val ads = unifiedAdCache[adSlot.adsId]
                    if (ads == null) {
                        // A new slot gets a copy of the list; later loads append to the tail, so
                        // ads are handed out oldest first.
                        unifiedAdCache[adSlot.adsId!!] = LinkedList(list)
                    } else {
                        ads.addAll(list)
                    }
                    Log.v(logTag, "${config.resourceName()} - [缓存 ${unifiedAdCache[adSlot.adsId]!!.size} 条]")
                    cont.resume(true)
                } else {
                    cont.resume(false)
                }
            }

            override fun onNoAD(error: AdError?) {
                cont.resume(false)
            }
        }).loadData(config.adCount)
    }

    private suspend fun loadKsAd() = suspendCoroutine<Boolean> { cont ->
        val adsId = adSlot.adsId!!
        // toLong throws if the ads id is not numeric.
        val id = adSlot.adsId!!.toLong()
        val scene = KsScene.Builder(id).adNum(config.adCount).build()
        KsAdSDK.getLoadManager()!!.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
                if (!list.isNullOrEmpty()) {
                    Log.i(logTag, "${config.resourceName()} - 预加载成功")
                    // 预加载内容添加到缓存
                    val ads = ksAdCache[adsId]
                    if (ads == null) {
                        ksAdCache[adsId] = LinkedList(list)
                    } else {
                        ads.addAll(list)
                    }
                    cont.resume(true)
                } else {
                    cont.resume(false)
                }
            }

            override fun onError(code: Int, msg: String?) {
                cont.resume(false)
            }

        })
    }

    private fun pollKsAd(): KsNativeAd? {
        // Removes and returns the head ad; null when the slot has no queue or the queue is empty.
        return ksAdCache[adSlot.adsId]?.pollFirst()
    }

    private fun pollUnifiedAd(): NativeUnifiedADData? {
        val ret = unifiedAdCache[adSlot.adsId]?.pollFirst()
        if (ret != null)
            Log.d(logTag, "${config.resourceName()} - 取出广告：{ title: ${ret.title}, desc: ${ret.desc} } - [缓存 ${unifiedAdCache[adSlot.adsId]!!.size} 条]")
        return ret
    }

    suspend fun pollAd() {
        // Returns without loading or dispatching when hasCachedAd and loadCachedAd both report
        // false.
        if (!hasCachedAd() && !loadCachedAd()) return

        // 后面只验证缓存数量（15：优量汇，20：快手）
        val cacheCount = when (config.resource) {
            // For example, resource 15 with two queued ads gives 2, so no load happens and one ad
            // is dispatched, leaving one.
            15 -> unifiedAdCache[adSlot.adsId]?.size ?: 0
            20 -> ksAdCache[adSlot.adsId]?.size ?: 0
            else -> 0
        }

        // The load result is ignored; on failure the queue stays empty and no callback fires.
        if (cacheCount == 0) loadAdOnly()

        dispatchCachedAd()
    }

    fun dispatchCachedAd() {
        when (config.resource) {
            15 -> {
                // The ad is removed from the queue even when unifiedAdCallback is null, so it is
                // lost.
                pollUnifiedAd()?.let { ad ->
                    unifiedAdCallback?.invoke(ad)
                }
            }
            20 -> {
                pollKsAd()?.let { ad -> ksAdCallback?.invoke(ad) }
            }
            else -> { }
        }
    }

    suspend fun loadAdOnly(): Boolean {
        if (!hasCachedAd() && !loadCachedAd()) return false

        // Returns whether the SDK delivered at least one ad; other resource values load nothing.
        return when (config.resource) {
            15 -> loadUnifiedAd()
            20 -> loadKsAd()
            else -> false
        }
    }
}
