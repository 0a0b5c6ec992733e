/*
 * Runs a rewarded-video bid across three ad SDKs for one ad code: a Tencent RewardVideoAD, a
 * Kuaishou full-screen ad and a GroMore reward ad, each held in its own nullable field. Loading
 * writes per-channel flags and load timing into state shared with AdBidding. The GroMore load
 * waits until isPreloading clears; a cached GroMore ad is shown at once, and a failed one falls
 * back to showBiddingAd(2). Showing sends win or loss notices to the SDKs, passes the shown
 * channel to reportShown, and routes each SDK's show and close events to the same exposeCallback
 * and closeCallback.
 */
package com.welsatec.fz.ad.bidding

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.bytedance.msdk.api.AdError as GMAdError
import com.welsatec.fz.http.AdConfig
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import download.DownloadConfirmHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 激励广告聚合竞价
 *
 * @property exposeCallback 激励广告展示成功时的操作
 * @property closeCallback 激励广告关闭时的操作
 */
class RewardVideoAdBidding(
    private val adCode: String,
    private val fragmentActivity: FragmentActivity
) : AdBidding() {

    /**
     * Null until loadRewardVideo runs, so getRewardVideoEcpm reports 0 and the show paths skip
     * this ad through safe calls.
     */
    private var rewardVideoAd: RewardVideoAD? = null
    /**
     * While null, getKsEcpm returns 0 and every Kuaishou call in showBiddingAd is skipped by the
     * safe calls.
     */
    private var ksFullScreenAd: KsFullScreenVideoAd? = null
    /**
     * Created in loadGromoreAd once the other channels stop preloading; GromoreRewardListener
     * reads its showEcpm when the ad appears.
     */
    private var gromoreRewardAd: GMRewardAd? = null

    /**
     * 广告展示成功时的操作
     */
    var exposeCallback: (() -> Unit)? = null

    /**
     * 广告关闭时的操作
     */
    var closeCallback: (() -> Unit)? = null

    override fun getAdCode(): String = adCode

    override fun getActivity(): FragmentActivity = fragmentActivity

    /**
     * A channel with no ad reports 0 instead of throwing.
     */
    override fun getKsEcpm(): Int = ksFullScreenAd?.ecpm ?: 0

    override fun getRewardVideoEcpm(): Int = rewardVideoAd?.ecpm ?: 0

    /**
     * Marks the channel at index 1 as failed without loading it, then records preload status 3;
     * preloadBean() must be non-null or the log line throws.
     */
    override fun markPreloadFailed() {
        Log.e(tag(), "${preloadBean()!!.resourceName()} - 预加载失败 - （暂未开通bidding，手动失败）")
        failFlags[1] = true
        updatePreloadStatus(3)
    }

    // ==================== 广告加载 ====================

    override fun loadRewardVideo() {
        // Throws if there is no reward config bean. start marks the request time, so inquiryTime
        // holds the load latency: a request at 1000 ms that loads at 1350 ms stores 350.
        val bean = rewardBean()!!
        val start = System.currentTimeMillis()
        val ad = RewardVideoAD(getActivity(), bean.adsId, object : RewardVideoADListener {
            override fun onADLoad() {
                Log.i(tag(), "${bean.resourceName()} - 预加载成功")
                successFlags[0] = true
                rewardInfo()?.inquiryTime = (System.currentTimeMillis() - start).toInt()
                rewardVideoAd?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
            }
            override fun onVideoCached() {}
            override fun onADShow() {}
            override fun onADExpose() {
                Log.d(tag(), "${bean.resourceName()} - [广告交互] - 展示成功")
                exposeCallback?.invoke()
            }
            override fun onReward(map: MutableMap<String, Any>?) {}
            override fun onADClick() {}
            override fun onVideoComplete() {}
            override fun onADClose() {
                Log.d(tag(), "${bean.resourceName()} - [广告交互] - 关闭")
                closeCallback?.invoke()
            }
            override fun onError(error: AdError?) {
                Log.e(tag(), "${bean.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                // Marks channel 0 as failed, matching the success flag set in onADLoad.
                failFlags[0] = true
                updateErrorStatus(3)
            }
        })
        // Stored before loadAD so that onADLoad can reach the instance through rewardVideoAd when
        // it attaches the download confirm listener.
        this.rewardVideoAd = ad
        ad.loadAD()
    }

    override fun loadGromoreAd() {
        val bean = gromoreBean()!!
        val start = System.currentTimeMillis()
        // Polls every 100 ms on the activity's lifecycle scope. The wait ends when isPreloading
        // turns false, or when the scope is cancelled along with the activity.
        getActivity().lifecycleScope.launch {
            // 等待其他渠道预加载结束
            while (isPreloading) {
                delay(100)
            }
            gromoreRewardAd = GMRewardAd(getActivity(), bean.adsId)
            val rewardAdSlot = GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("O.o")
                .setRewardAmount(1)
                .setUserID("0")
                .setOrientation(1)
                .build()
            gromoreRewardAd?.loadAd(rewardAdSlot, object : GMRewardedAdLoadCallback {
                override fun onRewardVideoAdLoad() {}
                // Only the cached callback counts as success here, and the cached ad is shown
                // right away through showGromoreAd.
                override fun onRewardVideoCached() {
                    Log.i(tag(), "${bean.resourceName()} - 预加载成功")
                    gromoreInfo()?.inquiryTime = (System.currentTimeMillis() - start).toInt()
                    getActivity().lifecycleScope.launch {
                        showGromoreAd()
                    }
                }
                override fun onRewardVideoLoadFail(p0: GMAdError) {
                    Log.e(tag(), "${bean.resourceName()} - 预加载失败 - ${p0.code} ${p0.message}")
                    // On failure the bid falls back to showBiddingAd with sort id 2, which picks
                    // the Tencent or Kuaishou branch by biddingType.
                    updateLoadFailStatus(3)
                    getActivity().lifecycleScope.launch {
                        showBiddingAd(2)
                    }
                }
            })
        }
    }

    // ==================== 广告展示 ====================

    override suspend fun showBiddingAd(mSortId: Int) {
        // super runs first, and the branch below is chosen by biddingType, not by mSortId; any
        // value other than 0 or 1 shows nothing here.
        super.showBiddingAd(mSortId)
        when (biddingType) {
            0 -> {
                // offerPrice!! throws if the Tencent info or its price is null, so this happens
                // before the win notice is sent.
                Log.i(tag(), "[SDK竞价上报] 广点通 - 竞胜 - ${rewardInfo()?.offerPrice!!}")
                rewardVideoAd?.sendWinNotification(rewardInfo()?.offerPrice!!)
                Log.i(tag(), "[展示广告 - 广点通]")
                rewardVideoAd?.showAD(getActivity())
                reportShown(rewardInfo()!!)
            }
            1 -> {
                // If the Tencent ad lost, it receives a loss notice with the Kuaishou offerPrice
                // (0 if absent), lastEcpm and "2".
                if (lossFlags[0]) {
                    Log.i(tag(), "[SDK竞价上报] 广点通 - 竞败 - ${formatEcpm(lastEcpm)}")
                    rewardVideoAd?.sendLossNotification(
                        ksInfo()?.offerPrice ?: 0,
                        lastEcpm,
                        "2"
                    )
                }
                Log.i(tag(), "[SDK竞价上报] 快手 - 竞胜 - ${ksInfo()?.offerPrice!!}")
                // Kuaishou gets its own offerPrice as the bid ecpm. The interaction listener is
                // then attached before the ad is shown, so its exposure and close reach the shared
                // callbacks.
                ksFullScreenAd?.setBidEcpm(ksInfo()?.offerPrice!!)
                Log.i(tag(), "[展示广告 - 快手]")
                val videoConfig = KsVideoPlayConfig.Builder().build()
                ksFullScreenAd?.setFullScreenVideoAdInteractionListener(
                    KsInteractionListener(this@RewardVideoAdBidding)
                )
                ksFullScreenAd?.showFullScreenVideoAd(getActivity(), videoConfig)
                reportShown(ksInfo()!!)
            }
        }
    }

    override suspend fun showGromoreAd() {
        super.showGromoreAd()
        // Sends the same Tencent loss notice as the Kuaishou branch, before GroMore is shown.
        if (lossFlags[0]) {
            Log.i(
                tag(),
                "[SDK竞价上报] 广点通 - 竞败 - ${formatEcpm(lastEcpm)}"
            )
            rewardVideoAd?.sendLossNotification(
                ksInfo()?.offerPrice ?: 0,
                lastEcpm,
                "2"
            )
        }
        Log.i(tag(), "[展示广告 - Gromore]")
        val gromore = gromoreBean()!!
        // The listener is set right before showRewardAd, so its show event can report the GroMore
        // price.
        gromoreRewardAd?.setRewardAdListener(GromoreRewardListener(this@RewardVideoAdBidding, gromore))
        gromoreRewardAd?.showRewardAd(getActivity())
    }

    // ==================== 内部监听器类 ====================

    /**
     * 快手全屏视频广告交互监听器
     */
    class KsInteractionListener(
        private val bidding: RewardVideoAdBidding
    ) : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onVideoPlayStart() {
            // For Kuaishou, the start of playback counts as the exposure event.
            bidding.exposeCallback?.invoke()
        }
        override fun onVideoPlayEnd() {}
        override fun onVideoPlayError(p0: Int, p1: Int) {}
        override fun onPageDismiss() {
            bidding.closeCallback?.invoke()
        }
        override fun onSkippedVideo() {}
        override fun onAdClicked() {}
    }

    /**
     * GroMore 激励视频广告监听器
     */
    class GromoreRewardListener(
        private val bidding: RewardVideoAdBidding,
        private val bean: AdConfig.DetailBean.CommonSwitchBean
    ) : GMRewardedAdListener {
        override fun onRewardedAdShow() {
            Log.d(bidding.tag(), "${bean.resourceName()} - [广告交互] - 展示成功")
            val showEcpm = bidding.gromoreRewardAd?.showEcpm
            // preEcpm is converted through Float, so a decimal value truncates: "123.9" gives 123.
            // A missing show ecpm gives 0.
            val ecpmReport = showEcpm?.preEcpm?.toFloat()?.toInt() ?: 0
            // The same shown price fills both highestPrice and offerPrice, so reportShown receives
            // the price read at display time.
            bidding.gromoreInfo()?.highestPrice = ecpmReport
            bidding.gromoreInfo()?.offerPrice = ecpmReport
            // Throws if gromoreInfo() is null; the report is sent before exposeCallback runs.
            bidding.reportShown(bidding.gromoreInfo()!!)
            bidding.exposeCallback?.invoke()
        }
        override fun onRewardedAdClosed() {
            Log.d(bidding.tag(), "${bean.resourceName()} - [广告交互] - 关闭")
            bidding.closeCallback?.invoke()
        }
        override fun onRewardVerify(p0: RewardItem) {}
        override fun onVideoComplete() {}
        override fun onSkippedVideo() {}
        override fun onVideoError() {}
        override fun onRewardClick() {}
        override fun onRewardedAdShowFail(p0: GMAdError) {}
    }
}
