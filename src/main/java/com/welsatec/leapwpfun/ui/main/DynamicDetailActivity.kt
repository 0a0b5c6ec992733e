/*
 * Shows a vertically paged, full-screen feed of video wallpapers, where the item passed in the
 * intent plays first and pages of its category are fetched and appended as the user scrolls. The
 * layout manager's page callbacks drive playback: onPageSelected records currItemPosition and
 * calls playVideo on the visible child, and onPageRelease calls releaseVideo. For non-members with
 * list ads on, fetched items are interleaved with draw-feed ad slots filled from cachedAds,
 * indexed by consumedCount. The menu buttons go through requestPermission, then unlockFunc
 * downloads the video and updateVideoWallpaper picks between unlock dialogs, payment and
 * startWallPaper, and payment results come back through PayReceiver or mHandler.
 */
package com.welsatec.leapwpfun.ui.main

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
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
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.tt.NewInteractionWrapper
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.dtDetailFuncAdStatus
import com.welsatec.leapwpfun.ad.dtDetailListAdStatus
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.Constants
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.ReportPref
import app.binding.ActivityDynamicDetailBinding
import com.welsatec.fz.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.VideoHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.DownloadDialog
import app.dialog.GuideDialog
import app.dialog.PaymentDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VideoUnlockDialog
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.fz.ui.dialog.WallpaperTipDialog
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
import com.welsatec.leapwpfun.utils.formatCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.IconFontTextView
import com.welsatec.leapwpfun.widget.video.CustomLayoutManager
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import com.welsatec.leapwpfun.widget.video.OnViewPagerListener
import com.tencent.mm.opensdk.modelpay.PayReq

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.random.Random

import org.json.JSONObject

/**
 * Holds all playback, paging, ad, unlock and payment state for the screen; the nested VideoAdapter
 * is an inner class so its bind code can reach that state and the activity's helpers directly.
 */
class DynamicDetailActivity: BaseActivity() {
    /**
     * Built lazily from this activity's inflater on first access, and every view reference in the
     * class goes through it.
     */
    override val binding by lazy { ActivityDynamicDetailBinding.inflate(LayoutInflater.from(this)) }

    /**
     * The item passed in through the "result" extra; it is shown as the first page, and loadData
     * strips its id out of every fetched page so it never appears twice.
     */
    private var firstSourceListResult: SourceListResult? = null

    /**
     * 信息流广告，缓存池对象
     */
    @JvmField
    var cachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()

    /**
     * 信息流广告，已消耗数量
     */
    var consumedCount = 0

    /**
     * The adapter's data list is the single list that currItemPosition, the page callbacks and the
     * menu buttons index into.
     */
    @JvmField
    var videoAdapter: VideoAdapter? = null
    /**
     * The CustomVideoView currently playing; playVideo sets it and onResume and onPause resume or
     * pause it.
     */
    private var videoView: CustomVideoView? = null
    /**
     * Filled with the playback position whenever onPause pauses a playing video.
     */
    private var videoCurrantPosition = 0

    /**
     * 下载原图弹框
     */
    private var downloadDialog: DownloadDialog? = null

    /**
     * 视频解锁弹框
     */
    private var videoUnlockDialog: VideoUnlockDialog? = null
    /**
     * Kept so onActivityResult can dismiss it after a membership purchase returns RESULT_OK.
     */
    var unlockDialog: UnlockDialog? = null
    /**
     * Stored by requestPermission and run from onRequestPermissionsResult; each new request
     * replaces the previous callback, so only the latest one is answered.
     */
    private var permissionCallback: PermissionCallback? = null
    private var payReceiver: PayReceiver? = null
    /**
     * Request code matched in onRequestPermissionsResult to pick out the storage permission
     * answer.
     */
    private val REQUEST_PERMISSION_CODE = 666
    /**
     * Request code for the system live-wallpaper chooser; RESULT_OK for it marks today's dynamic
     * wallpaper as used and shows a success toast.
     */
    private val REQUEST_SET_LIVE_WALLPAPER = 667
    /**
     * RESULT_OK for this code dismisses both unlock dialogs and applies the wallpaper straight
     * away.
     */
    private val REQUEST_OPEN_VIP_CODE = 998
    /**
     * Holds just the intent's first item and seeds the adapter in onCreate; category pages are
     * added to the adapter, not here.
     */
    private var videoList: ArrayList<SourceListResult>? = null
    private var imgThumb: ImageView? = null
    /**
     * Last page handled by onPageSelected; starting at -1 means the first selection, position 0,
     * is never skipped as a repeat.
     */
    private var oldPosition = -1
    /**
     * Always a non-ad item's index, because onPageSelected returns before updating it when the
     * selected page is an ad slot.
     */
    var currItemPosition = 0 //当前是第几个视频
    /**
     * Set when the download button is pressed; updateVideoWallpaper and the ad-unlock callback
     * read its fields with !!, and a successful payment marks it as bought.
     */
    var selectedPhotoResult: SourceListResult? = null
    /**
     * startWallPaper compares this with USE_LOCK_WP to decide between a confirm dialog and a
     * direct broadcast when the wallpaper service is already active.
     */
    var useFuncType = -1 //使用功能类型
    val USE_LOCK_WP = 1 //锁屏
    private val USE_DESKTOP_WP = 2 //桌面
    private var videoCategory: CategoryData? = null
    /**
     * True until the first category response arrives; it switches loadData to the cached start
     * page and skips the end-of-list state once.
     */
    private var isFirstLoadData = true
    /**
     * The first fetch starts from a page number cached per category; later fetches count up from
     * the reset page and skip this one so it is not fetched twice.
     */
    private var firstLoadPage = 2
    private var page = 2
    /**
     * A page with fewer items than this is treated as the last one in loadData.
     */
    private val PAGE_SIZE = 12
    private var mAdParams: AdParam? = null
    /**
     * Captured once when the activity is created; it drives the daily flag resets in onCreate and
     * is stored with ad-unlocked videos.
     */
    private val currDateStr: String = DateUtils.getYearMonthDay()
    /**
     * Both flags are set once in onCreate from commonAdEnabled and the remote statuses; showListAd
     * gates ad interleaving and showFuncAd gates the unlock flow in updateVideoWallpaper.
     */
    private var showListAd = false
    private var showFuncAd = false
    /**
     * Taken from the category extra; openVideo's ad-unlock callback passes it with !! when
     * recording the unlock.
     */
    private var categoryId: String? = ""

    /**
     * 本地数据库帮助类
     */
    private val videoHelper: VideoHelper by lazy { VideoHelper(this) }

    /**
     * Registers the payment receiver before any dialog can start a payment, wires the buttons,
     * then builds the adapter and page listener before the intent data is loaded into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPayReceiver()
        refreshMenuLayout()
        val context = this
        Mob.dynamicDetailStatistics(context)
        Mob.enterDetailStatistics(context)
        // The detail-entry counter only advances while ads are enabled.
        if(commonAdEnabled()){
            FzPref.enterDetailCount++
        }
        // commonAdEnabled is a precondition for both ad flags, so disabling ads turns off list ads
        // and unlock ads together.
        showListAd = commonAdEnabled() && dtDetailListAdStatus == 1
        showFuncAd = commonAdEnabled() && dtDetailFuncAdStatus == 1
        // Daily reset: when the stored date is not today, it is replaced and the flag cleared, so
        // useDtWallpaper only holds within one day. Example: stored date from yesterday → date set
        // to today, useDtWallpaper becomes false.
        if(FzPref.useDtWallpaperDate != currDateStr){
            FzPref.useDtWallpaperDate = currDateStr
            FzPref.useDtWallpaper = false
        }

        // Same daily reset for the general function-use flag and the exit counters, keyed by a
        // separate stored date.
        if(FzPref.isUseWallpaperDate != currDateStr){//使用功能
            FzPref.isUseWallpaperDate = currDateStr
            FzPref.useWallpaperFunc = false
            FzPref.showExitQpsp = false

            FzPref.exitCpCount = 0
        }

        binding.ivBack.setOnClickListener { finish() }

        // PreventDoubleListener filters rapid repeat taps; saving the original video needs storage
        // permission before unlockFunc runs with isJustDownload set to true.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.useDynamicDownloadStatistics(this@DynamicDetailActivity)
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (!isSucc) return
                        videoAdapter?.let {
                            // Indexes the adapter data directly with currItemPosition, which
                            // onPageSelected only ever sets to a non-ad page.
                            val item = it.data[currItemPosition]
                            selectedPhotoResult = item
                            val id = item.id
                            val videoUrl = item.videoUrl
                            val thumbVideoUrl = item.thumbVideoUrl
                            // Items missing any of id, videoUrl or thumbVideoUrl are silently
                            // ignored, and no download starts.
                            if (id != null && videoUrl != null && thumbVideoUrl != null) {
                                unlockFunc(true, id, videoUrl, thumbVideoUrl)
                            }
                        }
                    }
                })
            }
        })

        binding.llLock.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicLockStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                // The lock-screen flow is handed over to its callback object, which runs once the
                // permission answer is known.
                requestPermission(LockWpCallback(this@DynamicDetailActivity))
            }
        })

        binding.llDesktop.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                // Recorded before the permission request so startWallPaper later knows the desktop
                // button started this flow.
                useFuncType = USE_DESKTOP_WP
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicDesktopStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                requestPermission(DesktopWpCallback(this@DynamicDetailActivity))
            }
        })

        binding.llXf.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicXFStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                // Opens the current item's xfJumpUrl in WebActivity; the button is only visible
                // when that item's paperSource is 3 and ads are enabled.
                videoAdapter?.let {
                    val item = it.data[currItemPosition]
                    startActivity(Intent(this@DynamicDetailActivity, WebActivity::class.java).apply {
                        putExtra("url", item.xfJumpUrl)
                    })
                }
            }
        })

        // Reports page changes through OnViewPagerListener, and those callbacks drive playback and
        // release below.
        val linearLayoutManager = CustomLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rv.layoutManager = linearLayoutManager
        videoAdapter = VideoAdapter(R.layout.item_video_detail_list)
        videoAdapter?.let {
            // Load-more fetches the next page with isRefresh false, so results are appended.
            it.loadMoreModule.setOnLoadMoreListener {
                load(false)
            }
        }
        binding.rv.adapter = videoAdapter
        linearLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {}
            // Passes 0 when moving forward and 1 otherwise; the number is an index into the
            // RecyclerView's attached children, not an adapter position.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                //释放视频
                releaseVideo(if (isNext) 0 else 1)
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                if (oldPosition == position) return //同一位置不重复处理
                oldPosition = position
                val resultList = videoAdapter?.data
                resultList?.let {
                    // On ad pages the back button and menu are hidden so the ad fills the screen,
                    // and they come back for video pages.
                    binding.llXf.visibility = if(it[position].paperSource == 3 && commonAdEnabled()) View.VISIBLE else View.GONE
                    if(it[position].isAd){
                        binding.ivBack.visibility = View.GONE
                        binding.llMenu.visibility = View.GONE
                    }else{
                        binding.ivBack.visibility = View.VISIBLE
                        binding.llMenu.visibility = View.VISIBLE
                    }
                    //处理广告隐藏点赞按钮
                    binding.rv.getChildAt(0)?.let { hl ->
                        val llLike = hl.findViewById<LinearLayout>(R.id.ll_like)
                        // Uses attached child 0 as the visible page, the same assumption playVideo
                        // makes.
                        if (it[position].isAd) {
                            llLike.visibility = View.GONE
                        } else {
                            llLike.visibility = View.VISIBLE
                        }
                    }

                    // This return leaves onPageSelected itself, because it sits in an inline let,
                    // so ad pages never become currItemPosition, never play and are never
                    // reported.
                    if(it.size < position || it[position].isAd) return
                }

                // Plays the selected item when both URLs exist and reports a view with type 4 when
                // it has an id.
                currItemPosition = position
                if(videoAdapter?.getItem(position)?.videoUrl != null && videoAdapter?.getItem(position)?.thumbVideoUrl != null){
                    playVideo(videoAdapter?.getItem(position)?.videoUrl!!,videoAdapter?.getItem(position)?.thumbVideoUrl!!)
                }
                videoAdapter?.getItem(position)?.id?.let { report(it ,4)}
            }
        })
        // Seeded with the intent's item so it is the first page; category pages are appended after
        // it.
        videoList = ArrayList()
        //进入详情传递分类动态壁纸
        if(intent.getSerializableExtra("result") != null){
            // "result" and "category" are independent extras: the first sets the opening item, the
            // second turns on paging, and either or both may be present.
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult?
            //上报一次
            firstSourceListResult?.let {
                // This overload only ever sends once, guarded by ReportPref.reportDtDetail.
                it.id?.let { id -> report(id) }
            }
            // The xf button's visibility is set here for the opening item because onPageSelected
            // has not run yet.
            binding.llXf.visibility = if(firstSourceListResult!!.paperSource == 3 && commonAdEnabled()) View.VISIBLE else View.GONE
            videoList?.let { it.add(firstSourceListResult!!) }
            videoAdapter?.setList(videoList)
            //获取第一个视频链接，播放
            videoList?.let {
                if (it[0].videoUrl != null && it[0].thumbVideoUrl != null) {
                    // The first argument is used to find a downloaded file and the second is
                    // streamed when no file exists.
                    playVideo(it[0].videoUrl!!, it[0].thumbVideoUrl!!)
                }
            }


        }
        //通过分类数据的接口请求过来
         if(intent.getSerializableExtra("category") != null){
             // categoryId is kept for the unlock record that openVideo writes.
             videoCategory = intent.getSerializableExtra("category") as CategoryData?
             videoCategory?.let {
                 categoryId = it.id
                 // With list ads on and a non-member user, firstLoad waits for the ad request
                 // before fetching so the first page can already carry ads; in every other case
                 // the page is loaded directly.
                 if (showListAd) {
                     if (isMember())
                         load(false)
                     else
                         firstLoad(false)
                 }else{
                     load(false)
                 }
             }
        }
        // The guide dialog and the entry interstitial are started after the first data request.
        guide()
        lifecycleScope.launchWhenCreated { }
        showEnterDetailCpAd() //进入详情cp广告
    }


    /**
     * Handles the two results this screen waits for: the live-wallpaper chooser and the membership
     * purchase.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG,"requestCode: $requestCode resultCode: $resultCode")
        if(requestCode == REQUEST_SET_LIVE_WALLPAPER){
            if(resultCode == Activity.RESULT_OK){
                FzPref.useDtWallpaper = true //设置成功认为已经使用过
                showCustomToast(this@DynamicDetailActivity,"设置成功")
            }
        }else if(requestCode == REQUEST_OPEN_VIP_CODE){
            if(resultCode == Activity.RESULT_OK){
                videoUnlockDialog?.dismissAllowingStateLoss()
                unlockDialog?.dismissAllowingStateLoss()
                // After a membership is opened, the wallpaper is applied without any further
                // unlock checks.
                startWallPaper(this)
            }else{
               Log.d(TAG,"会员开通失败: ")
            }
        }
    }

    /**
     * 动态壁纸详情首次上报
     */
    private fun report(picId: String) {
        // One-shot report: once the server accepts it the flag stays true and later calls send
        // nothing; a rejected or failed request leaves the flag false, so the next call tries
        // again.
        if (!ReportPref.reportDtDetail) {
            addRequest(PicRepo.dataReport(picId, 3).subscribe({
                if (it.errorCode == 0) {
                    ReportPref.reportDtDetail = true
                    Log.d(TAG,"上报成功: ")
                } else {
                    Log.d(TAG,"上报错误: ")
                }
            },{
                Log.d(TAG,"上报异常: ${it.message}")
            }))
        }
    }

    /**
     * 动态壁纸 上报
     */
    fun report(picId: String, type: Int) {
        // Sends on every call, unlike the one-shot variants; called with type 4 from
        // onPageSelected and 13 from openVideo's unlock callbacks.
        addRequest(PicRepo.dataReport(picId, type).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG,"上报成功: ")
            } else {
                Log.d(TAG,"上报错误: ")
            }
        },{
            Log.d(TAG,"上报异常: ${it.message}")
        }))
    }

    /**
     * 动态壁纸使用功能上报
     */
    fun reportUseAnyFunc(picId: String) {
        // Same one-shot pattern with type 7, guarded by ReportPref.reportAnyFunc.
        if (!ReportPref.reportAnyFunc) {
            addRequest(PicRepo.dataReport(picId, 7).subscribe({
                if (it.errorCode == 0) {
                    ReportPref.reportAnyFunc = true
                    Log.d(TAG,"上报成功: ")
                } else {
                    Log.d(TAG,"上报错误: ")
                }
            },{
                Log.d(TAG,"上报异常: ${it.message}")
            }))
        }
    }

    /**
     * 动态壁纸锁屏使用功能上报
     */
    fun reportDtLockFunc(picId: String) {
        // Same one-shot pattern with type 8, guarded by ReportPref.reportDtLockFunc.
        if (!ReportPref.reportDtLockFunc) {
            addRequest(PicRepo.dataReport(picId, 8).subscribe({
                if (it.errorCode == 0) {
                    ReportPref.reportDtLockFunc = true
                    Log.d(TAG,"上报成功: ")
                } else {
                    Log.d(TAG,"上报错误: ")
                }
            },{
                Log.d(TAG,"上报异常: ${it.message}")
            }))
        }
    }

    /**
     * 动态壁纸使用埋点上报
     */
    fun reportDtWp(wallType: Int,wallId: String,categoryId: String) {
        // Not guarded, so each call sends a report with the given type, wallpaper and category
        // ids.
        addRequest(PicRepo.wpUseReport(wallType,wallId,categoryId).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG,"上报成功: ")
            } else {
                Log.d(TAG,"上报错误: ")
            }
        },{
            Log.d(TAG,"上报异常: ${it.message}")
        }))
    }


    /**
     * 动态壁纸桌面使用功能上报
     * @param picId
     */
    fun reportDtDesktopFunc(picId: String) {
        // Same one-shot pattern with type 9, guarded by ReportPref.reportDtDesktopFunc.
        if (!ReportPref.reportDtDesktopFunc) {
            addRequest(PicRepo.dataReport(picId, 9).subscribe({
                if (it.errorCode == 0) {
                    ReportPref.reportDtDesktopFunc = true
                    Log.d(TAG,"上报成功: ")
                } else {
                    Log.d(TAG,"上报错误: ")
                }
            },{
                Log.d(TAG,"上报异常: ${it.message}")
            }))
        }
    }

    /**
     * 动态壁纸解锁
     */
    private fun reportDtUnlockFunc(picId: String) {
        // Same one-shot pattern with type 12, called from both unlock callbacks in openVideo.
        if (!ReportPref.reportDtUnlockFunc) {
            addRequest(PicRepo.dataReport(picId, 12).subscribe({
                if (it.errorCode == 0) {
                    ReportPref.reportDtUnlockFunc = true
                    Log.d(TAG,"上报成功: ")
                } else {
                    Log.d(TAG,"上报错误: ")
                }
            }, {
                Log.d(TAG,"上报异常: ${it.message}")
            }))
        }
    }

    private fun guide() {
        // Shown until it has been dismissed once; the flag is only set in the dismiss callback, so
        // a dialog that is never dismissed shows again next time.
        if (!FzPref.dtIsShowGuide) {
            val dialog = GuideDialog()
            dialog.dismissCallback = { FzPref.dtIsShowGuide = true }
            dialog.show(supportFragmentManager, "GuideDialog")
        }
    }


    /**
     * 先加载广告，广告回来后再加载第一页数据
     */
    private fun firstLoad(isRefresh: Boolean) {
        "dd_dt_list_draw_code".toAdConfig { adConfig ->
            adConfig?.let {
                // Each failure branch (no config, no param, ad error) also calls loadData, so
                // fetching the first page does not depend on the ad request succeeding.
                val adParam = adConfig.toAdParam()
                adParam?.let { param ->
                    mAdParams = param
                    //创建feed广告请求类型参数AdSlot
                    val screenWidth = UIUtils.getScreenWidthDp(this)
                    // Accepted express size in dp is the full screen width by UIUtils.getHeight;
                    // adCount comes from the remote ad parameters.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(param.adsId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize ( //期望模板广告view的size,单位dp
                            screenWidth.toFloat(), UIUtils.getHeight(this, this)
                        )
                        .setAdCount(param.adCount)
                        .build()
                    //请求广告，对请求回调的广告作渲染处理
                    val mTTAdNative = TTAdManagerHolder.get(param.appId)
                        .createAdNative(FzApp.instance)
                    mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.d(TAG, "onError: $code $message")
                            loadData(isRefresh)
                        }

                        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                            // Ads go into the pool before loadData runs, so addAdData can attach
                            // them to the very first page.
                            ads?.let { cachedAds.addAll(it) }
                            loadData(isRefresh)
                        }
                    })
                } ?: loadData(isRefresh)
            } ?: loadData(isRefresh)
        }
    }

    /**
     * Checks the network first; with no connection, load-more is marked failed instead of being
     * left in the loading state.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showCustomToast(this, "网络异常，请检查设置后重试")
            videoAdapter?.loadMoreModule?.loadMoreFail()
            return
        }
        loadData(isRefresh)
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否是刷新数据操作
     */
    fun loadData(isRefresh: Boolean) {
        // Does nothing unless a category with an id was passed in; each call also prefetches
        // another ad batch through loadDrawAd.
        videoCategory?.let {
            it.id?.let { cid ->
                loadDrawAd()
                // A refresh restarts at page 1, but on the first load the cached page number below
                // overrides it.
                if(isRefresh) {
                    page = 1
                }
                if (isFirstLoadData) {
                    // The first fetch for a category starts at the page number cached for it by
                    // the previous visit.
                    firstLoadPage = FzPref.getCacheCategoryVideoDetailPage(cid)
                    page = firstLoadPage
                }
                val disposable = PicRepo.getSourceList(cid, videoCategory!!.wallType, page, PAGE_SIZE, 3).subscribe({ sourceListBean ->
                    sourceListBean?.let { bean ->
                        bean.result?.let { resultList ->
                            if(isRefresh) resultList.shuffle()
                            // listSize is taken before the opening item is removed, so the
                            // short-page test below compares against what the server returned.
                            val listSize = resultList.size
                            // Removes the opening item wherever it appears in the page so it is
                            // not shown a second time.
                            if (listSize > 0 && firstSourceListResult?.id != null) {
                                //去除第一个对象
                                val iterator = resultList.iterator()
                                while (iterator.hasNext()) {
                                    val next = iterator.next()
                                    if (next.id == firstSourceListResult?.id) {
                                        iterator.remove()
                                    }
                                }

                            }

                            // A refresh clears and replaces the list; a normal load appends, and
                            // an empty page appends nothing.
                            if (isRefresh) {
                                videoAdapter?.setList(null)
                                if (showListAd) {
                                    //若是会员
                                    if (isMember()) {
                                        videoAdapter?.setList(resultList)
                                    } else {
                                        addAdData(true, resultList)
                                    }
                                } else {
                                    videoAdapter?.setList(resultList)
                                }
                            } else {
                                if (listSize > 0) {
                                    if (showListAd) {
                                        if (isMember()) {
                                            videoAdapter?.addData(resultList)
                                        } else {
                                            addAdData(false, resultList)
                                        }
                                    } else {
                                        videoAdapter?.addData(resultList)
                                    }
                                }

                            }
                            // Example: firstLoadPage 3. The first load fetches page 3 and the
                            // first-load block then resets page to 2; the next load fetches 2,
                            // page++ gives 3, which equals firstLoadPage and is bumped to 4, so
                            // later loads go 4, 5 and so on.
                            page++
                            if (page == firstLoadPage) {
                                page++
                            }

                            // The end is reached when the next page number passes totalPages or
                            // the page came back short; on the first load the end state is not
                            // set, so scrolling can still fetch from the reset page.
                            if (page > bean.totalPages || listSize < PAGE_SIZE) {
                                if (!isFirstLoadData) {
                                    videoAdapter?.loadMoreModule?.loadMoreEnd()
                                }
                            } else {
                                videoAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                            // Load-more is switched back on after every response, success or
                            // failure.
                            videoAdapter?.loadMoreModule?.isEnableLoadMore = true
                            // After the first fetch, a new random start page is cached for this
                            // category's next visit, and page restarts at 2, or 3 when page 2 was
                            // the one just fetched.
                            if (isFirstLoadData) {
                                isFirstLoadData = false
                                val pageNum = obtainPageRandomNum(FzPref.getCacheCategoryVideoDetailPage(cid), bean.totalPages)
                                //缓存下标
                                FzPref.setCacheCategoryVideoDetailPage(cid, pageNum)
                                page = if (firstLoadPage == 2) 3 else 2
                            }
                        }
                    }

                }, {
                    videoAdapter?.loadMoreModule?.isEnableLoadMore = true
                    videoAdapter?.loadMoreModule?.loadMoreFail()
                })
                addRequest(disposable)
            }
        }
    }

    /**
     * Returns a page in 1..maxPageNum when maxPageNum is at least the current cached page,
     * otherwise 1. Example: current 3, max 10 → 1 + nextInt(10) gives 1 to 10; current 5, max 4 →
     * 1.
     */
    private fun obtainPageRandomNum(currPageNum: Int, maxPageNum: Int): Int {
        return if (maxPageNum >= currPageNum) 1 + Random.nextInt(maxPageNum) else 1
    }

    /**
     * 预加载信息流广告
     */
    private fun loadDrawAd() {
        // Only non-members with list ads on prefetch; members never get ad slots.
        if (!showListAd) return
        if (isMember()) return

        "dd_dt_list_draw_code".toAdConfig { config ->
            config?.let { adConfig ->
                val adParam = adConfig.toAdParam()
                adParam?.let {param->

                    mAdParams = param
                    //创建feed广告请求类型参数AdSlot
                    val screenWidth = UIUtils.getScreenWidthDp(this)
                    val adSlot: AdSlot = AdSlot.Builder()
                        .setCodeId(param.adsId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize ( //期望模板广告view的size,单位dp
                            screenWidth.toFloat(), UIUtils.getHeight(this, this)
                        )
                        .setAdCount(param.adCount)
                        .build()
                    //请求广告，对请求回调的广告作渲染处理
                    val mTTAdNative =
                        TTAdManagerHolder.get(param.appId)
                            .createAdNative(FzApp.instance)
                    mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.d(TAG, "onError: $code $message")
                        }

                        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                            // Results only fill the pool; they are used the next time addAdData
                            // runs.
                            ads?.let { cachedAds.addAll(it) }
                        }
                    })
                }
            }
        }
    }

    /**
     * 添加广告数据
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        //这样就可以拿到4个一组的结果了
        val resultList = ArrayList<SourceListResult>()

        // Builds groups of four items, each followed by a placeholder slot. Example: 10 videos →
        // chunks of 4, 4 and 2 → 13 entries with 3 slots, so even a short final chunk ends with a
        // slot.
        videos.chunked(4).forEach {
            val adBoby = SourceListResult()
            adBoby.isAd = true
            resultList.addAll(it)
            resultList.add(adBoby)
        }

        // With unused ads left, slots are filled in order from cachedAds[consumedCount]; slots
        // left over once the pool runs out are dropped. Example: 13 entries, 3 slots, 2 unused ads
        // → the first two slots get ads and the third is removed, leaving 12.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val removeAds3s = java.util.ArrayList<SourceListResult>()

            resultList.forEach {
                if (it.isAd && consumedCount < cachedAds.size && it.drawAd == null) {
                    it.drawAd = cachedAds[consumedCount]
                    consumedCount++
                } else if (it.isAd && consumedCount >= cachedAds.size && it.drawAd == null) {
                    removeAds3s.add(it)
                    // Can run once per leftover slot, and each run issues its own ad request.
                    loadDrawAd() // 重新填充广告
                }
            }
            if (removeAds3s.size > 0) {
                resultList.removeAll(removeAds3s)
            }
        } else { //超过广告缓存池
            // No unused ads: every placeholder is removed, because convert dereferences drawAd
            // with !! and an empty slot cannot be rendered.
            val removeAds2s = ArrayList<SourceListResult>()
            if (resultList.size > 0) {
                resultList.forEach {
                    if (it.isAd) {
                        removeAds2s.add(it)
                    }
                }
            }

            if (removeAds2s.size < resultList.size) {
                resultList.removeAll(removeAds2s)
            }
        }
        // A refresh replaces the adapter data, otherwise the new entries are appended.
        if (isRefresh) {
            videoAdapter?.setList(resultList)
        } else {
            videoAdapter?.addData(resultList)
        }

        // Requests another batch so the pool is refilled before the next page arrives.
        loadDrawAd()
    }

    /**
     * Entry point for applying the video wallpaper after any unlock. FzPref.setLiveWallpaper
     * forces the system chooser once and is then cleared. When this app's VideoWallpaperService is
     * already the live wallpaper, the lock-screen path asks for confirmation before reopening the
     * chooser, and the other paths send Constants.ACTION with ACTION_SET_VIDEO as a broadcast
     * instead; otherwise the chooser opens.
     */
    private fun startWallPaper(context: Context) {
        FzPref.useWallpaperFunc = true
        if (FzPref.setLiveWallpaper) {
            setDynamicWallpaper()
            FzPref.setLiveWallpaper = false
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(context)
        val info = wallpaperManager.wallpaperInfo
        // The running wallpaper is identified by comparing its service class name as a string.
        if (info != null && "com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService" == info.serviceName) {
            Log.d(TAG, "当前壁纸服务已经在运行: ")
            if (useFuncType == USE_LOCK_WP) {
                val wallpaperTipDialog = WallpaperTipDialog.newInstance()
                wallpaperTipDialog.confirmListener = { setDynamicWallpaper() }
                wallpaperTipDialog
                    .show(supportFragmentManager, "WallpaperTipDialog")
            } else {
                val intent = Intent()
                intent.action = Constants.ACTION
                intent.putExtra(Constants.BROADCAST_SET_VIDEO_PARAM, Constants.ACTION_SET_VIDEO)
                // Sent with context.sendBroadcast, not through LocalBroadcastManager like the
                // payment result.
                context.sendBroadcast(intent)
                showCustomToast(this@DynamicDetailActivity, "设置成功")
            }
        } else {
            setDynamicWallpaper()
        }
    }

    /**
     * 设置动态壁纸
     */
    private fun setDynamicWallpaper() {
        // Clears the current wallpaper before opening the chooser preselected with
        // VideoWallpaperService.
        clearWallpaper()
        val intent = Intent()
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        // Only when some activity can handle the chooser intent is enterWallpaperSetup set on the
        // app object and the chooser started; otherwise an error toast is shown.
        if (intent.resolveActivity(packageManager) != null) {
            FzApp.instance.enterWallpaperSetup = true
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this, VideoWallpaperService::class.java)
            )
            startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER)
        } else {
            showCustomToast(this@DynamicDetailActivity, "设置异常")
        }
    }

    /**
     * 解锁功能
     * @param isJustDownload 是否是只下载
     */
    fun unlockFunc(isJustDownload: Boolean,picId: String, videoUrl: String, thumbVideoUrl: String) {

        // A file already at the download location for this URL counts as downloaded, so no dialog
        // or network is used: isJustDownload true only says so, false goes straight to
        // updateVideoWallpaper.
        val file =
            HttpDownFileUtils.getInstance().getFile(videoUrl, Environment.DIRECTORY_MOVIES)
        Log.d(TAG, "path: " + file.absolutePath + " isExist: " + file.exists())
        if (file.exists()) {
            if(!isJustDownload){
                updateVideoWallpaper(file,picId,videoUrl)
            }else{
                showCustomToast(this, "目前已经是高清视频")
            }
        } else {
            Log.d(TAG, "videoUrl: $videoUrl")
            downloadDialog = DownloadDialog()
            downloadDialog!!.show(supportFragmentManager, "download")
            // Every progress callback is moved to the main thread with runOnUiThread before it
            // touches the dialog or views.
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                videoUrl, Environment.DIRECTORY_MOVIES, true, false
            ) { state: Int, obj: Any?, process: Int, speed: Long, time: Long ->
                this@DynamicDetailActivity.runOnUiThread {
                    downloadDialog?.refreshProgress(process)
                    // The code treats state 1 with a File as finished and -1 as failed; any other
                    // state only updates the progress bar.
                    if (state == 1) {
                        if (obj is File) {
                            Log.d(TAG, "file length: " + obj.length())
                            downloadDialog?.dismissAllowingStateLoss()
                            Log.d(TAG, "file absolutePath: " + obj.absolutePath)
                            // Replays the item so the player picks up the local file, which
                            // playVideo prefers over streaming.
                            playVideo(videoUrl, thumbVideoUrl)
                            if(isJustDownload){
                                toast("已下载到${obj.absolutePath}",1)
                                // scanFile makes the new file visible to gallery and media apps.
                                MediaScannerConnection.scanFile(this, arrayOf(obj.absolutePath), null, null)
                            }else{
                                updateVideoWallpaper(obj,picId,videoUrl)
                            }
                        }
                    } else if (state == -1) {
                        downloadDialog?.dismissAllowingStateLoss()
                        toast("网络异常，请检查设置后重试")
                    }
                }
            }
        }
    }

    /**
     * 更新视频壁纸数据
     */
    private fun updateVideoWallpaper(
        file: File,
        picId: String,
        videoUrl: String
    ) {
        // Stores the local path first, whichever branch follows. Members and buyers of this item
        // go straight to startWallPaper, non-members only reach openVideo when showFuncAd is on,
        // and there the member flag is checked again from the cached user JSON.
        FzPref.videoWpUrl = file.absolutePath
        if (!isMember() && !selectedPhotoResult!!.haveBuyWall) {
            if (showFuncAd) {
                // Gson returns null when no user info has been cached, and that case goes through
                // the unlock flow.
                val func = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
                if(func == null){
                    openVideo(picId, videoUrl)
                }else{
                    Log.d(TAG, "updateVideoWallpaper isMember: " + func.isMember)
                    if (func.isMember) {
                        startWallPaper(this)
                    } else {
                        openVideo(picId, videoUrl)
                    }
                }

            } else {
                startWallPaper(this)
            }
        } else {
            startWallPaper(this)
        }
    }

    /**
     * 动态壁纸详情页面设置动态壁纸功能
     */
    private fun openVideo(picId: String, videoUrl: String) {
        // A database record for this URL means it was handled before; a record with isLock 1
        // applies directly. Without a record the unlock dialog appears only if the dynamic
        // wallpaper was already used today or the ad version is on, otherwise the wallpaper is
        // applied free.
        val video = videoHelper!!.getVideo(videoUrl)
        if (video == null) {
            if (FzPref.useDtWallpaper || adVersionEnabled()) {
                unlockDialog = UnlockDialog.newInstance(2,
                    "dd_unlock_dt_qpsp_code_ks","dd_unlock_dt_jlsp_code_ks"
                )
                unlockDialog?.let {dialog ->
                    dialog.onVideoUnlock = {
                        report(picId, 13)
                        reportDtUnlockFunc(picId)
                    }
                    // The money path reports the unlock and then goes through checkLogin to the
                    // payment dialog; the payment result comes back through PayReceiver or
                    // mHandler.
                    dialog.onMoneyUnlock = { source: SourceListResult ->
                        report(picId, 13)
                        reportDtUnlockFunc(picId)
                        checkLogin(source)
                    }
                    // After a successful ad unlock a record for this URL is stored with today's
                    // date, so a later openVideo for it finds the record instead of showing the
                    // dialog.
                    dialog.onAdClose = {
                        //广告解锁成功
                        videoHelper!!.insertVideo(
                            categoryId!!,picId, selectedPhotoResult!!.thumbUrl!!,selectedPhotoResult!!.coverUrl!!,
                            selectedPhotoResult!!.thumbVideoUrl!!,
                            videoUrl, 1,
                            currDateStr
                        )

                        startWallPaper(this@DynamicDetailActivity)
                    }
                    dialog.show(supportFragmentManager, "UnlockDialog")
                }
            } else { //非广告版本直接使用
                startWallPaper(this@DynamicDetailActivity)
            }
        } else { //如果已解锁
            if (video.isLock == 1) {
                startWallPaper(this@DynamicDetailActivity)
            }
        }
    }

    private fun showCloseCpAd() {
        if(commonAdEnabled() && adVersionEnabled()){
            "dd_close_popup_cp_code".toAdConfig { adConfig ->
                adConfig?.let {
                    val adParam = it.toAdParam()
                    adParam?.let { param ->
                        NewInteractionWrapper(param, this@DynamicDetailActivity).loadInteractionExpressAd()
                    }
                }
            }
        }
    }

    private fun showUnlockCpAd() {
        if(commonAdEnabled() && adVersionEnabled()){
            val currDate = DateUtils.getYearMonthDay()
            val showUnlockCpDate = FzPref.showUnlockCpDate
            if(currDate != showUnlockCpDate){
                FzPref.showUnlockCpDate = currDate
                FzPref.showUnlockCpCount = 0
            }
            val showUnlockCpCount = FzPref.showUnlockCpCount
            Log.d(TAG, "currDate: $currDate showUnlockCpDate: $showUnlockCpDate showUnlockCpCount: $showUnlockCpCount")
            //一天最多弹出3次
            if(showUnlockCpCount < 3){
                "dd_enter_popup_cp_code".toAdConfig { config ->
                    config?.let {
                        val adParam = it.toAdParam()
                        adParam?.let { param ->
                            val wrapper = NewInteractionWrapper(param, this@DynamicDetailActivity)
                            wrapper.onAdShow = UnlockCpCountIncrement
                            wrapper.loadInteractionExpressAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Screens taller than 1920 by getScreenHeight get a 70dp bottom margin for the menu, others
     * 20dp; for example 2340 gives 70dp and 1920 gives 20dp.
     */
    private fun refreshMenuLayout() {
        val params = binding.llMenu.layoutParams as ConstraintLayout.LayoutParams
        if (getScreenHeight(this) > 1920) {
            params.bottomMargin = dip2px(this, 70f).toInt()
        } else {
            params.bottomMargin = dip2px(this, 20f).toInt()
        }
        binding.llMenu.layoutParams = params
    }

    /**
     * Works on the attached child at this index and returns quietly if that child or its
     * video_layout is missing. It stops playback and fades the thumbnail back in, so the page
     * shows its cover if scrolled back to, and stops the avatar spin.
     */
    private fun releaseVideo(index: Int) {
        val view = binding.rv.getChildAt(index) ?: return
        val videoLayout = view.findViewById<FrameLayout?>(R.id.video_layout) ?: return
        if (videoLayout.getChildAt(0) is VideoView) {
            val videoView = videoLayout.getChildAt(0) as VideoView
            val thumb = view.findViewById<ImageView>(R.id.img_thumb)
            videoView.stopPlayback()
            thumb.animate().alpha(1.0f).start()
        }

        val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        stopRotateAnimation(ivAvatar)

    }

    /**
     * The pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 on both axes the avatar turns
     * about its own centre.
     */
    private fun startRotateAnimation(ivAvatar: ImageView) {
        Log.d(TAG, "startRotateAnimation: ")
        val rotateAnimation = RotateAnimation(
            0f, 360f,  // 起始角度和结束角度
            1, 0.5f,  // 旋转轴心点的 X 坐标类型和相对位置
            1, 0.5f   // 旋转轴心点的 Y 坐标类型和相对位置
        )
        rotateAnimation.interpolator = LinearInterpolator() // 设置线性插值器，使得旋转速度匀速
        rotateAnimation.duration = 12000 // 设置旋转时间为 12 秒
        rotateAnimation.repeatCount = Animation.INFINITE // 设置循环次数为无限次，即一直旋转
        ivAvatar.startAnimation(rotateAnimation) // 启动旋转动画
    }

    private fun stopRotateAnimation(ivAvatar: ImageView) {
        // animation is only non-null while an animation started with startAnimation is still
        // attached to the view.
        if (ivAvatar.animation != null) {
            Log.d(TAG, "stopRotateAnimation: ")
            ivAvatar.animation.cancel() // 停止动画
        }
    }

    /**
     * 播放视频
     *
     * @param originalVideoUrl 原视频地址，用于查找本地已下载文件
     * @param videoUrl         在线播放的视频地址
     */
    private fun playVideo(originalVideoUrl: String, videoUrl: String) {
        // Always targets attached child 0 as the visible page. A downloaded file plays from disk
        // and the button shows it as downloaded; otherwise the stream goes through the app's
        // caching proxy, and the loading animation runs until the player is prepared unless the
        // proxy already has the video cached.
        Log.d(TAG, "playVideo: $videoUrl")
        //获取第0个位置的视图用于播放视频
        val view = binding.rv.getChildAt(0)
        if (view != null) {
            //获取VideoView视图
            val videoView = view.findViewById<FrameLayout?>(R.id.video_layout)
            if (videoView != null) {
                if (videoView.getChildAt(0) is CustomVideoView) {
                    this.videoView = videoView.getChildAt(0) as CustomVideoView
                    this.imgThumb = view.findViewById<ImageView>(R.id.img_thumb)
                    val ll_loading_view = view.findViewById<LinearLayout>(R.id.ll_loading_view)
                    val loading_view = view.findViewById<LottieAnimationView>(R.id.loading_view)

                    val file =
                        HttpDownFileUtils.getInstance().getFile(originalVideoUrl,
                            Environment.DIRECTORY_MOVIES)
                    val exists = file.exists()
                    Log.d(TAG, "exists: $exists")
                    if(exists){
                        binding.tvOriginalVideo.text = "已下载"
                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                        Log.d(TAG,"加载本地视频文件: ${file.absolutePath}")
                        this.videoView?.setVideoURI(Uri.parse(file.absolutePath))
                    }else{
                        binding.tvOriginalVideo.text = "下载原图"
                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                        Log.d(TAG,"加载网络视频文件: $videoUrl")
                        // getProxy may return null, and then no path is set on the player.
                        val proxy = FzApp.instance.getProxy(this)
                        val aurl = proxy?.getProxyUrl(videoUrl)
                        aurl?.let {
                            this.videoView?.setVideoPath(aurl)
                        }

                        proxy?.let {
                            if(proxy.isCached(videoUrl)){
                                ll_loading_view?.visibility = View.GONE
                                loading_view?.cancelAnimation()
                            }else{
                                ll_loading_view?.visibility = View.VISIBLE
                                loading_view?.playAnimation()
                            }
                        }
                    }



                    //播放器
                    val mPlayer = arrayOfNulls<MediaPlayer>(1)
                    // Hides the loading indicator as soon as the player is prepared.
                    this.videoView?.setOnPreparedListener{
                        ll_loading_view?.visibility = View.GONE
                        loading_view?.cancelAnimation()
                    }
                    this.videoView?.setPlayPauseListener(PlayVideoListener())

                    //设置播放加载完成以及加载错误监听
                    this.videoView?.setOnInfoListener { mp, what, extra ->
                        mp.setVolume(0.3f,0.3f)
                        mPlayer[0] = mp
                        // Hides the thumbnail at once when the player reports info, and sets the
                        // volume to 0.3 on both channels.
                        this.imgThumb?.animate()?.alpha(0f)?.setDuration(0)?.start()
                        // setMeasure gets the video's own size so the view matches its aspect, and
                        // is skipped while either dimension is still 0.
                        if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                            this.videoView?.setMeasure(mp.videoWidth, mp.videoHeight) //按视频分辨率设置宽高
                            this.videoView?.requestLayout()
                        }
                        return@setOnInfoListener false
                    }
                    // Loops the video by starting it again on completion.
                    this.videoView?.setOnCompletionListener {
                        this.videoView?.start()
                    }
                    // Returning true marks the error as handled, so VideoView does not show its
                    // own error dialog.
                    this.videoView?.setOnErrorListener { mp, _, _ ->
                        this.videoView?.stopPlayback()
                        true
                    }
                    this.videoView?.start()

                }
            }

            val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
            startRotateAnimation(ivAvatar)

        }
    }

    /**
     * Resumes when online, or when offline but the current item's file has already been
     * downloaded, then refreshes user info.
     */
    override fun onResume() {
        super.onResume()
        //继续播放
        if (this.videoView != null && (NetworkUtils.isNetworkConnected(this)
                    || videoAdapter?.getItemOrNull(currItemPosition)?.videoUrl?.let {
                        HttpDownFileUtils.getInstance().getFile(it, Environment.DIRECTORY_MOVIES).exists()
                    } == true)) {
            this.videoView!!.start()
        }
        refreshUserInfo()
    }

    /**
     * Pauses only a video that is playing and records its position first.
     */
    override fun onPause() {
        super.onPause()
        //播放暂停
        if (this.videoView != null && this.videoView!!.isPlaying) {
            Log.d(TAG, "onPause isPlaying: " + this.videoView!!.isPlaying)
            videoCurrantPosition = this.videoView!!.currentPosition //暂停播放 记录此时的播放位置

            this.videoView!!.pause()
        }

    }

    /**
     * Draw ads still in the pool are destroyed with the activity, and the payment receiver
     * registered in onCreate is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
        cachedAds.forEach { it.destroy() }
        cachedAds.clear()
    }

    /**
     * 请求读写权限
     */
    private fun requestPermission(callback: PermissionCallback) {
        // Stores the callback before asking so onRequestPermissionsResult can answer it; when the
        // permission is already granted it runs synchronously.
        permissionCallback = callback
        val mWritePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (mWritePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_CODE
            )
        } else {
            callback.onCallback(true)
        }
    }

    // 处理授权结果
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first permission and first result are checked, matching the single
            // permission requested.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions.firstOrNull()
                && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this, "文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }

    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * Ad slots show their preloaded express ad view; video items get a fresh CustomVideoView,
     * which playVideo later finds as the first child of video_layout.
     */
    inner class VideoAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            var view: View?
            Log.d(TAG, "convert isAd: " + item.isAd)

            if (item.isAd) {
                // drawAd with !! relies on addAdData having removed every slot without an ad.
                view = item.drawAd!!.expressAdView
                item.drawAd!!.setCanInterruptVideoPlay(true)
                item.drawAd!!.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        Log.d(TAG, "onRenderFail: $msg $code")
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
                })
                item.drawAd!!.render()
            } else {
                // A new video view is created on every bind, and the previous view is removed from
                // video_layout below.
                view = getView()
                Log.d(TAG, "headimgurl: " + item.headimgurl)
                //缩略图
                GlideApp.with(holder.itemView.context)
                    .load(item.coverUrl)
                    .into(holder.getView<ImageView>(R.id.img_thumb))

                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                item.headimgurl?.let { Url ->
                    GlideApp.with(ivAvatar.context)
                        .load(Url)
                        .placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar)
                        .transform(MultiTransformation(CircleCrop()))
                        .into(ivAvatar)
                }

                val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                animationView.setAnimation("like.json")
                val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                tvLikeCount.text = formatCount(item.collectNum)
                val tvBought = holder.getView<TextView>(R.id.tv_bought)
                val picVip = holder.getView<ImageView>(R.id.pic_vip)
                val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
                tvUsedCount.text = formatCount(item.useNum) + "\n使用过"

                // Optimistic toggle: the count and colour change before the server replies and
                // revertCollect undoes them on failure; while the like animation plays the button
                // is unclickable until it ends.
                rlLike.setOnClickListener {
                    if (item.isCollect) { //取消收藏了
                        Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                        item.id?.let {
                            item.collectNum = item.collectNum - 1
                            tvLikeCount.text = formatCount(item.collectNum)

                            // cateId with !! requires every video item to carry a category id.
                            collect(item.wallType, it,item.cateId!!, false)
                        }

                        animationView.visibility = View.INVISIBLE
                        ivLike.setTextColor(resources.getColor(R.color.white))
                    } else {
                        Mob.click(holder.itemView.context, "dynamic_collect")
                        item.id?.let {
                            item.collectNum = item.collectNum + 1
                            tvLikeCount.text = formatCount(item.collectNum)

                            collect(item.wallType, it, item.cateId!!,true)
                        }
                        animationView.visibility = View.VISIBLE
                        animationView.removeAllAnimatorListeners()
                        animationView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}
                            override fun onAnimationEnd(animator: Animator) {
                                rlLike.isClickable = true
                            }

                            override fun onAnimationCancel(animator: Animator) {}
                            override fun onAnimationRepeat(animator: Animator) {}
                        })
                        animationView.playAnimation()
                        rlLike.isClickable = false
                        ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                    }
                    // Flipped right after the request is sent; revertCollect later finds the item
                    // by this new state.
                    item.isCollect = !item.isCollect
                }

                if (item.isCollect) {
                    ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                } else {
                    ivLike.setTextColor(resources.getColor(R.color.white))
                }

                // The VIP mark shows for items whose useAccess is not 1 and the bought mark for
                // haveBuyWall, both only while ads are enabled.
                picVip.visibility = if(item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
                tvBought.visibility = if(item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE

                holder.getView<TextView>(R.id.tvTitle).text = item.title

                val rvTag = holder.getView<RecyclerView>(R.id.rvTag)
                // A new flow layout manager and tag adapter are made per bind; at most the first
                // four comma-separated keywords become tags, and null keywords give none.
                rvTag.layoutManager = FlowLayoutManager(1, (10f * density).toInt(), (10f * density).toInt())
                val tagAdapter = TagAdapter()
                tagAdapter.onTagClick = { keyword ->
                    startActivity(Intent(holder.itemView.context, SearchActivity2::class.java).apply {
                        putExtra("keyword", keyword)
                    })
                }
                tagAdapter.data.addAll(item.keywords?.split(",")?.take(4) ?: listOf())
                rvTag.adapter = tagAdapter

                val icShell = holder.getView<ImageView>(R.id.icShell)
                // Loads perimeterPop's guideImage into the shell icon, and a tap on it opens
                // ShellActivity.
                GlideApp.with(context).load(FzApp.instance.perimeterPop?.guideImage).into(icShell)
                icShell.onSingleClick {
                    startActivity(Intent(context, ShellActivity::class.java))
                }

            }

            // addView throws if the view still has a parent; the catch prints the stack trace
            // instead of failing the bind.
            try {
                holder.getView<FrameLayout>(R.id.video_layout).removeAllViews()
                holder.getView<FrameLayout>(R.id.video_layout).addView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Full width, height wrapping to the size set by setMeasure, centred in video_layout.
         */
        private fun getView(): View {
            val videoView = CustomVideoView(this@DynamicDetailActivity)
            //自适应控件
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            videoView.layoutParams = params
            return videoView
        }

        /**
         * On success shows a toast and sets RESULT_OK for the launching screen; a non-zero
         * errorCode or a failed request reverts the optimistic change, while a null response
         * changes nothing.
         */
        private fun collect(wallType: Int, wallId: String,categoryId: String, isCollect: Boolean) {
            addRequest(PicRepo.collectPic(wallType, wallId,categoryId, isCollect).subscribe({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                    setResult(Activity.RESULT_OK)
                } else if (it != null) {
                    revertCollect(wallId, isCollect)
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: " + it.message)
                revertCollect(wallId, isCollect)
            }))
        }

        /**
         * Finds the first item with this id still in the requested state, flips it back and
         * adjusts the count; example: a failed like on count 11 → not liked, 10. The views only
         * change if getViewByPosition finds them, and the as? casts skip missing ones.
         */
        private fun revertCollect(wallId: String, isCollect: Boolean) {
            toast("操作失败")
            data.firstOrNull { d -> d.id == wallId && d.isCollect == isCollect }?.let { d ->
                d.isCollect = !isCollect
                d.collectNum += if (isCollect) -1 else 1
                (getViewByPosition(getItemPosition(d), R.id.tv_like_count) as? TextView)?.text = formatCount(d.collectNum)
                (getViewByPosition(getItemPosition(d), R.id.ivLike) as? TextView)?.setTextColor(resources.getColor(if (isCollect) R.color.white else R.color.color_FF0041))
            }
        }

        /**
         * A plain list of keyword strings; a tap on a tag passes its text to onTagClick, which
         * opens search.
         */
        inner class TagAdapter: RecyclerView.Adapter<TagAdapter.TagHolder>() {
            val data = ArrayList<String>()
            var onTagClick: ((String) -> Unit)? = null

            inner class TagHolder(val binding: ItemTagBinding): RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                return TagHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val tag = data[position]
                holder.binding.apply {
                    text.text = tag

                    text.onSingleClick { onTagClick?.invoke(tag) }
                }
            }

            override fun getItemCount(): Int = data.size
        }
    }

    /**
     * Both payment methods use the item's productId and orderTypeId.
     */
    private fun showMemberPayDialog(source: SourceListResult) {
        val payDialog = PaymentDialog.newInstance()
        payDialog.wechatCallback = { wechatPay(source.productId, source.orderTypeId) }
        payDialog.alipayCallback = { alipay(source.productId, source.orderTypeId) }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Registered with LocalBroadcastManager in onCreate; it only acts when wechatPayType was set
     * to 1 by this screen's wechatPay, and errCode defaults to 100, so a missing code lands in the
     * error branch.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            if ("com.welsatec.leapwpfun.wechat.pay" == intent.action) {
                if (FzApp.instance.wechatPayType == 1) {
//                    0 支付成功
//                    -1 异常
//                    -2 取消
                    val errorCode = intent.getIntExtra("errCode", 100)
                    when (errorCode) {
                        -2 -> toast("取消支付", 1)
                        -1 -> toast("支付异常", 1)
                        // On success user info is fetched now and again after 2 s, and the
                        // selected item is marked as bought so rebinding shows the bought label.
                        0 -> {
                            toast("支付成功", 1)
                            getUserInfo()
                            mHandler.postDelayed({
                                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                getUserInfo()
                            }, 2000)

                            selectedPhotoResult?.haveBuyWall = true
                            videoAdapter?.notifyDataSetChanged()
                            setResult(Activity.RESULT_OK)
                        }
                        else -> {
                            toast("支付异常", 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * userType 0 sends the user to login instead of the payment dialog.
     */
    fun checkLogin(source: SourceListResult) {
        val userInfo = Gson().fromJson(
            FzPref.userInfo,
            UserInfoResult::class.java
        )
        if (userInfo.userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }

    /**
     * Stores the result as JSON in FzPref.userInfo, which updateVideoWallpaper and checkLogin read
     * back; errors are ignored.
     */
    private fun getUserInfo() {
        addRequest(UserRepo.getUserInfo().subscribe({
            it?.let { bean ->
                bean.result?.let { result ->
                    FzPref.userInfo = Gson().toJson(result)
                }
            }
        }, {

        }))
    }

    /**
     * Creates an order on the server and turns its JSON body into a PayReq for the WeChat SDK;
     * unpaidType and wechatPayType are set before sending so PayReceiver can match the result.
     * Nothing happens when the SDK api is null.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val msgApi = FzApp.instance.api
        if (msgApi != null) {
            if (msgApi.isWXAppInstalled) {
                addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT").subscribe({
                    if (it != null) {
                        if (it.code == 0) {
                            it.data?.let { data ->
                                FzPref.unpaidType = "WECHAT"
                                FzApp.instance.wechatPayType = 1
                                data.body?.let { body ->
                                    val jsonResult = JSONObject(body)
                                    val appid = jsonResult.getString("appid")
                                    val partnerid = jsonResult.getString("partnerid")
                                    val prepayid = jsonResult.getString("prepayid")
                                    val noncestr = jsonResult.getString("noncestr")
                                    val timestamp = jsonResult.getString("timestamp")
                                    val packageStr = jsonResult.getString("package")
                                    val sign = jsonResult.getString("sign")
                                    val req = PayReq()
                                    req.appId = appid
                                    req.partnerId = partnerid
                                    req.prepayId = prepayid
                                    req.nonceStr = noncestr
                                    req.timeStamp = timestamp
                                    req.packageValue = packageStr
                                    req.sign = sign
                                    FzApp.instance.registerWechat(req.appId)
                                    FzApp.instance.api?.sendReq(req)
                                }
                            }

                        } else {
                            toast("微信支付异常: ${it.code}")
                        }
                    }
                }, {
                    Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                }))
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Local broadcast, so the payment result can only be delivered from within this app's process.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }


    /**
     * payV2 blocks, so it runs on a new thread, and its result map is posted to mHandler with
     * SDK_PAY_FLAG so it is handled on the main thread.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
        } else {
            addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe({
                if (it != null) {
                    if (it.code == 0) {
                        it.data?.let { data ->
                            FzPref.unpaidType = "ALIPAY"
                            data.body?.let { body ->
                                val payRunnable = Runnable {
                                    val alipay = PayTask(this)
                                    val result = alipay.payV2(body, true)
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = result
                                    mHandler.sendMessage(msg)
                                }

                                Thread(payRunnable).start()
                            }
                        }
                    } else {
                        toast("支付宝支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            }))
        }
    }

    private val SDK_PAY_FLAG = 1
    /**
     * Created with no arguments while the activity is built, so it uses the main thread's looper,
     * and both the Alipay result and the delayed user info refresh run there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val result = AlipayResult(msg.obj as Map<String, String>)
                    val resultInfo = result.result
                    val resultStatus = result.resultStatus
                    //resultStatus 为“9000”则代表支付成功
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付宝支付成功: ")
                        // unpaidType is cleared only when the Alipay payment succeeds.
                        FzPref.unpaidType = ""
                        toast("支付成功")
                        getUserInfo()
                        mHandler.postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            getUserInfo()
                        }, 2000)

                        selectedPhotoResult?.haveBuyWall = true
                        videoAdapter?.notifyDataSetChanged()
                        setResult(Activity.RESULT_OK)
                    } else {
                        toast("支付失败")
                    }
                }
                else -> {}
            }
        }
    }

}
