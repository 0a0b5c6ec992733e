/*
 * Loads native unified ads for adParam.posId through the ad SDK, passes their events to the
 * settable callbacks, and reports exposures and clicks to adParam. loadAd makes one request and
 * hands over its first ad directly. preloadAd fills a queue in a process-wide cache that every
 * instance shares, keyed by the given key or by posId. showCachedAd takes the head of that queue;
 * if the queue is empty, it loads a batch, stores it and calls itself to show the first ad. Every
 * method does nothing when posId is null or empty.
 */
package app.ads

import android.text.TextUtils
import android.util.Log
import app.adparam.AdReporter
import app.download.DownloadConfirmHelper
import com.welsatec.fz.FzApp
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import java.util.LinkedList

class NativeAdWrapper(
    override val adParam: AdReporter
) : AdWrapperBase() {
    private val logTag = "NativeAdWrapper"

    /**
     * Invoked when a request returns no ad; for ads delivered by loadAd, it is also invoked on an
     * ad error.
     */
    var onNoAd: (() -> Unit)? = null
    var onExposed: (() -> Unit)? = null

    /**
     * Receives the ad once its event listener is attached; onStatusChanged and onClicked later
     * receive that same ad object.
     */
    var onLoaded: ((NativeUnifiedADData) -> Unit)? = null
    var onStatusChanged: ((NativeUnifiedADData) -> Unit)? = null
    var onClicked: ((NativeUnifiedADData) -> Unit)? = null

    fun loadAd() {
        if (!TextUtils.isEmpty(adParam.posId)) {
            NativeUnifiedAD(FzApp.context(), adParam.posId, object : NativeADUnifiedListener {
                override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                    if (list == null || list.isEmpty()) {
                        return
                    }

                    // loadData asked for up to adParam.adCount ads, but only the first is used and
                    // the rest are dropped.
                    val data = list[0]

                    data.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)

                    // The listener captures this ad, so events always reach callbacks with the
                    // exact object that fired them.
                    data.setNativeAdEventListener(object : NativeADEventListener {
                        override fun onADExposed() {
                            onExposed?.invoke()

                            adParam.reportExposure(data.title, data.desc)
                        }

                        override fun onADError(error: AdError?) {
                            onNoAd?.invoke()
                        }

                        override fun onADClicked() {
                            onClicked?.invoke(data)

                            adParam.reportClick(data.title, data.desc)
                        }

                        override fun onADStatusChanged() {
                            onStatusChanged?.invoke(data)
                        }
                    })

                    // This runs after the listener is set, so any event the caller triggers while
                    // binding is already observed.
                    onLoaded?.invoke(data)
                }

                override fun onNoAD(error: AdError?) {
                    onNoAd?.invoke()
                }
            }).loadData(adParam.adCount)
        }
    }


    /**
     * With no key, the queue is keyed by posId, so all instances with the same posId draw from one
     * queue.
     */
    fun showCachedAd(key: String? = null) {
        if (!TextUtils.isEmpty(adParam.posId)) {
            // The !! holds here because TextUtils.isEmpty treats null as empty, and the guard
            // above returned early in that case.
            val uKey = key ?: adParam.posId!!

            cache[uKey].let {
                if (it == null || it.isEmpty()) {
                    NativeUnifiedAD(FzApp.context(), adParam.posId, object : NativeADUnifiedListener {
                        override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                            if (list == null || list.isEmpty()) {
                                return
                            }

                            Log.d(logTag, "onADLoaded: ${list.size}")

                            // This replaces the entry for uKey, and the recursive call then finds
                            // a non-empty queue; for example, 3 loaded ads leave 2 queued after
                            // one is shown.
                            cache[uKey] = LinkedList(list)
                            showCachedAd(uKey)
                        }

                        override fun onNoAD(error: AdError?) {
                            Log.d(logTag, "onNoAD: ")

                            onNoAd?.invoke()
                        }
                    }).loadData(adParam.adCount)
                } else {
                    // The head is handed out before it is removed below, so onLoaded still sees
                    // it; if onLoaded throws, the ad stays queued and is offered again.
                    val ad = it.first()

                    ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)

                    ad.setNativeAdEventListener(object : NativeADEventListener {
                        override fun onADExposed() {
                            Log.d(logTag, "onADExposed: ")

                            onExposed?.invoke()
                            adParam.reportExposure(ad.title, ad.desc)
                        }

                        override fun onADError(error: AdError?) {

                        }

                        override fun onADClicked() {
                            Log.d(logTag, "onADClicked: ")

                            onClicked?.invoke(ad)

                            adParam.reportClick(ad.title, ad.desc)
                        }

                        override fun onADStatusChanged() {
                            onStatusChanged?.invoke(ad)
                        }
                    })

                    onLoaded?.invoke(ad)

                    // Removing the ad after delivery means each cached ad is given out at most
                    // once.
                    it.removeAt(0)
                }
            }
        }
    }

    /**
     * Only fills the cache and never invokes onLoaded; the ads are shown later through
     * showCachedAd with the same key.
     */
    fun preloadAd(key: String? = null) {
        if (!TextUtils.isEmpty(adParam.posId)) {
            val uKey = key ?: adParam.posId!!

            NativeUnifiedAD(FzApp.context(), adParam.posId, object : NativeADUnifiedListener {
                override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                    if (list == null || list.isEmpty()) {
                        return
                    }

                    cache[uKey].let {
                        if (it == null) {
                            cache[uKey] = LinkedList(list)
                        } else {
                            // Appending keeps ads that are already queued, so repeated preloads
                            // build up a longer queue.
                            it.addAll(list)
                        }
                    }
                }

                override fun onNoAD(error: AdError?) {
                    onNoAd?.invoke()
                }
            }).loadData(adParam.adCount)
        }
    }

    companion object {
        /**
         * Entries are never removed, only drained, so a key keeps its queue for as long as the
         * process lives.
         */
        private val cache = hashMapOf<String, LinkedList<NativeUnifiedADData>>()
    }
}
