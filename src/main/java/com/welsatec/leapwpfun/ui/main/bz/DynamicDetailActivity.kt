/*
 * Shows a vertically paged, full-screen feed of live-wallpaper videos for one category, starting
 * with the item passed in the launching intent and then loading further pages from the server. The
 * page that becomes current autoplays and the page that leaves is stopped. For non-members with
 * list ads enabled, express draw ads are placed after every four videos. The download, lock-screen
 * and desktop buttons first pass a storage-permission check through a callback. unlockFunc then
 * downloads the video when needed and either starts the system live-wallpaper chooser or goes
 * through an unlock dialog backed by rewarded ads or a WeChat/Alipay purchase. The methods share
 * currItemPosition, selectedPhotoResult, useFuncType, the page counters and
 * cachedAds/consumedCount.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.CInteractionExpressWrapper
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.ad.xqyDetailListAdStatus
import com.welsatec.leapwpfun.config.Constants
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.ReportPref
import com.welsatec.leapwpfun.databinding.ActivityDynamicDetailBinding
import com.welsatec.leapwpfun.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.VideoHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.UserRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.DownloadDialog
import com.welsatec.leapwpfun.ui.dialog.GuideDialog
import com.welsatec.leapwpfun.ui.dialog.PayDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.WallpaperTipDialog
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.ui.web.WebActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.UIUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.dip2px
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.getPicCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.showCustomToast
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.IconFontTextView
import com.welsatec.leapwpfun.widget.video.CustomLayoutManager
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import com.welsatec.leapwpfun.widget.video.OnViewPagerListener
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 *  动态壁纸列表详情页面
 */
class DynamicDetailActivity : BaseActivity() {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private val REQUEST_PERMISSION_CODE = 666

    //设置视频壁纸requestCode
    private val REQUEST_SET_LIVE_WALLPAPER = 667

    /**
     * Request code for the membership screen; on RESULT_OK, onActivityResult closes unlockDialog
     * and continues straight to startWallPaper.
     */
    private val REQUEST_OPEN_VIP_CODE = 998

    /**
     * Last position handled by onPageSelected; starting at -1 means the first selection of
     * position 0 is not discarded as a repeat.
     */
    private var oldPosition = -1
    /**
     * Holds only the item received through the intent and is used once to seed the adapter; later
     * pages go straight into videoAdapter.
     */
    private var videoList: ArrayList<SourceListResult>? = null
    internal var videoAdapter: VideoAdapter? = null
    private var videoCategory: CategoryData? = null

    //firstSourceListResult 传值过来的点击的视频item的对象
    private var firstSourceListResult: SourceListResult? = null

    //selectedPhotoResult 点击使用功能的视频item的对象
    internal var selectedPhotoResult: SourceListResult? = null

    /**
     * Shown by unlockFunc for the duration of a download, fed progress updates, and dismissed on
     * completion or on failure.
     */
    private var downloadDialog: DownloadDialog? = null

    /**
     * Created by openVideo; kept in a field so that a successful membership result in
     * onActivityResult can dismiss it.
     */
    internal var unlockDialog: UnlockDialog? = null

    /**
     * Player of the page that is currently playing, set by playVideo; onResume and onPause resume
     * and pause this instance only.
     */
    private var videoView: CustomVideoView? = null

    //当前播放的视频item的位置
    internal var currItemPosition: Int = 0

    //选择的是什么类型的功能
    internal var useFuncType: Int = -1
    /**
     * Compared in startWallPaper: when the app's wallpaper service is already active, this value
     * leads to a confirmation dialog, and any other value leads to a broadcast.
     */
    internal val USE_LOCK_WP: Int = 1
    private val USE_DESKTOP_WP: Int = 2

    private var videoCurrantPosition: Int = 0

    //是否是第一次加载本分类下的的数据默认true
    private var isFirstLoadData = true

    //第一次加载本分类下的数据的时候，第一页码的随机数
    private var firstLoadPage: Int = 2

    //访问页数默认第二页，后续自增 2,3,4,5...
    private var page: Int = 2

    //每页请求的数量默认12个数据
    private val PAGE_SIZE: Int = 12

    //日期
    private val currDateStr = DateUtils.getYearMonthDay()

    //视频缓存的分类
    private var categoryId: String? = ""

    //视频数据库操作
    private val videoHelper: VideoHelper by lazy {
        // Local record of unlocked videos, keyed by video URL; openVideo reads it and writes to it
        // after an unlocking ad closes.
        VideoHelper(this)
    }

    //是否是显示广告
    private var showFuncAd = false

    //动态壁纸列表广告
    private var showListAd = false

    /**
     * Cover image of the current page; it is faded out once the player reports info and restored
     * by releaseVideo.
     */
    private var imgThumb: ImageView? = null

    /**
     * Registered at the start of onCreate and unregistered in onDestroy, so WeChat results are
     * heard only while this screen exists.
     */
    private var payReceiver: PayReceiver? = null

    /**
     * Only the most recent callback is kept, so an answer from the permission prompt goes to
     * whichever action asked last.
     */
    private var permissionCallback: PermissionCallback? = null

    /**
     * Receives true when WRITE_EXTERNAL_STORAGE is already granted or is granted from the prompt,
     * and false when the prompt is denied.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    override val binding: ActivityDynamicDetailBinding by lazy {
        ActivityDynamicDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Order matters here: the pay receiver and the daily flag resets come before any action can
     * run, and the adapter and pager listener are attached before the intent item is added and
     * before any page is loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册支付回调
        registerPayReceiver()

        // Adjusts the bottom margin of the menu before the first layout pass.
        refreshMenuLayout()
        //进入埋点
        Mob.dynamicDetailStatistics(this)

        Mob.enterDetailStatistics(this)

        // List ads need the global ad switch, the ad-version switch and a detail-list status of 1;
        // this value chooses between firstLoad and load and gates every call to addAdData.
        showListAd = commonAdEnabled() && adVersionEnabled()
                && xqyDetailListAdStatus == 1


        // Function ads only need the two global switches; updateVideoWallpaper reads this value to
        // decide whether non-buyers must pass through openVideo.
        showFuncAd = commonAdEnabled()
                && adVersionEnabled()

        // Runs once per day: when the stored date is yesterday's, it is replaced with today's and
        // the flag is cleared, so openVideo again treats the unlock flow as not yet done today.
        if (FzPref.useDtWallpaperDate != currDateStr) {
            FzPref.useDtWallpaperDate = currDateStr
            //每天第一次使用动态壁纸功能开启页面广告流程
            FzPref.isUseDtWallpaper = false
        }

        // A second daily reset with its own date key; it clears the wallpaper-use flag and the
        // exit interstitial state independently of the reset above.
        if (FzPref.isUseWallpaperDate != currDateStr) {
            FzPref.isUseWallpaperDate = currDateStr
            //新的一天数据被重置默认false，当前使用视频壁纸功能的标志
            FzPref.useWallpaperFunc = false
            //新的一天重置退出插页标志
            FzPref.showExitQpsp = false
            //新的一天退出插页次数从零开始
            FzPref.exitCpCount = 0
        }


        binding.ivBack.setOnClickListener {
            finish()
        }

        //下载原图
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.useDynamicDownloadStatistics(this@DynamicDetailActivity)
                // Any further action happens inside the callback once requestPermission has a
                // result, which may be immediate or may follow the system prompt.
                requestPermission(OriginalPicPermissionCallback(this@DynamicDetailActivity))
            }
        })

        //设置锁屏壁纸
        binding.llLock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicLockStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)

                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)

                // The lock action, like the desktop action, continues only through its permission
                // callback.
                requestPermission(LockPermissionCallback(this@DynamicDetailActivity))
            }
        })

        //设置桌面壁纸
        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Set before the permission request, so that startWallPaper takes the broadcast
                // branch rather than the dialog branch when the app's service is already the live
                // wallpaper.
                useFuncType = USE_DESKTOP_WP
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicDesktopStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)

                // Runs the desktop flow through its permission callback once the permission state
                // is known.
                requestPermission(DesktopPermissionCallback(this@DynamicDetailActivity))
            }

        })

        // This button is visible only when onPageSelected (or the intent item) has paperSource 3
        // and ads are enabled; clicking it opens the current item's xfJumpUrl in WebActivity.
        binding.llXf.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicXFStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)

                // Indexes the adapter data with currItemPosition, which onPageSelected does not
                // update for ad pages, so the URL comes from the last video page.
                videoAdapter?.let { videoAdapter ->
                    videoAdapter.data.let { lists ->
                        startActivity(
                            Intent(
                                this@DynamicDetailActivity,
                                WebActivity::class.java
                            ).putExtra("url", lists[currItemPosition].xfJumpUrl)
                        )
                    }
                }
            }

        })


        // Pages one item at a time and reports through OnViewPagerListener which page was released
        // and which was selected.
        val customLayoutManager = CustomLayoutManager(this, RecyclerView.VERTICAL,
            false)
        binding.rv.layoutManager = customLayoutManager
        videoAdapter = VideoAdapter(R.layout.item_video_detail_list)
        // Load-more goes through load, so a missing network connection fails the load-more footer
        // instead of sending a request.
        videoAdapter?.loadMoreModule?.setOnLoadMoreListener {
            //加载更多
            load(false)
        }
        binding.rv.adapter = videoAdapter
        customLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            // When moving forward, the outgoing page is the first attached child; when moving
            // back, it is the second. Example: swiping from page 3 to page 4 releases child 0.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val index = if (isNext) 0 else 1
                releaseVideo(index)
            }

            // Duplicate selections are dropped first. The overlay is then shown or hidden to suit
            // the page type, and ad pages return before playback, so currItemPosition and the
            // player stay on the last video.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                if (oldPosition == position) {
                    return
                }
                oldPosition = position
                videoAdapter?.let {
                    it.data.let { lists ->
                        binding.llXf.visibility =
                            if (lists[position].paperSource == 3
                                && commonAdEnabled()
                            )
                                View.VISIBLE
                            else
                                View.GONE

                        if (lists[position].isAd) {
                            binding.ivBack.visibility = View.GONE
                            binding.llMenu.visibility = View.GONE
                        } else {
                            binding.ivBack.visibility = View.VISIBLE
                            binding.llMenu.visibility = View.VISIBLE
                        }
                        // Assumes that the selected page is the first attached child of the
                        // RecyclerView; playVideo makes the same assumption.
                        binding.rv.getChildAt(0)?.let { viewItem ->
                            val llLike = viewItem.findViewById<LinearLayout>(R.id.ll_like)
                            if (lists[position].isAd) {
                                llLike.visibility = View.GONE
                            } else {
                                llLike.visibility = View.VISIBLE
                            }
                        }
                        if (lists.size < position) return
                        if (lists[position].isAd) {
                            return
                        }
                    }
                }
                // Playback needs both URLs: videoUrl is used to find a downloaded local file, and
                // thumbVideoUrl is what gets streamed when no local file exists.
                currItemPosition = position
                videoAdapter?.getItem(position)?.let { sourceListResult ->
                    sourceListResult.videoUrl?.let { videoUrl ->
                        videoAdapter?.getItem(position)?.let { source ->
                            source.thumbVideoUrl?.let { thumbVideoUrl ->
                                playVideo(videoUrl, thumbVideoUrl)
                            }
                        }
                    }
                }
            }
        })

        //初始化数据集合
        videoList = ArrayList()
        //第一条视频，上个页面传递过来的视频。
        if (intent.getSerializableExtra("result") != null) {
            // The item's view is reported only when it carries an id.
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult
            firstSourceListResult?.id?.let { id ->
                reportNew(
                    id, firstSourceListResult!!.wallType
                )
            }
            binding.llXf.visibility =
                if (firstSourceListResult!!.paperSource == 3
                    && commonAdEnabled()
                )
                    View.VISIBLE
                else
                    View.GONE

            // The intent item becomes position 0, and playback starts for it at once without
            // waiting for a page-selected event.
            videoList?.add(firstSourceListResult!!)
            videoAdapter?.setList(videoList)
            videoList?.let { lists ->
                lists[0].videoUrl?.let { videoUrl ->
                    lists[0].thumbVideoUrl?.let { thumbVideoUrl ->
                        playVideo(videoUrl, thumbVideoUrl)
                    }
                }
            }
        }


        // Without a category extra, nothing is loaded and the list holds only the intent item.
        // With list ads for a non-member, firstLoad requests draw ads before the first page; every
        // other case goes straight to load.
        if (intent.getSerializableExtra("category") != null) {
            videoCategory = intent.getSerializableExtra("category") as CategoryData
            categoryId = videoCategory!!.id
            if (showListAd) {
                if (isMember()) {
                    load(false)
                } else {
                    firstLoad(false)
                }
            } else {
                load(false)
            }
        }

        //新手引导
        guide()

        // Waits 1.8 s before the active report; the coroutine belongs to lifecycleScope, so it is
        // dropped if the activity is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            //活跃上报
            activeReport()
        }

        //进入页面展示一次插页
        showEnterDetailCpAd()

    }

    /**
     * 跳转到设置界面回调使用功能
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results from the live-wallpaper chooser started by setDynamicWallpaper and from
        // the membership screen.
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "requestCode: $requestCode resultCode: $resultCode")
        if (requestCode == REQUEST_SET_LIVE_WALLPAPER) {
            if (resultCode == Activity.RESULT_OK) {
                //壁纸设置成功
                FzPref.isUseDtWallpaper = true
                showCustomToast("设置成功")
            }
        } else if (requestCode == REQUEST_OPEN_VIP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                unlockDialog?.run {
                    dismissAllowingStateLoss()
                }
                // After a successful membership purchase, the wallpaper is applied without going
                // back through the unlock checks.
                startWallPaper(this)
            } else {
                Log.d(TAG, "会员开通失败: ")
            }
        }
    }

    /**
     * 上报
     */
    private fun reportNew(picId: String, wallType: Int) {
        // Reports one detail view of the intent item. Only a response with errorCode 0 sets
        // ReportPref.reportJtDetail; failures are only logged.
        val disposable = PicRepo.dataReportNew(
            picId,
            wallType,
        ).subscribe({
            if (it.errorCode == 0) {
                //上报成功
                ReportPref.reportJtDetail = true
                Log.d(TAG, "上报成功: ")
            } else {
                Log.d(TAG, "上报错误: ")
            }
        }, {
            Log.d(TAG, "上报异常: ${it.message}")
        })
        addRequest(disposable)
    }

    /**
     * 动态壁纸使用上报
     */
    internal fun reportDtWp(wallType: Int, wallId: String, categoryId: String) {
        // Reports that a live wallpaper was used; the outcome is only logged, and the subscription
        // is handed to addRequest like every other request here.
        val disposable = PicRepo.wpUseReport(
            wallType,
            wallId,
            categoryId,
        ).subscribe({
            if (it.errorCode == 0) {
                //上报成功
                Log.d(TAG, "上报成功: ")
            } else {
                Log.d(TAG, "上报错误: ")
            }
        }, {
            Log.d(TAG, "上报异常: ${it.message}")
        })
        addRequest(disposable)
    }


    /**
     * The guide reappears on each visit until it has been dismissed once, because the flag is
     * written only in the dismiss callback.
     */
    private fun guide() {
        if (FzPref.dtIsShowGuide.not()) {
            val guideDialog = GuideDialog()
            guideDialog.setOnDismiss {
                FzPref.dtIsShowGuide = true
            }
            guideDialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /**
     * 第一次加载数据
     */
    private fun firstLoad(isRefresh: Boolean) {
        //动态壁纸列表 draw 广告
        "dd_dt_list_draw_code".toAdConfig {
            // When the ad config or its parameters are missing, the ad step is skipped and the
            // first page loads directly through loadData.
            it?.run {
                toAdParam()?.run {
                    mAdParams = this
                    val deviceWidthDp = UIUtils.getScreenWidthDp(this@DynamicDetailActivity)
                    //单个CSJ的实际高度可能存在差异，情况大致分为 渲染高度3:2 8:7 ，需要进行均匀
                    val expressViewHeight =
                        UIUtils.getHeight(
                            this@DynamicDetailActivity,
                            this@DynamicDetailActivity
                        )
                    // Requests adCount express draw ads sized to the screen width in dp and to the
                    // height from UIUtils.getHeight, with download confirmation shown as a popup.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(adsId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(deviceWidthDp, expressViewHeight)
                        .setAdCount(adCount)
                        .setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP)
                        .build()

                    val mTTAdNative =
                        TTAdManagerHolder.get(appId).createAdNative(FzApp.instance)
                    // FirstLoadDrawAdListener receives isRefresh, so whatever it does after the ad
                    // request uses the same refresh mode.
                    mTTAdNative!!.loadExpressDrawFeedAd(
                        adSlot,
                        FirstLoadDrawAdListener(this@DynamicDetailActivity, isRefresh)
                    )

                } ?: loadData(isRefresh)
            } ?: loadData(isRefresh)
        }
    }


    /**
     * Checks the network and marks the load-more footer as failed, so that scrolling to the bottom
     * can retry later.
     */
    private fun load(isRefresh: Boolean) {
        if (NetworkUtils.isNetworkConnected(this@DynamicDetailActivity).not()) {
            showCustomToast("网络异常，请检查设置后重试")
            videoAdapter?.loadMoreModule?.loadMoreFail()
            return
        }
        loadData(isRefresh)
    }

    /**
     * Fetches one page of the category. The first call starts from the page cached for this
     * category and stores a new random page for the next visit. Later calls walk upward from 2 or
     * 3 and skip the page loaded first. Example: cached page 5 → page 5 loads → next requests are
     * 2, 3, 4, then 6.
     */
    internal fun loadData(isRefresh: Boolean) {
        if (videoCategory != null
            && videoCategory?.id != null
        ) {
            // Tops up the draw-ad cache before each page, so that addAdData is more likely to find
            // ads to fill.
            loadDrawAd()
            if (isRefresh) {
                // Refresh starts from page 1, but a first load overrides this with the cached
                // page.
                page = 1
            }
            if (isFirstLoadData) {
                //第一次加载本分类下的数据使用缓存的页码
                page = FzPref.getCacheCategoryVideoDetailPage(videoCategory!!.id!!)

                firstLoadPage = page

            }
            val disposable = PicRepo.getSourceList(
                videoCategory!!.id!!,
                videoCategory!!.wallType,
                page,
                PAGE_SIZE,
                3
            ).subscribe({ item ->
                if (item != null) {
                    if (item.result != null) {
                        var list = item.result
                        if (isRefresh) {
                            // Only refreshed pages are shuffled; appended pages keep server order.
                            Collections.shuffle(list!!)
                        }
                        //去重前的数量
                        val size = list!!.size
                        if (size > 0) {
                            // Removes the intent item from the page so that it does not show up a
                            // second time.
                            firstSourceListResult?.let { result ->
                                result.id?.let { firstResultId ->
                                    val iterator: MutableIterator<*> = list!!.iterator()
                                    while (iterator.hasNext()) {
                                        val next: SourceListResult =
                                            iterator.next() as SourceListResult
                                        if (next.id == firstResultId) {
                                            iterator.remove()
                                        }
                                    }
                                }
                            }
                        }
                        // Refresh clears the adapter and replaces its contents even when the page
                        // is empty; an append adds only non-empty pages.
                        if (isRefresh) {//刷新数据的时候，需要清空列表数据
                            videoAdapter?.setList(null)
                            if (showListAd) {
                                if (isMember()) {
                                    videoAdapter?.setList(list)
                                } else {
                                    addAdData(true, list)
                                }
                            } else {
                                videoAdapter?.setList(list)
                            }
                        } else if (size > 0) {
                            if (showListAd) {
                                if (isMember()) {
                                    videoAdapter?.addData(list)
                                } else {
                                    addAdData(false, list)
                                }
                            } else {
                                videoAdapter?.addData(list)
                            }
                        }
                        // Advances to the next page after every successful response, including an
                        // empty one.
                        page++

                        //随机加载过当前分类下的壁纸可能不连贯存在重复问题，所以去掉此页避免重复。
                        if (page == firstLoadPage) {
                            page++
                        }
                        val loadMoreModule = videoAdapter?.loadMoreModule
                        // More pages are expected only when the next page is within totalPages and
                        // the server filled this page. Example: page 4, totalPages 8, size 12 →
                        // complete. On the first load, loadMoreEnd is not signalled, because the
                        // page counter is reset below.
                        if (page <= item.totalPages
                            && size >= PAGE_SIZE
                        ) {
                            loadMoreModule?.loadMoreComplete()
                        } else {
                            if (isFirstLoadData.not()) {
                                loadMoreModule?.loadMoreEnd()
                            }
                        }
                        videoAdapter?.loadMoreModule?.setEnableLoadMore(true)
                        // On the first success only: picks and caches a random start page for the
                        // next visit, then restarts the walk at 2, or at 3 when page 2 was the one
                        // just loaded.
                        if (isFirstLoadData) {
                            isFirstLoadData = false
                            val randomNum = obtainPageRandomNum(
                                FzPref.getCacheCategoryVideoDetailPage(videoCategory!!.id!!),
                                item.totalPages
                            )

                            FzPref.setCacheCategoryVideoDetailPage(
                                videoCategory!!.id!!, randomNum
                            )

                            //第一次加载的是第2页时下一页从第3页开始，否则从第2页开始
                            page = if (firstLoadPage == 2) 3 else 2
                        }
                    }
                }
            }, {
                // Failure leaves page unchanged and re-enables load-more, so the next scroll
                // retries the same page.
                videoAdapter?.loadMoreModule?.loadMoreFail()
                videoAdapter?.loadMoreModule?.setEnableLoadMore(true)
            })
            addRequest(disposable)
        }
    }

    /**
     * 获取随机页面码
     */
    private fun obtainPageRandomNum(currPageNum: Int, maxPageNum: Int): Int {
        return if (maxPageNum >= currPageNum) {
            1 + Random.nextInt(maxPageNum)
        } else {
            1
        }
    }


    /**
     * Last ad parameters resolved by firstLoad or loadDrawAd.
     */
    internal var mAdParams: AdParam? = null

    /**
     * Draw ads waiting to be placed; addAdData takes them in order starting at consumedCount, and
     * onDestroy destroys and clears them all.
     */
    internal var cachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()

    /**
     * 记录当前已消耗的广告数量
     */
    internal var consumedCount = 0

    /**
     * Runs only for non-members while list ads are on, and requests another batch of draw ads
     * through DrawAdListener.
     */
    private fun loadDrawAd() {
        if (showListAd && !isMember()) {
            "dd_dt_list_draw_code".toAdConfig {
                it?.run {
                    toAdParam()?.run {
                        mAdParams = this
                        val deviceWidthDp = UIUtils.getScreenWidthDp(this@DynamicDetailActivity)
                        //单个CSJ的实际高度可能存在差异，情况大致分为 渲染高度3:2 8:7 ，需要进行均匀
                        val expressViewHeight =
                            UIUtils.getHeight(
                                this@DynamicDetailActivity,
                                this@DynamicDetailActivity
                            )

                        val adSlot = AdSlot.Builder()
                            .setCodeId(adsId)
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(deviceWidthDp, expressViewHeight)
                            .setAdCount(adCount)
                            .setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP)
                            .build()

                        val mTTAdNative =
                            TTAdManagerHolder.get(appId).createAdNative(FzApp.instance)
                        mTTAdNative!!.loadExpressDrawFeedAd(
                            adSlot,
                            DrawAdListener(this@DynamicDetailActivity)
                        )

                    }
                }
            }
        }
    }


    /**
     * 广告填充算法：每4个视频后插入一个广告占位item，
     * 有缓存的广告时填入广告，没有广告的占位item会被移除。
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val list = ArrayList<SourceListResult>()
        videos.chunked(4).forEach { subList ->
            val contentData = SourceListResult().apply {
                isAd = true  // Mark this item as an ad
            }
            list.addAll(subList)
            list.add(contentData)  // Add ad item after each chunk of 4 items
        }

        // Fills placeholders with unused ads in order. Each placeholder left without an ad is
        // removed and triggers another ad request. Example: 2 unused ads and 3 placeholders → the
        // first two are filled and the third is dropped.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val adsRemoveList = ArrayList<SourceListResult>()
            list.forEachIndexed { _, contentData ->
                if (contentData.isAd && consumedCount < cachedAds.size && contentData.drawAd == null) {
                    contentData.drawAd = cachedAds[consumedCount]
                    consumedCount++
                }
                //没有了广告
                else if (contentData.isAd && consumedCount >= cachedAds.size && contentData.drawAd == null) {
                    adsRemoveList.add(contentData)
                    loadDrawAd()
                }
            }
            if (adsRemoveList.size > 0) {
                list.removeAll(adsRemoveList)
            }
        } else {
            //如果没有广告了，就检查下是否需要移除一些正在占位留给广告的item
            val adsRemoveList = ArrayList<SourceListResult>()
            // With no unused ads, every placeholder is removed. The size check skips removal only
            // when the list is empty, because a non-empty list always also contains videos.
            if (list.size > 0) {
                for (contentData in list) {
                    if (contentData.isAd) {
                        adsRemoveList.add(contentData)
                    }
                }
            }
            if (adsRemoveList.size < list.size) {
                list.removeAll(adsRemoveList)
            }
        }

        // Refresh replaces the adapter contents; otherwise the list with ads placed is appended.
        if (isRefresh) {
            videoAdapter?.setList(list)
        } else {
            videoAdapter?.addData(list)
        }
        // Requests more ads after each batch so that the next page has some ready.
        loadDrawAd()
    }

    /**
     * Marks the function as used. A pending setLiveWallpaper flag goes straight to the chooser and
     * clears the flag. Otherwise, if the app's video service is already the live wallpaper, the
     * lock type confirms first and any other type only broadcasts; if not, the chooser opens.
     */
    private fun startWallPaper(context: Context) {
        FzPref.useWallpaperFunc = true

        if (FzPref.setLiveWallpaper) {
            setDynamicWallpaper()
            FzPref.setLiveWallpaper = false
        } else {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            if (wallpaperInfo != null
                && "com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService" == wallpaperInfo.serviceName
            ) {
                Log.d(TAG, "当前壁纸服务已经在运行: ")
                if (useFuncType == USE_LOCK_WP) {
                    val wallpaperTipDialog = WallpaperTipDialog.newInstance()
                    wallpaperTipDialog.setOnConfirm {
                        setDynamicWallpaper()
                    }
                    wallpaperTipDialog.show(supportFragmentManager, "WallpaperTipDialog")
                } else {
                    //首页壁纸播放替换成新的
                    val intent = Intent()
                    // A global broadcast asks the running wallpaper service to switch videos; on
                    // the download path, updateVideoWallpaper stores the new path in
                    // FzPref.videoWpUrl before reaching here.
                    intent.action = Constants.ACTION
                    intent.putExtra(Constants.BROADCAST_SET_VIDEO_PARAM, Constants.ACTION_SET_VIDEO)
                    context.sendBroadcast(intent)
                    showCustomToast("设置成功")
                }
            } else {
                setDynamicWallpaper()
            }
        }
    }

    //设置动态壁纸
    private fun setDynamicWallpaper() {
        // Resets the current wallpaper to the system default before the live-wallpaper chooser
        // opens.
        clearWallpaper()

        val intent = Intent()
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        // Devices with no activity for ACTION_CHANGE_LIVE_WALLPAPER get an error toast instead of
        // a crash.
        if (intent.resolveActivity(packageManager) != null) {
            //其他页面直播壁纸设置时使用
            FzApp.instance.enterWallpaperSetup = true
            // Preselects the app's VideoWallpaperService in the chooser; onActivityResult learns
            // the outcome through REQUEST_SET_LIVE_WALLPAPER.
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this, VideoWallpaperService::class.java))
            startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER)
        } else {
            showCustomToast("设置异常")
        }
    }


    /**
     * @param isJustDownload true，仅仅只是下载功能，反之下载完成之后，使用功能（锁屏，桌面）
     */
    internal fun unlockFunc(isJustDownload: Boolean, picId: String, videoUrl: String, thumbVideoUrl: String) {
        val file = HttpDownFileUtils.getInstance()
            .getFile(
                videoUrl,
                Environment.DIRECTORY_MOVIES)
        Log.d(TAG, "path: ${file.absolutePath} isExist: ${file.exists()}")
        if (file.exists()) {
            if (isJustDownload.not()) {
                updateVideoWallpaper(file, picId, videoUrl)
            } else {
                //目前已经是高清视频
                showCustomToast("目前已经是高清视频")
            }

        } else {
            Log.d(TAG, "videoUrl: $videoUrl")
            //前台显示下载进度
            downloadDialog = DownloadDialog()
            downloadDialog!!.show(supportFragmentManager, "download")
            // The callback passes work to the UI thread, because it touches dialogs, the player
            // and toasts.
            HttpDownFileUtils.getInstance()
                .downFileFromServiceToLocalDir(
                    videoUrl,
                    Environment.DIRECTORY_MOVIES,
                    true,
                    false) { fileStatus, file, progress, currFileLength, fileLength ->
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            downloadDialog?.refreshProgress(progress)
                            // Status 1 means the file is finished and -1 means failure; any other
                            // status only updates the progress bar.
                            if (fileStatus == 1) {
                                if (file is File) {
                                    //下载完成后，设置壁纸
                                    Log.d(TAG, "file length: ${file.length()}")
                                    if (downloadDialog != null) {
                                        downloadDialog!!.dismissAllowingStateLoss()
                                    }
                                    Log.d(TAG, "file absolutePath: ${file.absolutePath}")
                                    // Replays the current page so that playVideo finds the local
                                    // file and switches from streaming to it.
                                    playVideo(videoUrl, thumbVideoUrl)
                                    if (isJustDownload) {
                                        toast("已下载到${file.absolutePath}", Toast.LENGTH_LONG)
                                        //通知相册更新,不然需要重启看到新照片
                                        val values = ContentValues()
                                        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
                                        contentResolver.insert(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            values
                                        )
                                    } else {
                                        updateVideoWallpaper(file, picId, videoUrl)
                                    }
                                }
                            } else if (fileStatus == -1) {
                                downloadDialog?.dismissAllowingStateLoss()
                                toast("网络异常，请检查设置后重试")
                            }
                        }
                    })
                }
        }
    }

    /**
     * Stores the file path first, since the wallpaper service branch depends on it. Members,
     * buyers and users without function ads go straight to startWallPaper; everyone else goes
     * through openVideo.
     */
    private fun updateVideoWallpaper(file: File, picId: String, videoUrl: String){
        FzPref.videoWpUrl = file.absolutePath
        if (!isMember() && !selectedPhotoResult!!.haveBuyWall) {
            //非会员且未购买的情况下
            if (showFuncAd) {
                if (isMember()) {
                    startWallPaper(this)
                } else {
                    openVideo(picId, videoUrl)
                }
            } else {
                //不开启广告
                startWallPaper(this)
            }
        } else {
            startWallPaper(this)
        }
    }

    /**
     * A video already recorded in videoHelper with isLock 1 is applied directly. An unrecorded one
     * opens the unlock dialog unless today's flag is false and the ad version is disabled. Money
     * unlock goes to checkLogin; closing the ad records the video as unlocked for today, then
     * applies it.
     */
    private fun openVideo(picId: String, videoUrl: String) {
        val video = videoHelper.getVideo(videoUrl)
        if (video == null) {
            if (!FzPref.isUseDtWallpaper && !adVersionEnabled()) {
                startWallPaper(this)
            } else {
                unlockDialog = UnlockDialog.newInstance(2, "dd_unlock_dt_qpsp_code", "dd_unlock_dt_jlsp_code")
                unlockDialog?.let { dialog ->
                    dialog.setOnMoneyUnlock {
                        checkLogin(it)
                    }
                    //看完广告记录解锁的视频后设置壁纸
                    dialog.setOnAdClose {
                        // Requires categoryId and the selected item's URLs to be non-null; a null
                        // value here throws before the wallpaper is set.
                        videoHelper.insertVideo(
                            categoryId!!,
                            picId,
                            selectedPhotoResult!!.thumbUrl!!,
                            selectedPhotoResult!!.coverUrl!!,
                            selectedPhotoResult!!.thumbVideoUrl!!,
                            videoUrl,
                            1,
                            currDateStr
                        )
                        startWallPaper(this)
                    }
                    dialog.show(supportFragmentManager, "UnlockDialog")
                }
            }
        } else { //isLock 1 未加锁 0 加锁
            if (video.isLock() == 1) {
                startWallPaper(this)
            }
        }
    }

    /**
     * Limits unlock interstitials to three shown per day. The count resets when the stored date
     * changes and rises only in the on-show callback. Example: count 2 → ad loads and shows → 3 →
     * later calls today skip.
     */
    private fun showUnlockCpAd() {
        if (commonAdEnabled()
            && adVersionEnabled()
        ) {
            //今天
            val currDate = DateUtils.getYearMonthDay()
            //上次
            val showUnlockCpDate = FzPref.showUnlockCpDate
            if (currDate != showUnlockCpDate) {
                FzPref.showUnlockCpDate = currDate
                //清空
                FzPref.showUnlockCpCount = 0
            }
            val showUnlockCpCount = FzPref.showUnlockCpCount
            Log.d(
                TAG, "currDate: $currDate " +
                        "showUnlockCpDate: $showUnlockCpDate " +
                        "showUnlockCpCount: $showUnlockCpCount"
            )
            if (showUnlockCpCount < 3) {
                "dd_enter_popup_cp_code".toAdConfig {
                    it?.run {
                        toAdParam()?.run {
                            val wrapper = CInteractionExpressWrapper(this, this@DynamicDetailActivity, false)
                            wrapper.setOnAdShow {
                                FzPref.showUnlockCpCount = FzPref.showUnlockCpCount + 1
                            }
                            wrapper.loadInteractionExpressAd(300f, 0f, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(originalVideoUrl: String, videoUrl: String) {
        Log.d(TAG, "playVideo: $videoUrl")
        binding.rv.getChildAt(0)?.let { viewItem ->
            viewItem.findViewById<FrameLayout>(R.id.video_layout)?.let {
                if (it.getChildAt(0) is CustomVideoView) {
                    videoView = it.getChildAt(0) as CustomVideoView
                    imgThumb = viewItem.findViewById(R.id.img_thumb)
                    val llLoadingView = viewItem.findViewById<LinearLayout>(R.id.ll_loading_view)
                    val loadingView = viewItem.findViewById<LottieAnimationView>(R.id.loading_view)
                    val file = HttpDownFileUtils.getInstance()
                        .getFile(
                            originalVideoUrl,
                            Environment.DIRECTORY_MOVIES)
                    Log.d(TAG, "exists: ${file.exists()}")
                    if (file.exists()) {
                        binding.tvOriginalVideo.text = "已下载"
                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                        Log.d(TAG, "加载本地视频文件: ${file.absolutePath}")
                        videoView?.setVideoURI(Uri.parse(file.absolutePath))
                    } else {
                        binding.tvOriginalVideo.text = "下载原图"
                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                        Log.d(TAG, "加载网络视频文件: $videoUrl")
                        val proxy = FzApp.instance.getProxy(this@DynamicDetailActivity)
                        val proxyUrl = proxy?.getProxyUrl(videoUrl)
                        if (proxyUrl != null) {
                            videoView?.setVideoPath(proxyUrl)
                        }
                        //如果存在缓存就不会在播放器继续播放时额外消耗流量
                        if (proxy != null) {
                            if (proxy.isCached(videoUrl)) {
                                llLoadingView?.visibility = View.GONE
                                loadingView?.cancelAnimation()
                            } else {
                                llLoadingView?.visibility = View.VISIBLE
                                loadingView?.playAnimation()
                            }
                        }
                    }
                    val mediaPlayer = arrayOfNulls<MediaPlayer>(1)
                    videoView?.setOnPreparedListener {
                        llLoadingView?.visibility = View.GONE
                        loadingView?.cancelAnimation()
                    }
                    // The listeners are set again on each call, so only the page currently bound
                    // keeps this screen's callbacks.
                    videoView?.setPlayPauseListener(DynamicPlayPauseListener())
                    // On the first info event: lowers the volume to 30%, hides the cover image,
                    // and resizes the view to the video's own dimensions. Returning false leaves
                    // the default handling in place.
                    videoView?.setOnInfoListener { mp, what, extra ->
                        mp.setVolume(0.3f, 0.3f)
                        mediaPlayer[0] = mp
                        imgThumb?.animate()?.alpha(0f)?.setDuration(0)?.start()
                        if (mp!!.videoWidth > 0 && mp.videoHeight > 0) {
                            videoView?.setMeasure(mp.videoWidth, mp.videoHeight)
                            videoView?.requestLayout()
                        }
                        false
                    }
                    // Restarting on completion makes each video loop.
                    videoView?.setOnCompletionListener {
                        videoView?.let {
                            it.start()
                        }
                    }
                    // Returning true marks the error as handled, so VideoView does not show its
                    // default error dialog.
                    videoView?.setOnErrorListener { _, _, _ ->
                        videoView?.stopPlayback()
                        true
                    }
                    videoView?.start()
                }
            }
            val userImg = viewItem.findViewById<ImageView>(R.id.iv_avatar)
            // The avatar keeps spinning while its page plays; releaseVideo stops it.
            startRotateAnimation(userImg)
        }
    }
    /**
     * Example: a screen taller than 1920 px gets a 70 dp bottom margin; 1920 px or less gets 20
     * dp.
     */
    private fun refreshMenuLayout() {
        val layoutParams = binding.llMenu.layoutParams as ConstraintLayout.LayoutParams
        if (getScreenHeight() > 1920) {
            layoutParams.bottomMargin = dip2px(70f).toInt()
        } else {
            layoutParams.bottomMargin = dip2px(20f).toInt()
        }
        binding.llMenu.layoutParams = layoutParams
    }

    /**
     * Returns early when the child or its video_layout is missing. Ad pages hold no VideoView, so
     * for them only the avatar animation stops. The cover is shown again so the page has an image
     * the next time it comes into view.
     */
    private fun releaseVideo(index: Int) {
        val view = binding.rv.getChildAt(index) ?: return
        val videoLayout = view.findViewById<FrameLayout>(R.id.video_layout) ?: return
        if (videoLayout.getChildAt(0) is VideoView) {
            val videoView = videoLayout.getChildAt(0) as VideoView
            val imgThumb = view.findViewById<ImageView>(R.id.img_thumb)
            videoView.stopPlayback()
            imgThumb.animate().alpha(1f).start()
        }
        val userImg = view.findViewById<ImageView>(R.id.iv_avatar)
        stopRotateAnimation(userImg)
    }


    /**
     * Binds two kinds of items. Ad items render their express ad view; video items get a new
     * CustomVideoView plus cover, avatar, like state, badges and tags. Load-more comes from
     * LoadMoreModule.
     */
    inner class VideoAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            Log.d(TAG, "convert isAd: ${item.isAd}")
            val expressAdView: View
            if (item.isAd) {
                // drawAd is non-null here because addAdData removes every placeholder it could not
                // fill.
                expressAdView = item.drawAd!!.expressAdView
                item.drawAd!!.setCanInterruptVideoPlay(true)
                //广告交互的回调
                item.drawAd!!.setExpressInteractionListener(ExpressInteractionAdapter(this@DynamicDetailActivity))
                item.drawAd!!.render()
            } else {
                // Each bind creates a new player view; playVideo later finds it as the first child
                // of video_layout.
                expressAdView = getView()
                Log.d(TAG, "headimgurl: ${item.headimgurl}" )
                //封面图
                GlideApp.with(holder.itemView.context)
                    .load(item.coverUrl)
                    .into(holder.getView<ImageView>(R.id.img_thumb))
                //加载头像
                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                item.headimgurl?.run {
                    GlideApp.with(ivAvatar.context)
                        .load(this)
                        .placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar)
                        .transform(MultiTransformation(CircleCrop()))
                        .into(ivAvatar)
                }
                //喜欢
                val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                animationView.setAnimation("like.json")
                val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                tvLikeCount.text = getPicCount(item.collectNum)
                val picVip = holder.getView<ImageView>(R.id.pic_vip)
                val tvBought = holder.getView<TextView>(R.id.tv_bought)
                val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
                tvUsedCount.text = "${getPicCount(item.useNum)}\n人喜欢"
                // Updates the count and color at once, then calls collect; if the server call
                // fails, collect undoes the change. While the like animation plays, the button
                // stays unclickable until the animation ends.
                rlLike.setOnClickListener {
                    if (item.isCollect) {
                        Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                        item.id?.let {
                            item.collectNum--
                            tvLikeCount.text = getPicCount(item.collectNum)
                            collect(item.wallType, it, item.cateId!!, false)
                        }
                        animationView.visibility = View.INVISIBLE
                        ivLike.setTextColor(
                            this@DynamicDetailActivity.resources.getColor(
                                R.color.white
                            )
                        )
                    } else {
                        Mob.click(holder.itemView.context, "dynamic_collect")
                        item.id?.let {
                            item.collectNum++
                            tvLikeCount.text = getPicCount(item.collectNum)
                            collect(item.wallType, it, item.cateId!!, true)
                        }
                        animationView.visibility = View.VISIBLE
                        animationView.removeAllAnimatorListeners()
                        animationView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                rlLike.isClickable = true
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        animationView.playAnimation()
                        rlLike.isClickable = false
                        ivLike.setTextColor(
                            this@DynamicDetailActivity.resources.getColor(
                                R.color.color_FF0041
                            )
                        )
                    }
                    // Flips the flag after both branches have read the old value.
                    item.isCollect = !item.isCollect
                }


                if (item.isCollect) {
                    ivLike.setTextColor(
                        this@DynamicDetailActivity.resources.getColor(
                            R.color.color_FF0041
                        )
                    )
                } else {
                    ivLike.setTextColor(
                        this@DynamicDetailActivity.resources.getColor(
                            R.color.white
                        )
                    )
                }

                // The VIP badge shows for any useAccess other than 1, and only while ads are
                // enabled.
                picVip.visibility = if (item.useAccess != 1
                    && commonAdEnabled()
                )
                    View.VISIBLE
                else
                    View.GONE
                tvBought.visibility = if (item.haveBuyWall
                    && commonAdEnabled()
                )
                    View.VISIBLE
                else
                    View.GONE
                //标题
                holder.getView<TextView>(R.id.tvTitle).text = item.title
                //标签
                val tagView = holder.getView<RecyclerView>(R.id.rvTag)
                // Tags wrap in a flow layout with 10 dp gaps; only the first four comma-separated
                // keywords are shown, and null keywords give no tags.
                tagView.layoutManager =
                    FlowLayoutManager(1, (density * 10).toInt(), (density * 10).toInt())
                val tagAdapter = TagAdapter()
                tagAdapter.onTagClick = TagSelectAction(this@DynamicDetailActivity, holder)
                tagAdapter.data.addAll(
                    item.keywords?.split(",")?.take(4) ?: arrayListOf()
                )
                tagView.adapter = tagAdapter
                val ivShell = holder.getView<ImageView>(R.id.icShell)
                GlideApp
                    .with(context)
                    .load(FzApp.instance.phoneShell?.guideImage)
                    .into(ivShell)
                ivShell.onSingleClick(ShellClickAction(this, this@DynamicDetailActivity))
            }
            // Clearing first keeps exactly one child in a recycled holder. addView throws if the
            // view already has a parent, and that exception is caught and logged here.
            try {
                holder.getView<FrameLayout>(R.id.video_layout).removeAllViews()
                holder.getView<FrameLayout>(R.id.video_layout).addView(expressAdView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Full-width, content-height, centred; its size is adjusted once the video dimensions are
         * known.
         */
        private fun getView(): View {
            val view = CustomVideoView(this@DynamicDetailActivity)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            view.layoutParams = layoutParams
            return view
        }


        /**
         * On success, shows a toast and sets RESULT_OK so the caller can refresh. On failure,
         * finds the item still in the optimistic state and reverts its count and color. Example:
         * 10 → 11 on tap → back to 10. Views that are off screen are skipped by the safe casts.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable = PicRepo.collectPic(
                wallType,
                wallId,
                categoryId,
                isCollect
            ).subscribe({
                if (it != null
                    && it.errorCode == 0
                ) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }

                    //返回数据给壁纸集合页面，更新item的東東
                    setResult(RESULT_OK)
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                data.firstOrNull { d -> d.id == wallId && d.isCollect == isCollect }?.let { d ->
                    d.isCollect = !isCollect
                    d.collectNum += if (isCollect) -1 else 1
                    (getViewByPosition(getItemPosition(d), R.id.tv_like_count) as? TextView)?.text = getPicCount(d.collectNum)
                    (getViewByPosition(getItemPosition(d), R.id.ivLike) as? TextView)?.setTextColor(this@DynamicDetailActivity.resources.getColor(if (isCollect) R.color.white else R.color.color_FF0041))
                }
            })
            addRequest(disposable)
        }

        /**
         * Holds up to four keywords for one card; onTagClick is set by VideoAdapter before the
         * data is added.
         */
        inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
            var onTagClick: ((String) -> Unit)? = null
            val data = arrayListOf<String>()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return TagHolder(binding)
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val keyword = data.get(position)
                holder.binding.tv.text = keyword
                holder.binding.tv.onSingleClick(TagItemClickAction(this, keyword))
            }

            override fun getItemCount(): Int = data.size

            inner class TagHolder(val binding: ItemTagBinding) :
                RecyclerView.ViewHolder(binding.root)
        }
    }


    /**
     * Turns the view one full turn every 12 s about its centre, repeating forever; the linear
     * interpolator prevents easing at each turn.
     */
    private fun startRotateAnimation(imageView: ImageView) {
        Log.d(TAG, "startRotateAnimation: ")
        val rotateAnim = RotateAnimation(0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.duration = 12000
        rotateAnim.repeatCount = Animation.INFINITE
        imageView.startAnimation(rotateAnim)
    }

    //停止旋转动画
    private fun stopRotateAnimation(imageView: ImageView) {
        // animation is null when no rotation was ever started on this view.
        if (imageView.animation != null) {
            Log.d(TAG, "stopRotateAnimation: ")
            imageView.animation.cancel()
        }
    }

    /**
     * Restarts the current player when the network is up or the current video is already
     * downloaded, then refreshes user info.
     */
    override fun onResume() {
        super.onResume()
        videoView?.let {
            if (NetworkUtils.isNetworkConnected(this@DynamicDetailActivity)
                || videoAdapter?.getItemOrNull(currItemPosition)?.videoUrl?.let { url ->
                    HttpDownFileUtils.getInstance().getFile(url, Environment.DIRECTORY_MOVIES).exists()
                } == true) {
                it.start()
            }
        }
        refreshUserInfo()

    }



    /**
     * Pauses only a player that is running, so a stopped player is not paused again.
     */
    override fun onPause() {
        super.onPause()
        videoView?.let {
            if (it.isPlaying()) {
                Log.d(TAG, "onPause isPlaying: ${it.isPlaying()}")
                videoCurrantPosition = it.getCurrentPosition()
                it.pause()
            }
        }

    }


    /**
     * Destroys every cached ad that was never placed and empties the cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
        cachedAds.forEach { it.destroy() }
        cachedAds.clear()
    }


    /**
     * Stores the callback first, since a granted permission answers synchronously and a prompt
     * answers later in onRequestPermissionsResult.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_CODE
            )
        } else {
            permissionCallback.onCallback(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty result array, as happens when the prompt is cancelled, counts as a denial.
            if (grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取到了读写权限可以创建文件写入内容
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast("文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }


    /**
     * 判断本地有么有用户信息，没有跳转登录，有弹窗去支付
     */
    internal fun checkLogin(source: SourceListResult) {
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfo == null || userInfo.userType == 0) {
            startActivity(Intent(this@DynamicDetailActivity, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }


    /**
     * Both pay options use the item's productId and orderTypeId.
     */
    private fun showMemberPayDialog(source: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(source.productId, source.orderTypeId)
        }
        payDialog.setOnAlipay {
            alipay(source.productId, source.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    //获取用户信息记录其内容
    private fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                if (it != null && it.result != null) {
                    it.result.let { result ->
                        FzPref.userInfo = Gson().toJson(result)
                    }
                }
            }, {
            })
        addRequest(disposable)
    }

    /**
     * 微信支付
     */
    private fun wechatPay(productId: Int,orderTypeId: Int) {
        if (FzApp.instance.api == null)
            return
        if (FzApp.instance.api!!.isWXAppInstalled) {
            val disposable = PayRepo.pay(
                productId,
                orderTypeId,
                FzPref.reportInfoUnionId,
                "WECHAT"
            ).subscribe({ payBean ->
                if (payBean != null) {
                    if (payBean.code == 0) {
                        payBean.data?.run {
                            //记录哪种支付方式，防止后续不掉支付成功接口
                            FzPref.unpaidType = "WECHAT"
                            //微信支付
                            FzApp.instance.wechatPayType = 1
                            body?.run {
                                val obj = JSONObject(body)
                                val appid = obj.getString("appid")
                                val partnerid = obj.getString("partnerid")
                                val prepayid = obj.getString("prepayid")
                                val noncestr = obj.getString("noncestr")
                                val timestamp = obj.getString("timestamp")
                                val packageStr = obj.getString("package")
                                val sign = obj.getString("sign")
                                Log.d(
                                    TAG,
                                    "appid: $appid partnerid:$partnerid timestamp:$timestamp packageStr:$packageStr"
                                )
                                val req = PayReq()
                                //微信公众号到商户平台申请微信支付，然后绑定AppId进行唤醒调用，反之无效
                                req.appId = appid //微信公众号的微信支付绑定的appId
                                req.partnerId = partnerid //微信支付商户号
                                req.prepayId = prepayid //这个是微信返回的统一下单接口的prepayId字段
                                req.nonceStr = noncestr //这个是微信返回的统一下单接口的nonceStr字段
                                req.timeStamp = timestamp //这个是微信返回的统一下单接口的timestamp字段
                                req.packageValue = packageStr //这个是微信返回的统一下单接口的package字段
                                req.sign = sign //这个是微信返回的统一下单接口的sign字段
                                if (FzApp.instance.api != null) {
                                    //启动支付
                                    FzApp.instance.api?.sendReq(req)
                                }
                            }
                        }
                    } else {
                        toast("微信支付异常: " + payBean.code)
                    }
                }
            }, {

                Log.d(TAG, "微信支付接口调用失败: ${it.message}")
            })
            addRequest(disposable)

        } else {
            toast("请先安装微信客户端")
        }

    }

    /**
     * 注册支付回调广播接收器
     */
    private fun registerPayReceiver() {
        // Listens on the local broadcast manager, so only broadcasts sent inside the app reach it.
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this@DynamicDetailActivity)
            .registerReceiver(payReceiver!!, intentFilter)
    }

    /**
     * 注销支付回调广播接收器
     */
    private fun unregisterPayReceiver() {
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this@DynamicDetailActivity)
                .unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Handles WeChat results: -2 and -1 each show a toast. 0 refreshes the user now and again 2 s
     * later, marks the selected item as bought, rebinds the list and sets RESULT_OK. A missing
     * errCode defaults to 100 and falls into the error branch.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) {
                        val errCode = intent.getIntExtra("errCode", 100)
                        when (errCode) {
                            -2 -> {
                                toast("取消支付", Toast.LENGTH_LONG)
                            }
                            -1 -> {
                                //支付错误
                                toast("支付异常", Toast.LENGTH_LONG)
                            }
                            0 -> {
                                //支付成功
                                toast("支付成功", Toast.LENGTH_LONG)
                                getUserInfo()
                                // The second refresh gives the server time to record the payment.
                                mHandler.postDelayed({
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    getUserInfo()
                                },2000)
                                selectedPhotoResult?.let {
                                    it.haveBuyWall = true
                                }
                                videoAdapter?.notifyDataSetChanged()

                                //返回数据给壁纸集合页面，更新item的對象
                                setResult(RESULT_OK)
                            }
                            else -> {
                                toast("支付异常", Toast.LENGTH_LONG)
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * 支付宝支付
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(
            productId,
            orderTypeId,
            FzPref.reportInfoUnionId,
            "ALIPAY"
        ).subscribe({ payBean ->
            if (payBean != null) {
                if (payBean.code == 0) {
                    payBean.data?.let {
                        //记录哪种支付方式，防止后续不掉支付成功接口
                        FzPref.unpaidType = "ALIPAY"
                        it.body?.let { body ->
                            val payRunnable = Runnable {
                                val alipay = PayTask(this@DynamicDetailActivity)
                                val result = alipay.payV2(body, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = result
                                mHandler.sendMessage(msg)
                            }
                            //必须异步调用
                            val payThread = Thread(payRunnable)
                            payThread.start()
                        }
                    }
                } else {
                    toast("支付宝支付异常: " + payBean.code)
                }
            }
        }, {

            Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
        })
        addRequest(disposable)



    }


    /**
     * Message tag that mHandler uses to recognise Alipay results.
     */
    private val SDK_PAY_FLAG = 1


    /**
     * Created during construction on the main thread, so its messages are handled there; it
     * receives Alipay results and also runs the delayed refresh from PayReceiver.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Wraps the raw map returned by payV2; any status other than "9000" shows the
                    // failure toast.
                    val pyResult = msg.obj as Map<String, String>
                    /*
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val payResult = AlipayResult(pyResult)
                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付宝支付成功: ")
                        // Clears the pending payment type only after Alipay reports success.
                        FzPref.unpaidType = ""
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast("支付成功")
                        getUserInfo()
                        //延迟两秒再次刷新用户信息
                        postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            getUserInfo()
                        },2000)

                        selectedPhotoResult?.let {
                            it.haveBuyWall = true
                        }
                        videoAdapter?.notifyDataSetChanged()

                        //返回数据给壁纸集合页面，更新item的東東
                        setResult(RESULT_OK)
                    } else {
                        toast("支付失败")
                    }
                }
                else -> {}
            }
        }
    }
}
