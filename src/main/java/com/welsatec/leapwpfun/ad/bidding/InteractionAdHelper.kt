/*
 * Loads an ad config for adCode and either shows a standard interstitial through
 * CommonInterstitialAd or runs a two-round price auction across up to three interstitial sources.
 * In the auction path, requestBiddingAd arms a countdown and starts the GDT and KS loads in
 * parallel. Each load callback stamps its end time in adReportParam and posts msgRequestAd, while
 * lifecycle resume events post msgTick to drive the countdown. Whichever ends the first round
 * first, all enabled loads finishing or the countdown reaching zero, leads to compareBidding. It
 * takes the higher first-round eCPM and, if that is below the preset price, loads Gromore before
 * showWinningAd displays an ad and sends the platform info to reportBiddingAd. adReportParam is
 * the state shared by every step and must be created by requestBiddingAd before any loader,
 * message or listener reads it.
 */
package com.welsatec.leapwpfun.ad.bidding

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.welsatec.leapwpfun.ad.loadAdConfig
import com.welsatec.leapwpfun.ad.reportClick
import com.welsatec.leapwpfun.ad.reportShow
import com.welsatec.leapwpfun.ad.toAdEventInfo
import com.welsatec.leapwpfun.http.AdConfig
import com.welsatec.leapwpfun.http.PlatformInfo
import com.welsatec.leapwpfun.http.reportBiddingAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError as GdtAdError

import adcommon.AdEventInfo
import adcommon.CommonInterstitialAd
import adhelper.AdLossReporter
import adhelper.AdReportParam
import adhelper.BaseAdHelper
import adhelper.BiddingReporter
import adhelper.BiddingResultReporter

/**
 * One instance serves one adCode and one activity. callback is invoked when the ad that is finally
 * shown reports exposure or show, whatever its source. isNewInterstitial is used only by the
 * standard, non-bidding show.
 */
class InteractionAdHelper(
    override val adCode: String,
    override val fragmentActivity: FragmentActivity,
    private val isNewInterstitial: Boolean
) : BaseAdHelper() {
    /**
     * Set from detail.biddingConfig in requestBiddingAd, it supplies the preset price and the
     * first-round duration in seconds. When it is null, presetPrice keeps its AdReportParam
     * default and countdownMillis keeps whatever value it already had.
     */
    private var biddingConfig: AdConfig.DetailBean.BiddingConfig? = null
    /**
     * Replaced by each requestBiddingAd call, so reading it before the first call throws
     * UninitializedPropertyAccessException. It holds the ids, switches, timestamps, eCPMs, and
     * winner and show types that the loaders, handler, comparison and reporters all read and
     * write.
     */
    private lateinit var adReportParam: AdReportParam

    // 广点通广告
    private var unifiedAd: UnifiedInterstitialAD? = null

    // 快手广告
    private var ksAd: KsInterstitialAd? = null

    // gromore广告
    private var gromoreAd: GMInterstitialFullAd? = null

    // 回调
    var callback: (() -> Unit)? = null

    // 广点通广告 1 快手广告 2 gromore广告 3
    private val gdtType = 1
    /**
     * winnerType only ever takes gdtType or ksType. showType can also take gromoreType when the
     * preset price forces a second round.
     */
    private val ksType = 2
    private val gromoreType = 3

    // 倒计时剩余毫秒
    var countdownMillis = 0L
    /**
     * The two message codes only need to differ from each other. msgRequestAd asks the handler to
     * check whether every enabled first-round load has finished, and msgTick advances the
     * countdown by one tickInterval.
     */
    val msgRequestAd = 10086
    val msgTick = 217863
    val tickInterval = 1000L

    /**
     * Handler() binds to the Looper of the thread that builds the helper, so the countdown and
     * completion checks run one at a time on that thread. The SDK callbacks above it only stamp
     * times and post messages.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Example: firstBiddingDuration 3 gives countdownMillis 3000. Ticks at about 0s, 1s
            // and 2s lower it to 2000, 1000 and 0, and the tick at 3s sees 0 and ends the round.
            if (msg.what == msgTick) {
                //完成倒计时
                if (countdownMillis <= 0) {
                    // On timeout, any request end time that is still 0 is set to now, including
                    // for a source that was never enabled.
                    Log.d(logTag, "第一层广告请求，倒计时结束 gdtRequestEndTime: ${adReportParam.gdtRequestEnd} ksReqeustEndTime: ${adReportParam.ksRequestEnd}")
                    if (adReportParam.gdtRequestEnd == 0L) {
                        adReportParam.gdtRequestEnd = System.currentTimeMillis()
                    }
                    if (adReportParam.ksRequestEnd == 0L) {
                        adReportParam.ksRequestEnd = System.currentTimeMillis()
                    }
                    // The tick stream and the lifecycle observer are dropped before comparing.
                    // Otherwise a later ON_RESUME would post a tick, find countdownMillis at or
                    // below 0, and run compareBidding a second time.
                    removeMessages(msgTick)
                    fragmentActivity.lifecycle.removeObserver(lifecycleObserver)
                    compareBidding()
                } else {
                    countdownMillis -= tickInterval
                    Log.d(logTag, "time: $countdownMillis")
                    sendEmptyMessageDelayed(msgTick, tickInterval)
                }
            } else if (msg.what == msgRequestAd) {
                // The awaited completions depend on gdtEnabled and ksEnabled. With both enabled,
                // both end times must be set; with one enabled, only its own must be set. With
                // neither enabled, nothing happens here and only the countdown can end the round.
                Log.d(logTag, "MSG_REQUEST_AD gdtRequestEndTime: ${adReportParam.gdtRequestEnd} ksReqeustEndTime: ${adReportParam.ksRequestEnd}")
                // 两个都有（双平台并行加载）
                if (adReportParam.gdtEnabled && adReportParam.ksEnabled) {
                    // 当两个都请求完毕的时候 中断计时
                    if (adReportParam.gdtRequestEnd > 0 && adReportParam.ksRequestEnd > 0) {
                        interruptTicker()
                    }
                } else if (adReportParam.gdtEnabled) {
                    // 哪个有值就等哪个
                    if (adReportParam.gdtRequestEnd > 0) {
                        interruptTicker()
                    }
                } else if (adReportParam.ksEnabled) {
                    if (adReportParam.ksRequestEnd > 0) {
                        interruptTicker()
                    }
                }
            }
        }
    }

    /**
     * Kept in a field so that the same instance passed to addObserver can later be passed to
     * removeObserver. A fresh lambda would not detach it.
     */
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        onLifecycleEvent(source, event)
    }

    // 中断计时
    private fun interruptTicker() {
        // Ticks and the observer are cleared, and the comparison runs, only while time remains.
        // The remaining time is then zeroed, so a later message cannot run the comparison again.
        if (countdownMillis > 0) {
            // 中断倒计时
            Log.d(logTag, "interruptTickerGoCompare: ")
            handler.removeMessages(msgTick)
            //移除生命周期
            fragmentActivity.lifecycle.removeObserver(lifecycleObserver)
            countdownMillis = 0
            compareBidding()
        }
    }

    /**
     * Returns early on an empty adsId and leaves gdtEnabled false, so the completion check never
     * waits for this source. Otherwise it records the ids, event info and switch in adReportParam,
     * replaces any earlier unifiedAd, and starts a load.
     */
    private fun loadGdtInterstitial(commonSwitchBean: AdConfig.DetailBean.CommonSwitchBean) {
        if (TextUtils.isEmpty(commonSwitchBean.adsId)) {
            return
        }
        adReportParam.gdtAdsId = commonSwitchBean.adsId!!
        adReportParam.gdtEnabled = true
        val adEventInfo = AdEventInfo()
        adEventInfo.resource = commonSwitchBean.resource
        adEventInfo.appId = commonSwitchBean.appId
        adEventInfo.adsId = commonSwitchBean.adsId
        adEventInfo.adCode = adCode
        adEventInfo.platform = 1
        adEventInfo.requestId = adReportParam.adType
        adReportParam.gdtEventInfo = adEventInfo
        adReportParam.gdtSwitch = commonSwitchBean

        // A previous unifiedAd is closed and destroyed before it is replaced, so a repeated
        // resource-2 entry or a second auction keeps only one GDT instance alive.
        if (unifiedAd != null) {
            unifiedAd!!.close()
            unifiedAd!!.destroy()
            unifiedAd = null
        }

        // The start time is taken just before construction and kept in adReportParam together with
        // gdtRequestEnd.
        adReportParam.gdtRequestStart = System.currentTimeMillis()
        unifiedAd = UnifiedInterstitialAD(
            fragmentActivity,
            commonSwitchBean.adsId,
            object : UnifiedInterstitialADListener {
                // Success here and onNoAD both stamp gdtRequestEnd and post msgRequestAd, so a
                // failed load also ends the wait for this source. compareBidding later reads
                // unifiedAd.ecpm whichever of the two callbacks fired.
                override fun onADReceive() {
                    Log.d(logTag, "广点通广告 onADReceive: ")
                    adReportParam.gdtRequestEnd = System.currentTimeMillis()
                    handler.sendEmptyMessage(msgRequestAd)
                    Log.d(logTag, "广点通广告 onADReceive: ${unifiedAd?.ecpm}")
                }

                override fun onVideoCached() {
                    Log.d(logTag, "广点通广告 onVideoCached: ")
                }

                override fun onNoAD(p0: GdtAdError?) {
                    adReportParam.gdtRequestEnd = System.currentTimeMillis()
                    handler.sendEmptyMessage(msgRequestAd)
                    Log.e(logTag, "广点通广告获取失败 onNoAD errorCode: ${p0?.errorCode} errorMsg: ${p0?.errorMsg}")
                    BiddingReporter.setReportType(BiddingReporter.reportTypeLose)
                }

                override fun onADOpened() {
                    Log.d(logTag, "广点通广告 onADOpened: ")
                }

                // Exposure, not onADOpened, is what triggers reportShow and the caller's callback.
                override fun onADExposure() {
                    Log.d(logTag, "广点通广告 onADExposure: ")
                    adReportParam.gdtEventInfo?.let { reportShow(it) }
                    callback?.invoke()
                }

                override fun onADClicked() {
                    Log.d(logTag, "广点通广告 onADClicked: ")
                    adReportParam.gdtEventInfo?.let { reportClick(it) }
                }

                override fun onADLeftApplication() {
                    Log.d(logTag, "广点通广告 onADLeftApplication: ")
                }

                override fun onADClosed() {
                    Log.d(logTag, "广点通广告 onADClosed: ")
                }

                override fun onRenderSuccess() {
                    Log.d(logTag, "广点通广告 onRenderSuccess: ")
                }

                override fun onRenderFail() {
                    Log.e(logTag, "广点通广告 onRenderFail: ")
                }
            })
        // 视频广告回调视频配置
        setVideoOption(unifiedAd!!)

        unifiedAd!!.loadAD()
    }

    /**
     * Runs only from compareBidding, after the first round, when the best first-round eCPM is
     * below presetPrice and a gromoreSwitch was saved. Unlike the other loaders it has no empty
     * check, so adsId must be non-null. On load it shows the ad at once; on failure it falls back
     * to the first-round winner.
     */
    private fun loadGromoreInterstitial(commonSwitchBean: AdConfig.DetailBean.CommonSwitchBean) {
        adReportParam.gromoreAdsId = commonSwitchBean.adsId!!
        val adEventInfo = AdEventInfo()
        adEventInfo.resource = commonSwitchBean.resource
        adEventInfo.appId = commonSwitchBean.appId
        adEventInfo.adsId = commonSwitchBean.adsId
        adEventInfo.adCode = adCode
        adEventInfo.platform = 1
        adEventInfo.requestId = adReportParam.adType
        adReportParam.gromoreEventInfo = adEventInfo

        adReportParam.gromoreRequestStart = System.currentTimeMillis()
        gromoreAd = GMInterstitialFullAd(fragmentActivity, commonSwitchBean.adsId)
        // Slot options set a 600x600 image size, orientation value 2 and bid notification on,
        // along with default option objects built by GMAdOptionUtil.
        val creator =
            GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600).setOrientation(2).setBidNotify(true).build()

        gromoreAd?.loadAd(creator, object : GMInterstitialFullAdLoadCallback {
            // The show listener is attached before showAd. Its onInterstitialFullShow stores the
            // shown eCPM and calls showWinningAd while showType is still gromoreType, and that
            // branch only reports.
            override fun onInterstitialFullAdLoad() {
                adReportParam.gromoreRequestEnd = System.currentTimeMillis()
                gromoreAd?.setAdInterstitialFullListener(GromoreAdListener(this@InteractionAdHelper))
                gromoreAd?.showAd(fragmentActivity)
            }

            override fun onInterstitialFullCached() {
                Log.d(logTag, "Gromore广告 onInterstitialFullCached: ")
            }

            // showType is set back to the first-round winner, so showWinningAd displays the GDT or
            // KS ad held from the first round, if there is one. winnerType is only ever gdtType or
            // ksType, so the else branch means KS.
            override fun onInterstitialFullLoadFail(p0: AdError) {
                adReportParam.gromoreRequestEnd = System.currentTimeMillis()
                Log.e(logTag, "Gromore广告获取失败 onInterstitialLoadFail code: ${p0.code} message: ${p0.message}")
                Log.e(logTag, "Gromore广告获取失败 onInterstitialLoadFail ad loadinfos: ${gromoreAd?.adLoadInfoList}")
                if (adReportParam.winnerType == gdtType) {
                    BiddingReporter.setReportType(BiddingReporter.reportTypeFail)
                    BiddingReporter.report(true, true, adReportParam)
                    BiddingResultReporter.report(false, true, adReportParam)
                    AdLossReporter.report(false, adReportParam)
                    adReportParam.showType = gdtType
                } else {
                    BiddingReporter.report(false, true, adReportParam)
                    BiddingResultReporter.report(true, true, adReportParam)
                    AdLossReporter.report(false, adReportParam)
                    adReportParam.showType = ksType
                }
                // Gromore 加载失败，展示第一轮胜出的广告
                showWinningAd()
            }
        })
    }

    /**
     * The same empty-adsId early return as GDT leaves ksEnabled false. adsId is parsed with
     * toLong, so it must be numeric, or NumberFormatException is thrown before any request is
     * sent.
     */
    private fun loadKsInterstitial(commonSwitchBean: AdConfig.DetailBean.CommonSwitchBean) {
        if (TextUtils.isEmpty(commonSwitchBean.adsId)) {
            return
        }
        adReportParam.ksAdsId = commonSwitchBean.adsId!!
        adReportParam.ksEnabled = true
        val adEventInfo = AdEventInfo()
        adEventInfo.resource = commonSwitchBean.resource
        adEventInfo.appId = commonSwitchBean.appId
        adEventInfo.adsId = commonSwitchBean.adsId
        adEventInfo.adCode = adCode
        adEventInfo.platform = 1
        adEventInfo.requestId = adReportParam.adType
        adReportParam.ksEventInfo = adEventInfo
        adReportParam.ksSwitch = commonSwitchBean

        // ksAd is cleared before the request, so compareBidding treats a missing or failed KS
        // result as eCPM 0 rather than reusing an old ad.
        ksAd = null
        adReportParam.ksRequestStart = System.currentTimeMillis()
        val scene = KsScene.Builder(commonSwitchBean.adsId!!.toLong()).build()
        // Only one ad is requested, and only element 0 of the result is kept.
        scene.adNum = 1
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            // Errors stamp ksRequestEnd and post msgRequestAd just as success does, so the first
            // round can end early without a KS ad.
            override fun onError(p0: Int, p1: String?) {
                Log.e(logTag, "快手广告获取失败 onError p0: $p0 p1: $p1")
                BiddingResultReporter.reportResult(BiddingResultReporter.failCode)
                adReportParam.ksRequestEnd = System.currentTimeMillis()
                handler.sendEmptyMessage(msgRequestAd)
            }

            override fun onInterstitialAdLoad(interstitialAdList: List<KsInterstitialAd>?) {
                adReportParam.ksRequestEnd = System.currentTimeMillis()
                // A null or empty list still stamps ksRequestEnd, so the wait ends with ksAd
                // left null.
                if (interstitialAdList == null || interstitialAdList.isEmpty()) {
                    BiddingResultReporter.reportResult(BiddingResultReporter.failCode)
                    Log.d(logTag, "快手广告 onInterstitialAdLoad 妈的没广告？")
                } else {
                    Log.d(logTag, "快手广告 onInterstitialAdLoad: ${interstitialAdList.size}")
                    ksAd = interstitialAdList[0]
                }
                handler.sendEmptyMessage(msgRequestAd)
            }

            override fun onRequestResult(p0: Int) {
                Log.d(logTag, "快手广告 onRequestResult adNumber: $p0")
            }
        })
    }

    /**
     * Creates a fresh adReportParam, copies adType and the preset price, arms the countdown, and
     * then dispatches each commonSwitch entry by resource: 2 loads GDT, 20 loads KS, 21 is saved
     * as gromoreSwitch, and any other value is skipped. When commonSwitch is null the countdown is
     * still armed, so the round ends by timeout with both eCPMs at 0.
     */
    private fun requestBiddingAd(detail: AdConfig.DetailBean) {
        adReportParam = AdReportParam()
        adReportParam.adType = detail.adType
        biddingConfig = detail.biddingConfig
        biddingConfig?.let {
            adReportParam.presetPrice = it.price.toInt()
        }
        Log.d("bidding_log", "请求bidding广告 新猫头鹰后台预设价格: ${adReportParam.presetPrice}")

        // countdownMillis is set before any load starts. interruptTicker ignores completions while
        // it is 0, so this order lets an early completion still end the round.
        startCountdown()

        val commonSwitch = detail.commonSwitch ?: return
        for (item in commonSwitch) {
            Log.d("bidding_log", "requestBiddingAd: ${item.resource}")
            when (item.resource) {
                2 -> {
                    loadGdtInterstitial(item)
                }

                20 -> {
                    loadKsInterstitial(item)
                }

                21 -> {
                    // 先保存配置，第一轮比价后再决定是否加载
                    adReportParam.gromoreSwitch = item
                }

                else -> continue
            }
        }
    }

    /**
     * Configures muted autoplay with policy value 1 and an unmuted detail page.
     */
    private fun setVideoOption(unifiedAd: UnifiedInterstitialAD) {
        unifiedAd.setVideoOption(VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1)
            .setDetailPageMuted(false).build())
    }

    /**
     * Standard path: no countdown and no adReportParam are involved. The helper's callback fires
     * from CommonInterstitialAd's show callback.
     */
    private fun showCommonAd(adEventInfo: AdEventInfo) {
        Log.d("bidding_log", "请求普通广告 是否是新插屏: $isNewInterstitial")
        val interstitialAd = CommonInterstitialAd(adEventInfo, fragmentActivity, false)
        interstitialAd.setOnShowCallback {
            callback?.invoke()
        }
        interstitialAd.show(300F, 0F, isNewInterstitial)
    }

    /**
     * The countdown pauses while the activity is paused and restarts on resume, so time in the
     * background is not counted. Each ON_RESUME posts an immediate tick that itself subtracts
     * tickInterval, so a pause and resume can cut the remaining time by up to one interval.
     */
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                handler.removeMessages(msgTick)
            }

            Lifecycle.Event.ON_RESUME -> {
                handler.sendEmptyMessage(msgTick)
            }

            Lifecycle.Event.ON_DESTROY -> {
                handler.removeMessages(msgTick)
            }

            else -> {}
        }
    }

    /**
     * If the activity is already RESUMED, addObserver replays ON_CREATE, ON_START and ON_RESUME to
     * the observer at once, and that ON_RESUME posts the first tick. Otherwise counting starts at
     * the next resume. With no biddingConfig on a new helper, countdownMillis is 0 and the first
     * tick ends the round.
     */
    private fun startCountdown() {
        biddingConfig?.let {
            countdownMillis = it.firstBiddingDuration.toLong() * 1000
        }
        fragmentActivity.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Dispatches on showType, not winnerType. The GDT and KS branches show their own ad, while the
     * gromoreType branch is reached only after the Gromore ad has shown and only reports. Each
     * branch sends the platform list and the winning price to reportBidding. The Gromore entry is
     * added only when needGromore is 1, except in its own branch, where it is added whenever
     * present.
     */
    private fun showWinningAd() {
        Log.d("bidding_log", "所有广告平台采集的信息 $adReportParam")
        if (adReportParam.showType == gdtType) {
            unifiedAd?.let {
                BiddingReporter.reportWinner(it, "广点通", adReportParam.gdtEcpm, adReportParam.gdtAdsId)
                Log.d("bidding_log", "展示广点通广告: ")
                it.show()
            }

            val list = ArrayList<PlatformInfo>()
            adReportParam.gdtPlatform?.let { list.add(it) }
            adReportParam.ksPlatform?.let { list.add(it) }
            if (adReportParam.needGromore == 1) {
                adReportParam.gromorePlatform?.let { list.add(it) }
            }
            // presetPrice goes in as topEcpm, the winner's eCPM fills both lastPrice and
            // actualPrice, isClickOrShow is 1, and isFill carries needGromore.
            reportBidding(list, adReportParam.presetPrice, adReportParam.gdtEcpm, adReportParam.gdtEcpm, adReportParam.gdtAdsId, 1, adReportParam.needGromore)
        } else if (adReportParam.showType == ksType) {
            // 快手要求上报的竞胜价格小于获取到的ecpm，所以减去10
            val ecpm = adReportParam.ksEcpm - 10
            // Example: a ksEcpm of 500 becomes 490, which is passed to reportWinner and
            // setBidEcpm.
            Log.d("bidding_log", "快手平台获取到的ecpm: ${adReportParam.ksEcpm} 实际上报的ecpm: $ecpm")
            unifiedAd?.let {
                BiddingReporter.reportWinner(it, "快手", ecpm, "2")
            }
            // 播放参数
            val config = KsVideoPlayConfig.Builder().build()
            // 广告数据对象
            ksAd?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {
                    Log.d(logTag, "快手广告 onAdClicked: ")
                    adReportParam.ksEventInfo?.let { reportClick(it) }
                }

                override fun onPageDismiss() {
                    Log.d(logTag, "快手广告 onPageDismiss: ")
                }

                override fun onVideoPlayError(p0: Int, p1: Int) {
                    Log.e(logTag, "快手广告 onVideoPlayError: ")
                }

                override fun onAdClosed() {
                    Log.d(logTag, "快手广告 onAdClosed: ")
                }

                override fun onAdShow() {
                    Log.d(logTag, "快手广告 onAdShow: ")
                    adReportParam.ksEventInfo?.let { reportShow(it) }
                    callback?.invoke()
                }

                override fun onSkippedAd() {
                    Log.d(logTag, "快手广告 onSkippedAd: ")
                }

                override fun onVideoPlayEnd() {
                    Log.d(logTag, "快手广告 onVideoPlayEnd: ")
                }

                override fun onVideoPlayStart() {
                    Log.d(logTag, "快手广告 onVideoPlayStart: ")
                }
            })
            // The bid price is set before showInterstitialAd, using the reduced value, while
            // reportBidding below still receives the unreduced ksEcpm.
            ksAd?.setBidEcpm(ecpm)
            Log.d("bidding_log", "快手广告上报竞胜【注意: 快手平台规定，上报的竞胜价格，要小于获取到的ecpm价格，所以前端把获取到的竞胜价格减去10后，再将得到的值拿去上报】 竞胜价格: $ecpm")
            // 展示广告
            ksAd?.showInterstitialAd(fragmentActivity, config)

            val list = ArrayList<PlatformInfo>()
            adReportParam.gdtPlatform?.let { list.add(it) }
            adReportParam.ksPlatform?.let { list.add(it) }
            if (adReportParam.needGromore == 1) {
                adReportParam.gromorePlatform?.let { list.add(it) }
            }
            reportBidding(list, adReportParam.presetPrice, adReportParam.ksEcpm, adReportParam.ksEcpm, adReportParam.ksAdsId, 1, adReportParam.needGromore)
        } else if (adReportParam.showType == gromoreType) {
            // In this branch the Gromore ad is already on screen, so only the winner report and
            // reportBidding run here.
            unifiedAd?.let {
                BiddingReporter.reportWinner(it, "GroMore", adReportParam.gromoreEcpm, "2")
            }

            // gromore需要上报
            val list = ArrayList<PlatformInfo>()
            adReportParam.gdtPlatform?.let { list.add(it) }
            adReportParam.ksPlatform?.let { list.add(it) }
            adReportParam.gromorePlatform?.let { list.add(it) }
            Log.d("bidding_log", "穿山甲Gromore平台 不需要通过SDK上报竞胜竞败 只需要将对应的信息通过接口上报到自己的后台: ")
            reportBidding(list, adReportParam.presetPrice, adReportParam.gromoreEcpm, adReportParam.gromoreEcpm, adReportParam.gromoreAdsId, 1, adReportParam.needGromore)
        }
    }

    /**
     * Adds a current-time string, adType, adCode and a constant 1 after actualPrice to the
     * arguments, then calls reportBiddingAd in the activity's lifecycleScope.
     */
    private fun reportBidding(
        reportPlatformList: ArrayList<PlatformInfo>?,
        topEcpm: Int,
        lastPrice: Int,
        actualPrice: Int,
        adsId: String,
        isClickOrShow: Int,
        isFill: Int
    ) {
        reportBiddingAd(
            fragmentActivity.lifecycleScope,
            "${System.currentTimeMillis()}",
            adReportParam.adType,
            adCode,
            reportPlatformList,
            topEcpm,
            lastPrice,
            actualPrice,
            1,
            adsId,
            isClickOrShow,
            isFill
        )
    }

    /**
     * 第一轮比较广点通与快手的ecpm，再与预设价格比较，决定是否请求Gromore广告以及展示哪个广告
     */
    private fun compareBidding() {
        Log.d(logTag, "count down end: ")
        // A missing ad counts as eCPM 0 in the comparison, and only a present ad writes its price
        // into adReportParam.
        var gdtEcpm = 0
        var ksEcpm = 0
        unifiedAd?.let {
            Log.d("bidding_log", "第一轮比价 广点通插屏广告获取成功 ecpm: ${it.ecpm}")
            gdtEcpm = it.ecpm
            adReportParam.gdtEcpm = gdtEcpm
        } ?: run {
            Log.d("bidding_log", "第一轮比价 广点通插屏广告获取失败: ")
        }
        ksAd?.let {
            Log.d("bidding_log", "第一轮比价 快手插屏广告获取成功 ecpm: ${it.ecpm}")
            ksEcpm = it.ecpm
            adReportParam.ksEcpm = ksEcpm
        } ?: run {
            Log.d("bidding_log", "第一轮比价 快手插屏广告获取失败: ")
        }
        // Ties go to KS. With gdtEcpm 300 and ksEcpm 300, winnerType is ksType and maxPrice is
        // 300. With neither ad, both values are 0 and KS still wins.
        var maxPrice = gdtEcpm
        if (gdtEcpm > ksEcpm) {
            //广告类型为广点通
            adReportParam.winnerType = gdtType
            adReportParam.showType = gdtType
            BiddingResultReporter.reportResult(BiddingResultReporter.winCode)
        } else {
            adReportParam.winnerType = ksType
            adReportParam.showType = ksType
            maxPrice = ksEcpm
            BiddingReporter.setReportType(BiddingReporter.reportTypeWin)
        }
        // 当第一轮比较得出的最高价格低于预设价格，需要走gromore自己的流程
        if (adReportParam.presetPrice > maxPrice) {
            Log.d("bidding_log", "第一轮比价得出的最高价格【$maxPrice】 广告类型【${adReportParam.winnerType}】 低于新猫头鹰后台预设价格【${adReportParam.presetPrice}】 需要请求Gromore广告")
            if (adReportParam.winnerType == gdtType) {
                BiddingReporter.setReportType(BiddingReporter.reportTypeWin)
            }
            adReportParam.needGromore = 1
            adReportParam.showType = gromoreType
            adReportParam.gromoreEnabled = true
            BiddingReporter.report(false, true, adReportParam)
            BiddingResultReporter.report(false, true, adReportParam)
            // With no saved gromoreSwitch, showType goes back to winnerType and the first-round ad
            // shows. needGromore stays 1, so the report list still includes a Gromore platform if
            // one is set.
            adReportParam.gromoreSwitch?.let {
                loadGromoreInterstitial(it)
            } ?: run {
                // 未配置Gromore，展示第一轮胜出的广告
                adReportParam.showType = adReportParam.winnerType
                showWinningAd()
            }
        } else {
            Log.d("bidding_log", "第一轮比价得出的最高价格【$maxPrice】\u3011高于新猫头鹰后台预设价格【${adReportParam.presetPrice}】 不需要请求Gromore广告".replace("【$maxPrice】\u3011", "【$maxPrice\u3011"))
            // needGromore 0 keeps the Gromore platform out of the GDT and KS report lists in
            // showWinningAd.
            adReportParam.needGromore = 0
            adReportParam.gromoreEnabled = false
            if (adReportParam.winnerType == gdtType) {
                BiddingReporter.setReportType(BiddingReporter.reportTypeFail)
                BiddingReporter.report(true, false, adReportParam)
                BiddingResultReporter.report(false, false, adReportParam)
                showWinningAd()
            } else {
                BiddingReporter.report(false, false, adReportParam)
                BiddingResultReporter.report(true, false, adReportParam)
                showWinningAd()
            }
        }
    }

    /**
     * Public entry point. It fetches the config for adCode in the activity's lifecycleScope.
     * biddingType 1 shows a standard interstitial built from the whole config, and 2 starts the
     * auction. Any other value, or a null config or detail, does nothing.
     */
    fun loadInteractionAd() {
        logD("bidding_log $logTag")
        loadAdConfig(adCode, fragmentActivity.lifecycleScope) {
            it?.detail?.let { detail ->
                Log.d("bidding_log", "竞价类型（1 标准，2 竞价）: ${detail.biddingType}")
                when (detail.biddingType) {
                    1 -> {
                        val eventInfo = toAdEventInfo(it)
                        showCommonAd(eventInfo)
                    }

                    2 -> requestBiddingAd(detail)
                    else -> {}
                }
            }
        }
    }

    /**
     * A nested, not inner, class that holds the helper explicitly. Kotlin lets a nested class
     * reach its outer class's private members, such as adReportParam, gromoreAd and showWinningAd.
     */
    class GromoreAdListener(private val helper: InteractionAdHelper): GMInterstitialFullAdListener {
        /**
         * On show, it fires the callback, reports the show, logs bidding details, stores the shown
         * eCPM, and then calls showWinningAd to send the Gromore-branch reports.
         */
        override fun onInterstitialFullShow() {
            Log.d(helper.logTag, "Gromore广告 onInterstitialFullShow: ")
            helper.callback?.invoke()
            helper.adReportParam.gromoreEventInfo?.let { reportShow(it) }
            val preEcpm = helper.gromoreAd?.preEcpm
            Log.d(helper.logTag, "preEcpm: $preEcpm")
            helper.gromoreAd?.multiBiddingEcpm?.forEach { it ->
                Log.e(helper.logTag, "***多阶+client相关信息*** " +
                        "AdNetworkPlatformId" + it.adNetworkPlatformId +
                        "  AdNetworkRitId:" + it.adNetworkRitId +
                        "  ReqBiddingType:" + it.reqBiddingType +
                        "  PreEcpm:" + it.preEcpm +
                        "  LevelTag:" + it.levelTag +
                        "  ErrorMsg:" + it.errorMsg +
                        "  request_id:" + it.requestId +
                        "  SdkName:" + it.adNetworkPlatformName +
                        "  CustomSdkName:" + it.customAdNetworkPlatformName)
            }
            val bestEcpm = helper.gromoreAd?.bestEcpm
            if (bestEcpm !=null) {
                Log.e(helper.logTag, "***实时填充/缓存池中价格最优的代码位信息*** " +
                        "AdNetworkPlatformId" + bestEcpm.adNetworkPlatformId +
                        "  AdNetworkRitId:" + bestEcpm.adNetworkRitId +
                        "  ReqBiddingType:" + bestEcpm.reqBiddingType +
                        "  PreEcpm:" + bestEcpm.preEcpm +
                        "  LevelTag:" + bestEcpm.levelTag +
                        "  ErrorMsg:" + bestEcpm.errorMsg +
                        "  request_id:" + bestEcpm.requestId +
                        "  SdkName:" + bestEcpm.adNetworkPlatformName +
                        "  CustomSdkName:" + bestEcpm.customAdNetworkPlatformName)
            }
            Log.d(helper.logTag, "onInterstitialFullAdLoad: ${Looper.myLooper() == Looper.getMainLooper()}")
            val adEcpmInfo = helper.gromoreAd?.showEcpm
            Log.d(helper.logTag, "Gromore广告 adNetworkRitId: ${adEcpmInfo?.adNetworkRitId} adnName: ${adEcpmInfo?.adnName} preEcpm: ${adEcpmInfo?.preEcpm}")
            // The value goes through toFloat and then toInt, so any fraction is dropped, e.g.
            // 123.7 becomes 123. A missing value gives 0.
            helper.adReportParam.gromoreEcpm = adEcpmInfo?.preEcpm?.toFloat()?.toInt() ?: 0
            Log.d(helper.logTag, "Gromore广告 ad loadinfos: ${helper.gromoreAd?.adLoadInfoList}")
            // AdLossReporter is called with true only here, after a Gromore show. The load-failure
            // path passes false.
            AdLossReporter.report(true, helper.adReportParam)
            helper.showWinningAd()
        }

        override fun onInterstitialFullShowFail(p0: AdError) {
            Log.e(helper.logTag, "Gromore广告 onInterstitialFullShowFail: ")
        }

        override fun onInterstitialFullClick() {
            Log.d(helper.logTag, "Gromore广告 onInterstitialFullClick: ")
            helper.adReportParam.gromoreEventInfo?.let { reportClick(it) }
        }

        override fun onInterstitialFullClosed() {
            Log.d(helper.logTag, "Gromore广告 onInterstitialFullClosed: ")
        }

        override fun onAdOpened() {
            Log.d(helper.logTag, "Gromore广告 onAdOpened: ")
        }

        override fun onAdLeftApplication() {
            Log.d(helper.logTag, "Gromore广告 onAdLeftApplication: ")
        }

        override fun onVideoComplete() {
            Log.d(helper.logTag, "Gromore广告 onVideoComplete: ")
        }

        override fun onVideoError() {
            Log.e(helper.logTag, "Gromore广告 onVideoError: ")
        }

        override fun onRewardVerify(p0: RewardItem) {
            Log.d(helper.logTag, "Gromore广告 onRewardVerify: ")
        }

        override fun onSkippedVideo() {
            Log.d(helper.logTag, "Gromore广告 onSkippedVideo: ")
        }
    }
}
