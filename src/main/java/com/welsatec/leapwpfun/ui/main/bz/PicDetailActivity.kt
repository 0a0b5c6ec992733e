/*
 * Shows wallpaper, avatar and skin items one full-screen page at a time and lets the user download
 * an item, set it as a wallpaper or hand it to QingService as a skin or call-show file. The first
 * item comes from the "result" extra. Later pages come from PicRepo for the "category" extra, and
 * for non-members these pages can have ad pages mixed in. PicDetailScrollListener,
 * ScrollSnapListener and load-more all trigger loading, and the snapped page position is kept in
 * currItemPosition, which every action reads. Each action first asks for storage permission, then
 * may go through an unlock dialog (ad or payment), then downloads the file, records its local path
 * in FzPref and applies it. WeChat and Alipay results come back through a local broadcast receiver
 * and a main-thread Handler. Both mark the selected item as bought and refresh the user info.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.Manifest
import android.app.WallpaperManager
import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.tt.NewInteractionWrapper
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.ad.xqyDetailListAdStatus
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.ReportPref
import com.welsatec.leapwpfun.databinding.ActivityPicDetailBinding
import com.welsatec.fz.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.PictureHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import app.dialog.GuideDialog
import app.dialog.PaymentDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.FileUtil2
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.UIUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.formatCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.getScreenWidth
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.wallpaper.StaticWallpaperUtil
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.IconFontTextView
import com.huantansheng.easyphotos.EasyPhotos
import com.tencent.mm.opensdk.modelpay.PayReq

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.max
import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class PicDetailActivity:BaseActivity() {

    /**
     * FLAG_SYSTEM and FLAG_LOCK are the platform values 1 and 2. functionActive treats 3 as the
     * skin or call-show route, which goes through QingService and PermissionActivity instead of
     * WallpaperManager.
     */
    val WALLPAPER_FLAG_SYSTEM = WallpaperManager.FLAG_SYSTEM
    val WALLPAPER_FLAG_LOCK = WallpaperManager.FLAG_LOCK
    val WALLPAPER_FLAG_WECHAT = 3
    private val WALLPAPER_FLAG_CALL = 4
    /**
     * A type of 0 asks savePicture2 only to save the file and show a toast. No wallpaper is
     * applied.
     */
    private var WALLPAPER_FLAG_DOWNLOAD = 0

    /**
     * REQUEST_OPEN_VIP_CODE is matched in onActivityResult and REQUEST_PERMISSION_CODE in
     * onRequestPermissionsResult.
     */
    private val REQUEST_OPEN_VIP_CODE = 998
    private val REQUEST_PERMISSION_CODE = 999

    /**
     * Holds only the opened item, which seeds the adapter before any page arrives. Later pages go
     * straight into the adapter.
     */
    private var picList : ArrayList<SourceListResult>? = null

    private var category : CategoryData? = null
    /**
     * page is the next page to request. firstLoadPage is the cached page fetched first, which
     * loadData skips when paging forward. isLoadingData stops a second request from starting while
     * one is in flight.
     */
    private var page =1
    private val PAGE_SIZE = 12
    private var firstLoadPage = 1
    private var isFirstLoadData = true
    private var isLoadingData = false
    private var maxPageNum: Int = 0
    /**
     * Computed once when the activity is created. The daily FzPref resets in onCreate and the
     * unlock record in openPicture both compare against this date.
     */
    private val currDateStr = DateUtils.getYearMonthDay()

    private val pictureHelper by lazy { PictureHelper(this) }

    private var showFuncAd: Boolean = false
    private var showListAd: Boolean = false
    private var unlockDialog: UnlockDialog? = null
    private var oriImageFile: File? = null
    /**
     * Set by downloadPic to the page being acted on. savePicture2, updateWallpaper, openPicture
     * and both payment success paths read it later, so it must be set before any of them runs.
     */
    var selectedPhotoResult: SourceListResult? = null
    var picDetailAdapter : PicDetailAdapter? = null
    val INTERVAL_TIME = 350
    /**
     * Time of the last load started by ScrollSnapListener. That listener starts no new load within
     * 1000 ms of it.
     */
    var lastScrollTime = 0L
    /**
     * The opened item. loadData drops its id from every fetched page so it does not appear twice.
     */
    private var firstSourceListResult: SourceListResult? = null
    /**
     * Written by loadData when a page is requested. openPicture stores it with the unlock record.
     */
    private var categoryId: String = ""

    /**
     * Only the latest callback is kept. A second request made before the permission answer
     * replaces the first one's callback.
     */
    private var permissionCallback: PermissionCallback? = null

    private var payReceiver: PayReceiver? = null

    override val binding by lazy { ActivityPicDetailBinding.inflate(LayoutInflater.from(this)) }


    /**
     * cachedAds is filled outside the code shown and only consumed in addAdData. consumedCount is
     * the index of the next unused ad, and ads are never removed, so the index stays valid as the
     * list grows.
     */
    var mAdParams: AdParam? = null
    var cachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()
    var consumedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPayReceiver()
        showListAd = commonAdEnabled() && adVersionEnabled() && xqyDetailListAdStatus == 1
        showFuncAd = commonAdEnabled() && adVersionEnabled()
        // Each date check resets its flags once per calendar day. When the stored date differs
        // from today, the date is rewritten and the counters and flags go back to false or 0.
        if (FzPref.useJtWallpaperDate != currDateStr) {
            FzPref.useJtWallpaperDate = currDateStr
            FzPref.useJtWallpaper = false
        }
        if (FzPref.isUseWallpaperDate != currDateStr) {
            FzPref.isUseWallpaperDate = currDateStr
            FzPref.useWallpaperFunc = false

            FzPref.showExitQpsp = false
            FzPref.exitCpCount = 0
        }

        picList = arrayListOf()
        // A vertical list with a PagerSnapHelper makes each item snap to a full page. Both scroll
        // listeners get the same helper so they agree on which page is snapped.
        val layoutManager = LinearLayoutManager(this)
        binding.rv.layoutManager = layoutManager
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(ScrollSnapListener(pagerSnapHelper, layoutManager, this))
        binding.rv.addOnScrollListener(PicDetailScrollListener(pagerSnapHelper, layoutManager, this))
        picDetailAdapter = PicDetailAdapter(R.layout.item_pic_detail)
        // Load-more from the adapter goes through load, so it gets the same network check and the
        // same isLoadingData guard as scroll-triggered loads.
        picDetailAdapter?.loadMoreModule?.setOnLoadMoreListener { load(false) }
        binding.rv.adapter = picDetailAdapter

        // The item passed in is counted in statistics by its wall type, reported once, and shown
        // as the first page before any page of the category arrives.
        if(intent.getSerializableExtra("result") != null) {
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult
            Mob.enterDetailStatistics(this)
            when (firstSourceListResult!!.wallType) {
                1 -> {
                    Mob.staticDetailStatistics(this)
                }
                4 -> {
                    Mob.wefaceDetailStatistics(this)
                }
                5 -> {
                    Mob.qqfaceDetailStatistics(this)
                }
                6 -> {
                    Mob.avatarDetailStatistics(this)
                }
            }

            firstSourceListResult?.id?.let {
                reportNew(it,firstSourceListResult!!.wallType)
            }
            picList?.add(firstSourceListResult!!)
            picDetailAdapter?.setList(picList)
        }

        // Non-members with list ads enabled go through firstLoad, which requests draw ads first.
        // Everyone else requests the first page directly.
        if (intent.getSerializableExtra("category") != null) {
            category = intent.getSerializableExtra("category") as CategoryData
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

        maxPageNum = intent.getIntExtra("maxPageNum", 0)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // The bottom menu is rearranged by the opened item's wall type. Type 6 shows only the
        // download button. Types 4, 5 and 13 hide the lock and desktop buttons and relabel the
        // skin button. Types 7 and 10 swap the skin button for the call-show button. Other types
        // keep the default layout.
        when((intent.getSerializableExtra("result") as SourceListResult?)?.wallType){
            6->{
                binding.llMenu.setVisibility(View.GONE)
                binding.tvDownload.setVisibility(View.VISIBLE)
            }

            5-> {
                binding.llLock.setVisibility(View.GONE)
                binding.llDesktop.setVisibility(View.GONE)
                binding.icFace.setImageResource(R.drawable.ic_qq2)
                binding.tvFace.text = "设置QQ皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF1EBCFD"))
            }

            4-> {
                binding.llLock.setVisibility(View.GONE)
                binding.llDesktop.setVisibility(View.GONE)
                binding.icFace.setImageResource(R.drawable.ic_wechat2)
                binding.tvFace.text = "设置微信皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF00C800"))
            }
            13->{
                binding.llLock.setVisibility(View.GONE)
                binding.llDesktop.setVisibility(View.GONE)
                binding.icFace.setImageResource(R.drawable.ic_global2)
                binding.tvFace.text = "设置全局皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF70E6D8"))
            }
            7->{
                binding.llLock.setVisibility(View.GONE)
                binding.llDesktop.setVisibility(View.GONE)
                binding.llWechat.setVisibility(View.GONE)
                binding.llCallShow.setVisibility(View.VISIBLE)
                binding.icCallShow.setImageResource(R.drawable.ic_calling_wechat)
                binding.tvCallShow.text = "微信来电秀"
                binding.tvCallShow.setTextColor(Color.parseColor("#FF00C800"))
            }
            10->{
                binding.llLock.setVisibility(View.GONE)
                binding.llDesktop.setVisibility(View.GONE)
                binding.llWechat.setVisibility(View.GONE)
                binding.llCallShow.setVisibility(View.VISIBLE)
                binding.icCallShow.setImageResource(R.drawable.ic_calling_qq)
                binding.tvCallShow.text = "QQ来电秀"
                binding.tvCallShow.setTextColor(Color.parseColor("#FF1EBCFD"))
            }

        }

        // Each action below only logs statistics and then calls requestPermission. Its callback
        // object decides what happens once storage permission is known.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.useStaticDownloadStatistics(this@PicDetailActivity)
                requestPermission(PicDetailDownloadCallback(this@PicDetailActivity))
            }
        })

        binding.llLock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticLockStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                requestPermission(PicDetailLockScreenCallback(this@PicDetailActivity))
            }
        })

        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticDesktopStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                requestPermission(PicDetailDesktopCallback(this@PicDetailActivity))
            }
        })

        binding.llWechat.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                requestPermission(PicDetailWechatCallback(this@PicDetailActivity))
            }
        })

        binding.tvDownload.onSingleClick {
            Mob.useFuncStatistics(this)
            Mob.threeTimesFuncStatistics(this)
            Mob.click(this, false, "avatar_download_click")
            requestPermission(PicDetailDownloadCallback(this))
        }
        binding.llCallShow.onSingleClick {
            Mob.useFuncStatistics(this)
            Mob.threeTimesFuncStatistics(this)
            requestPermission(PicDetailPermissionCallback(this))
        }

        guide()

        // activeReport runs 1800 ms after creation. Because it uses launchWhenCreated, it is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport()
        }
        showEnterDetailCpAd()
    }

    /**
     * Acts on the snapped page. Nothing happens when its oriImage is null or when a local copy is
     * already recorded. Otherwise the download goes ahead directly or waits behind an unlock
     * dialog chosen by useAccess.
     */
    fun downloadPic(){
        picDetailAdapter?.data?.get(currItemPosition)?.let { photoResult ->
            selectedPhotoResult = photoResult
            photoResult.id?.let { id->
                reportJtWp(photoResult.wallType,id,photoResult.cateId!!)

            }
            photoResult.oriImage?.let { image->
                FzPref.useWallpaperFunc = true
                val valueByKey = FzPref.getValueByKey(image)
                val file = File(valueByKey)
                // FzPref maps the original image URL to the path written by savePicture2. An
                // existing file means the item was already downloaded, so nothing is done.
                if (!file.exists()) {
                    // Only a non-member, with an item not bought and ads enabled, is gated. For
                    // example, useAccess 1 shows the ad unlock dialog, 2 or 3 shows the
                    // member-or-buy dialog, and any other value does nothing.
                    if (!isMember() && !photoResult.haveBuyWall && commonAdEnabled()) {
                        when (photoResult.useAccess) {
                            1 -> {
                                // Watching the ad to the end triggers the download through
                                // onAdClose. Choosing to pay goes through checkLogin to the
                                // payment dialog instead.
                                unlockDialog = UnlockDialog.newInstance(1,"dd_unlock_wallpaper_qpsp_code","dd_unlock_wallpaper_jlsp_code")
                                unlockDialog?.apply {
                                    onMoneyUnlock = { source -> checkLogin(source) }
                                    onAdClose = {
                                        savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                                    }
                                    show(supportFragmentManager, "UnlockDialog")
                                }
                            }
                            2, 3 -> {
                                if (!isMember() && !photoResult.haveBuyWall) {
                                    VipOrBuyDialog.newInstance(photoResult).apply {
                                        onMemberBuy = { source -> checkLogin(source) }
                                        onClickBuy = { source -> checkLogin(source) }
                                        show(supportFragmentManager, "vip_or_buy")
                                    }
                                } else {
                                    savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                                }
                            }
                        }
                    } else {
                        // Members, bought items and builds with ads off download at once with flag
                        // 0, which only saves the file.
                        savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Ad pages and content pages share item_pic_detail. convert hides or fills the views for each
     * kind, and it also updates the activity's bottom buttons when it binds the snapped page.
     */
    inner class PicDetailAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {

        val screenWidth by lazy(PicDetailScreenWidth)
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val img = holder.getView<ImageView>(R.id.img)
            val imgBg = holder.getView<ImageView>(R.id.imgBg)
            val imgAvatar = holder.getView<ImageView>(R.id.img_avatar)
            val llLike = holder.getView<LinearLayout>(R.id.ll_like)
            val layoutPicInfo = holder.getView<LinearLayout>(R.id.layoutPicInfo)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val videoLayout = holder.getView<FrameLayout>(R.id.video_layout)
            try {
                // The video container may still hold an ad view from an earlier bind of this
                // recycled holder, so it is emptied before anything is added.
                videoLayout.removeAllViews()
            }catch (e: Exception) {
                e.printStackTrace()
            }
            // Ad placeholders come from addAdData with drawAd already set. The express view is
            // rendered again and attached on every bind.
            if (item.isAd) {
                img.visibility = View.GONE
                imgAvatar.visibility = View.GONE
                llLike.visibility = View.GONE
                layoutPicInfo.visibility = View.GONE
                val adView = item.drawAd!!.expressAdView
                item.drawAd!!.setCanInterruptVideoPlay(true)
                item.drawAd!!.setExpressInteractionListener(PicDetailAdExpressListener(this@PicDetailActivity))
                item.drawAd!!.render()
                try {
                    videoLayout.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Glide loads are skipped for a destroyed context. The VIP badge, title, tags and
                // background below are still bound.
                if (isValidContextForGlide(holder.itemView.context)) {
                    llLike.visibility = View.VISIBLE
                    layoutPicInfo.visibility = View.VISIBLE
                    when (item.wallType) {
                        // The bottom button label is changed only when this holder is the snapped
                        // page. Otherwise binding a neighbouring page during scroll would
                        // overwrite it.
                        1,2,3,4,5,7,10,13->{
                            img.visibility = View.VISIBLE
                            item.oriImage?.let { oriImage ->
                                val valueByKey = FzPref.getValueByKey(oriImage)
                                val file = File(valueByKey)
                                Log.d(TAG, "图片已存在: ${file.exists()}")
                                // A downloaded original is shown from disk. If there is none, the
                                // detail URL is shown. Both are sized to the screen and
                                // centre-cropped.
                                if (file.exists()) {
                                    if (holder.layoutPosition == currItemPosition) {
                                        binding.tvOriginalPic.text = "已下载"
                                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                                    }
                                    GlideApp.with(this@PicDetailActivity).load(file)
                                        .apply(RequestOptions().error(R.drawable.pic_list_default)
                                                   .placeholder(R.drawable.pic_list_default).centerCrop()
                                                   .override(getScreenWidth(this@PicDetailActivity),
                                                       getScreenHeight(this@PicDetailActivity)))
                                        .into(img)
                                } else {
                                    if (holder.layoutPosition == currItemPosition) {
                                        binding.tvOriginalPic.text = "下载原图"
                                        binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                                    }
                                    item.detailUrl?.let {
                                        GlideApp.with(this@PicDetailActivity).load(it)
                                            .apply(RequestOptions().error(R.drawable.pic_list_default)
                                                       .placeholder(R.drawable.pic_list_default).centerCrop()
                                                       .override(getScreenWidth(this@PicDetailActivity),
                                                           getScreenHeight(this@PicDetailActivity)))
                                            .into(img)
                                    }
                                }
                            }

                        }
                        // Type 6 goes into the avatar view through a custom bitmap target. Its
                        // download button reads "already downloaded" or "download" depending on
                        // whether the recorded file exists.
                        6->{
                            imgAvatar.visibility = View.VISIBLE
                            Log.d(TAG, "convert: ${item.oriImage}")
                            item.oriImage?.let {
                                val valueByKey = FzPref.getValueByKey(it)
                                if (holder.layoutPosition == currItemPosition) {
                                    if (File(valueByKey).exists()) {
                                        binding.tvDownload.text = "已下载到本地"
                                    } else {
                                        binding.tvDownload.text = "下载到本地"
                                    }
                                }
                                GlideApp.with(imgAvatar.context).asBitmap().load(it)
                                    .into(PicDetailAvatarTarget(this@PicDetailAdapter, imgAvatar))
                            }
                        }
                    }
                    val imgAvatarPic = holder.getView<ImageView>(R.id.iv_avatar)
                    item.headimgurl?.let {
                        GlideApp.with(imgAvatarPic.context).load(it)
                            .placeholder(R.drawable.ic_default_avatar)
                            // 图片加载失败时显示的图片
                            .error(R.drawable.ic_default_avatar)
                            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                            .into(imgAvatarPic)
                    }


                    val likeAnimationView =
                        holder.getView<LottieAnimationView>(R.id.animationView)
                    // The like animation is set on every bind. Tapping the like button goes to
                    // handleItemClick through PicDetailAdapterItemClickListener.
                    likeAnimationView.setAnimation("like.json")
                    val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                    val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                    val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                    tvLikeCount.text = formatCount(item.collectNum)
                    holder.getView<TextView>(R.id.tv_used_count).text =
                        "${formatCount(item.useNum)}\n人喜欢"
                    rlLike.setOnClickListener(PicDetailAdapterItemClickListener(item, holder, likeAnimationView, ivLike, this@PicDetailActivity, rlLike, tvLikeCount, this))
                    if (item.isCollect) {
                        ivLike.setTextColor(
                            this@PicDetailActivity.resources.getColor(
                                R.color.color_FF0041
                            )
                        )
                    } else {
                        ivLike.setTextColor(
                            this@PicDetailActivity.resources.getColor(
                                R.color.white
                            )
                        )
                    }
                }
                // The VIP badge shows for any useAccess other than 1. The bought label shows only
                // for bought items. Both stay hidden when ads are disabled.
                picVip.visibility = if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
                tvBought.visibility = if (!item.haveBuyWall || !commonAdEnabled()) View.GONE else View.VISIBLE
                holder.getView<TextView>(R.id.tvTitle).text = item.title

                val tagRecycler = holder.getView<RecyclerView>(R.id.rvTag)
                // The spacing values are in dp and are converted to pixels with the screen
                // density.
                tagRecycler.layoutManager = FlowLayoutManager(1, (10 * density).toInt(), (10 * density).toInt())
                tagRecycler.adapter = TagAdapter().apply {
                    onTagClick = PicDetailKeywordClick(this@PicDetailActivity, holder)
                    // Up to four tags are shown. For example, keywords "a,b,c,d,e" gives the tags
                    // a, b, c and d. A null keywords string gives no tags.
                    data.addAll(item.keywords?.split(",")?.take(4) ?: listOf())

                }

                val icShell = holder.getView<ImageView>(R.id.icShell)
                GlideApp.with(context).load(FzApp.instance.perimeterPop?.guideImage).into(icShell)
                icShell.onSingleClick(PicDetailPeripheralClick(this, this@PicDetailActivity))
                // INVISIBLE instead of GONE keeps the background's layout space for non-13 types.
                if (item.wallType == 13){
                    imgBg.visibility =View.VISIBLE
                }else{
                    imgBg.visibility =View.INVISIBLE
                }
            }
        }

        /** The favourite tap of one page ([PicDetailAdapterItemClickListener]). */
        fun handleItemClick(item: SourceListResult, holder: BaseViewHolder, likeAnimationView: LottieAnimationView, ivLike: IconFontTextView,
                            activity: PicDetailActivity, rlLike: RelativeLayout, tvLikeCount: TextView, adapter: PicDetailAdapter, v: View) {
            // The change is applied optimistically. The count and colour change at once and the
            // request is sent with the new state. If the server refuses or the request fails,
            // revertCollect undoes the change.
            if (item.isCollect) {
                Mob.click(holder.itemView.context, "static_cancel_collect")
                item.id?.let {
                    // The count changes only when the item has an id. The icon colour and
                    // isCollect change either way.
                    item.collectNum--
                    tvLikeCount.text = formatCount(item.collectNum)
                    collect(item.wallType,it,item.cateId!!, false)
                }
                likeAnimationView.visibility = View.INVISIBLE
                ivLike.setTextColor(
                    this@PicDetailActivity.resources.getColor(
                        R.color.white
                    )
                )

            } else {
                Mob.click(holder.itemView.context, "static_collect") //普通收藏
                item.id?.let {
                    item.collectNum++
                    tvLikeCount.text = formatCount(item.collectNum)
                    collect(item.wallType,it,item.cateId!!, true)
                }
                likeAnimationView.visibility = View.VISIBLE
                // Listeners are cleared first so repeated taps on the same recycled view do not
                // stack end callbacks.
                likeAnimationView.removeAllAnimatorListeners()
                likeAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        rlLike.isClickable = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                likeAnimationView.playAnimation()
                // The like button stays unclickable until the animation ends, which stops a second
                // tap from sending an overlapping request.
                rlLike.isClickable = false
                ivLike.setTextColor(
                    this@PicDetailActivity.resources.getColor(
                        R.color.color_FF0041
                    )
                )

            }
            // The flip happens before the server answers. revertCollect relies on this, because it
            // finds the item by the new state. For example, a tap on an uncollected item sends
            // true, the item becomes collected, and a failure then finds it by isCollect == true.
            item.isCollect = !item.isCollect
        }

        /**
         * The placeholder is reset and the Glide request cleared so a late image load cannot land
         * on a view reused for another page.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            if(holder.getViewOrNull<ImageView>(R.id.img) != null) {
                val img = holder.getView<ImageView>(R.id.img)
                img.setImageResource(R.drawable.pic_list_default)
                GlideApp.with(img).clear(img)
            }
            super.onViewRecycled(holder)
        }


        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable = PicRepo.collectPic(wallType ,wallId,categoryId, isCollect)
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                            // RESULT_OK lets the caller know the list changed. CallingListFragment
                            // reloads on it.
                            setResult(Activity.RESULT_OK)
                        } else {
                            revertCollect(wallId, isCollect)
                        }
                    }
                }, {
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    revertCollect(wallId, isCollect)
                })
            addRequest(disposable)
        }

        /**
         * Undoes the optimistic toggle only if the item still has the requested state. For
         * example, a failed collect turns the item back to uncollected, lowers its count by 1 and
         * rebinds that row.
         */
        private fun revertCollect(wallId: String, isCollect: Boolean) {
            data.firstOrNull { d -> d.id == wallId && d.isCollect == isCollect }?.let { d ->
                d.isCollect = !isCollect
                d.collectNum += if (isCollect) -1 else 1
                notifyItemChanged(data.indexOf(d))
            }
            toast("操作失败，请稍后重试")
        }

        /**
         * A small list of keyword chips with its own data. Each chip passes its keyword to
         * PicDetailTagClick.
         */
        inner class TagAdapter: RecyclerView.Adapter<TagAdapter.TagHolder>() {
            var onTagClick: ((String)->Unit)? = null

            val data = arrayListOf<String>()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                val inflate = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TagHolder(inflate)
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val s = data[position]
                holder.binding.run {
                    text.text = s
                    text.onSingleClick(PicDetailTagClick(this@TagAdapter, s))
                }
            }

            override fun getItemCount() = data.size

            inner class TagHolder(val binding: ItemTagBinding): RecyclerView.ViewHolder(binding.root)
        }
    }


    private fun reportNew(picId:String,wallType:Int){
        val disposable = PicRepo.dataReportNew(picId,wallType)
            .subscribe({
                if (it.errorCode == 0) {
                    // The flag in ReportPref is set only when errorCode is 0. Errors are only
                    // logged.
                    ReportPref.reportJtDetail = true
                    Log.d(TAG,"上报成功: ")
                }else{
                    Log.d(TAG,"上报错误: ")
                }
            },{
                Log.d(TAG,"上报异常: ${it.message}")
            })
        addRequest(disposable)
    }

    fun reportJtWp(wallType: Int, wallId: String, categoryId: String){
        val disposable = PicRepo.wpUseReport(wallType,wallId,categoryId)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG,"上报成功: ")
                }else{
                    Log.d(TAG,"上报错误: ")
                }
            },{

                Log.d(TAG,"上报异常: ${it.message}")
            })
        addRequest(disposable)
    }


    /**
     * Types 0, 1 and 2 go to StaticWallpaperUtil, and only 1 and 2 get a success toast. Type 3
     * registers the file with QingService and opens PermissionActivity. Any other type takes
     * neither branch.
     */
    private fun functionActive(file: String, type: Int) {
        if (type == WALLPAPER_FLAG_DOWNLOAD || type == WALLPAPER_FLAG_LOCK || type == WALLPAPER_FLAG_SYSTEM) {
            toastWallpaperTip(type)
            StaticWallpaperUtil.setWallpaper(this, file, type)
        } else if (type == WALLPAPER_FLAG_WECHAT) {
            // The service type follows the wall type of the item passed in the launch intent, not
            // the current page. For example, wall type 5 gives service 4, and types 1 and 4 keep
            // 3.
            var service = 3
            when((intent.getSerializableExtra("result") as SourceListResult?)?.wallType) {
                1 -> {
                    QingService.targetWechatFaceFile = file
                    FzPref.wechhatFaceSwitch = true
                }
                5 -> {
                    QingService.targetQQFaceFile = file
                    FzPref.qqFaceSwitch = true
                    service = 4
                }
                4 -> {
                    QingService.targetWechatFaceFile = file
                    FzPref.wechhatFaceSwitch = true
                }
                13-> {
                    QingService.targetGlobalFaceFile = file
                    FzPref.globalFaceSwitch = true
                    service = 13
                }
                7->{
                    QingService.targetWechatCallingFile = file
                    FzPref.wechatCallingSwitch = true
                    service = 7
                }
                10->{
                    QingService.targetQQCallingFile = file
                    FzPref.qqCallingSwitch = true
                    service = 10
                }
            }
            // The 10096 result is handled in onActivityResult, which only shows a toast on
            // RESULT_OK.
            startActivityForResult(Intent(this, PermissionActivity::class.java)
                .putExtra("serviceType",service),10096)
        }
    }



    /**
     * Only free items (useAccess 1), when function ads are on and the user is not a member, go
     * through openPicture's ad unlock. Every other case applies the file at once.
     */
    fun updateWallpaper(downloadFile: File, type: Int) {
        if (selectedPhotoResult != null && selectedPhotoResult!!.useAccess == 1) {
            if (showFuncAd) {
                if (isMember()) {
                    functionActive(downloadFile.absolutePath, type)
                } else {
                    openPicture(downloadFile, type)
                }
            } else {
                functionActive(downloadFile.absolutePath, type)
            }
        } else {
            functionActive(downloadFile.absolutePath, type)
        }
    }

    /**
     * A row in PictureHelper keyed by the original image URL marks an item as already unlocked. A
     * row with isLock 1 applies at once, a row with any other value does nothing, and a missing
     * row shows the ad unlock dialog.
     */
    private fun openPicture(downloadFile: File, type: Int) {
        val picture = pictureHelper.getPicture(selectedPhotoResult!!.oriImage!!)
        if (picture != null) {
            if (picture.isLock == 1) {
                functionActive(downloadFile.absolutePath, type)
            }
        } else {
            unlockDialog = UnlockDialog.newInstance(1,"dd_unlock_wallpaper_qpsp_code","dd_unlock_wallpaper_jlsp_code")
            unlockDialog?.apply {
                onMoneyUnlock = { source -> checkLogin(source) }
                // After the ad, the row is written with isLock 1 and today's date, so later taps
                // on the same item skip the dialog.
                onAdClose = {

                    pictureHelper.insertPicture(
                        categoryId,
                        selectedPhotoResult!!.id!!,
                        selectedPhotoResult!!.thumbUrl!!,
                        selectedPhotoResult!!.detailUrl!!,
                        selectedPhotoResult!!.oriImage!!,
                        1,
                        currDateStr
                    )
                    FzPref.useWallpaperFunc = true
                    functionActive(downloadFile.absolutePath, type)
                }
                show(supportFragmentManager, "UnlockDialog")
            }
        }
    }


    private val SDK_PAY_FLAG = 1
    /**
     * Created on the main thread with the main Looper, so Alipay results sent from the payment
     * thread are handled on the UI thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = AlipayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付宝支付成功: ")
                        // Clearing unpaidType records that no payment is pending.
                        FzPref.unpaidType = ""
                        toast("支付成功")
                        //支付宝支付成功后，延迟两个秒后，再次获取用户信息
                        getUserInfo()
                        // User info is fetched once now and again 2000 ms later, both times
                        // through getUserInfo, which stores the result in FzPref.
                        this.postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            getUserInfo()
                        }, 2000)
                        // Marks the item that opened the payment as bought and rebinds every page,
                        // so the bought label appears and the download gate lets it through.
                        selectedPhotoResult?.haveBuyWall = true
                        picDetailAdapter?.notifyDataSetChanged()
                        setResult(Activity.RESULT_OK)
                    } else {
                        toast("支付失败")
                    }
                }
            }
        }
    }

    /**
     * The count resets when the day changes. Loading stops once 3 ads are counted for the day.
     */
    private fun showUnlockCpAd() {
        if(commonAdEnabled() && adVersionEnabled()){
            val yearMonthDay = DateUtils.getYearMonthDay()
            if (yearMonthDay != FzPref.showUnlockCpDate) {
                FzPref.showUnlockCpDate = yearMonthDay
                FzPref.showUnlockCpCount = 0
            }

            if (FzPref.showUnlockCpCount < 3) {
                "dd_enter_popup_cp_code".toAdConfig { config ->
                    config?.toAdParam()?.let { adParam ->
                        NewInteractionWrapper(adParam, this).apply {
                            onAdShow = UnlockCpCountIncrement
                            loadInteractionExpressAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Guests (no stored user info, or userType 0) are sent to login. Anyone else gets the payment
     * dialog for the item's product.
     */
    fun checkLogin(source: SourceListResult){
        val userInfo = FzPref.userInfo
        val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
        if (userInfoResult == null || userInfoResult.userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }

    private fun showMemberPayDialog(source: SourceListResult) {
        PaymentDialog.newInstance().apply {
            wechatCallback = { wechatPay(
                source.productId,
                source.orderTypeId
            ) }
            alipayCallback = { alipay(
                source.productId,
                source.orderTypeId
            ) }
            show(supportFragmentManager, "PayDialog")
        }
    }

    /**
     * The 100 ms delay is a coroutine on lifecycleScope, so the toast is dropped if the activity
     * is destroyed first.
     */
    private fun toastWallpaperTip(type: Int) {
        lifecycleScope.launch {
            delay(100L)
            if (type == WALLPAPER_FLAG_LOCK) {
                Log.d(TAG, "锁屏壁纸设置成功: ")
                showCustomToast(this@PicDetailActivity, "设置成功")
            } else if (type == WALLPAPER_FLAG_SYSTEM) {
                Log.d(TAG, "桌面壁纸设置成功: ")
                showCustomToast(this@PicDetailActivity, "设置成功")
            }
        }
    }

    /**
     * The guide is shown only while FzPref.jtIsShowGuide is false. PicDetailGuideShown is its
     * dismiss callback.
     */
    private fun guide(){
        if (!FzPref.jtIsShowGuide) {
            GuideDialog().apply {
                dismissCallback = PicDetailGuideShown
                show(supportFragmentManager, "GuideDialog")
            }
        }
    }


    /**
     * Receives the WeChat payment result sent through LocalBroadcastManager. It acts only when
     * wechatPayType is 1, which wechatPay sets just before the payment request is sent.
     */
    private inner class PayReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) {
                        // A missing errCode defaults to 100, which falls into the generic failure
                        // case. For example, 0 is success, -2 is cancelled, and -1 or any other
                        // value is a failure.
                        val errCode = intent.getIntExtra("errCode", 100)
                        when (errCode) {
                            0 -> {
                                toast("支付成功",1)
                                getUserInfo()
                                mHandler.postDelayed({
                                    Log.d(TAG,"支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    getUserInfo()
                                },2000)
                                selectedPhotoResult?.haveBuyWall = true
                                picDetailAdapter?.notifyDataSetChanged()
                                setResult(Activity.RESULT_OK)
                            }
                            -1 -> {
                                toast("支付异常",1)
                            }
                            -2 -> {
                                toast("取消支付",1)
                            }
                            else -> {
                                toast("支付异常",1)
                            }
                        }
                    }
                }
            }
        }
    }

    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * When permission is already granted the callback runs at once with true. Otherwise the stored
     * callback runs later from onRequestPermissionsResult.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(TAG, "requestPermission: ${
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        }")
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

    /**
     * Loads draw ads for the first list page using the same slot settings as loadDrawAd. Only the
     * listener differs, and it gets isRefresh.
     */
    private fun firstLoad(isRefresh: Boolean){
        "dd_dt_list_draw_code".toAdConfig { config ->
            config?.toAdParam()?.let {
                mAdParams = it
                // The accepted size is the screen width in dp and the height that
                // UIUtils.getHeight works out for this activity.
                val expressViewWidth = UIUtils.getScreenWidthDp(this)
                val expressViewHeight = UIUtils.getHeight(this,this)
                val adSlot = AdSlot.Builder()
                    .setCodeId(it.adsId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setAdCount(it.adCount)
                    .setDownloadType(1)
                    .build()
                val mTTAdNative: TTAdNative = TTAdManagerHolder.get(it.appId).createAdNative(
                    FzApp.instance)
                mTTAdNative.loadExpressDrawFeedAd(adSlot, PicDetailFirstLoadListener(this, isRefresh))
            }
        }
    }

    /**
     * Shows a toast and starts no request when there is no network, so a load-more triggered while
     * offline just returns.
     */
    private fun load(isRefresh: Boolean){
        if (!NetworkUtils.isNetworkConnected(this)) {
            showCustomToast(this, "网络异常，请检查设置后重试")
            return
        }
        loadData(isRefresh)
    }


    fun loadData(isRefresh: Boolean) {
        // Runs only when a category was passed in. If a request is already in flight, the call is
        // dropped and not queued.
        this.category?.id?.let { id ->
            if (isLoadingData) return@let
            categoryId = id
            if (isRefresh) {
                page = 1
            }
            // The first request uses the page cached for this category from the previous visit,
            // and that page is kept as firstLoadPage.
            if (isFirstLoadData) {
                page = FzPref.getCacheCategoryDetailPage(id)
                firstLoadPage = page
            }
            isLoadingData = true
            val disposable = PicRepo.getSourceList(id, category!!.wallType, page, PAGE_SIZE,3)
                .subscribe({
                    isLoadingData = false
                    if (it == null) return@subscribe
                    if (it.result != null) {
                        val results = it.result!!
                        // A refresh shuffles the page before it is shown.
                        if (isRefresh) {
                            results.shuffle()
                        }
                        val resultSize = results.size
                        if (resultSize > 0) {
                            // Removes every result whose id matches the opened item, because that
                            // item is already page 0.
                            firstSourceListResult?.id?.let {
                                    ak ->
                                val iterator = results.iterator()

                                while (iterator.hasNext()) {
                                    val dataBean = iterator.next()
                                    if (dataBean.id == ak) {
                                        iterator.remove() // 安全地删除元素
                                    }
                                }
                            }

                        }
                        // A refresh clears the list before setting the new page. A non-refresh
                        // adds only non-empty pages. With list ads on, a non-member's page goes
                        // through addAdData.
                        if (isRefresh) {
                            picDetailAdapter?.setList(null)
                            if (showListAd) {
                                if (isMember()) {
                                    picDetailAdapter?.setList(results)
                                } else {
                                    addAdData(true, results)
                                }
                            } else {
                                picDetailAdapter?.setList(results)
                            }
                        } else {
                            if (resultSize > 0) {
                                if (showListAd) {
                                    if (isMember()) {
                                        picDetailAdapter?.addData(results)
                                    } else {
                                        addAdData(false, results)
                                    }
                                } else {
                                    picDetailAdapter?.addData(results)
                                }
                            }
                        }
                        // Pages after the first skip the cached first page. For example, with
                        // firstLoadPage 5 the order is 5, then 2, 3, 4, 6, because 4 → 5 equals
                        // firstLoadPage and is bumped to 6.
                        page++
                        if ((page == firstLoadPage)) {
                            page++
                        }
                        // Load-more stays open only while the next page is within totalPages and
                        // the last page was full (12 items). The end state is never set on the
                        // very first load.
                        if (page <= it.totalPages && resultSize >= PAGE_SIZE) {
                            picDetailAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            if (!isFirstLoadData) {
                                picDetailAdapter?.loadMoreModule?.loadMoreEnd(false)
                            }
                        }
                        picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
                        if (isFirstLoadData) {
                            isFirstLoadData = false
                            // A random page is cached for the next visit. Paging then restarts at
                            // 2, or at 3 when the first page was 2, because the page after 2 would
                            // be 3.
                            val randomPageNum = obtainPageRandomNum(it.totalPages)
                            FzPref.setCacheCategoryDetailPage(id, randomPageNum)
                            page = if ((firstLoadPage == 2)) 3 else 2
                        }

                    }
                }, {
                    isLoadingData = false
                    picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
                })
            addRequest(disposable)
        }
    }

    //取1-num的随机数
    private fun obtainPageRandomNum(maxPageNum: Int): Int {
        // Gives a number from 1 to maxPageNum inclusive. For example, 8 gives 1..8, and 0 gives 1.
        return Random.nextInt(max(maxPageNum, 1)) + 1
    }

    private fun loadDrawAd(){
        "dd_dt_list_draw_code".toAdConfig { config ->
            config?.toAdParam()?.let {
                mAdParams = it
                val expressViewWidth = UIUtils.getScreenWidthDp(this)
                val expressViewHeight = UIUtils.getHeight(this,this)
                val adSlot = AdSlot.Builder()
                    .setCodeId(it.adsId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setAdCount(it.adCount)
                    .setDownloadType(1)
                    .build()
               val mTTAdNative: TTAdNative = TTAdManagerHolder.get(it.appId).createAdNative(
                    FzApp.instance)
                mTTAdNative.loadExpressDrawFeedAd(adSlot, PicDetailDrawAdListener(this))
            }
        }
    }


    /**
     * Places an ad placeholder after every 4 items, fills the placeholders from cachedAds in
     * order, then adds the mixed list and asks for more draw ads.
     */
    private fun addAdData(isRefresh: Boolean, videos: java.util.ArrayList<SourceListResult>){
        val mixList = arrayListOf<SourceListResult>()
        // chunked(4) on 10 items gives chunks of 4, 4 and 2, so the list becomes 4 items, ad, 4
        // items, ad, 2 items, ad, which is 13 entries.
        videos.chunked(4).forEach {
            Log.d(TAG, "addAdData: ")
            val videoBean = SourceListResult()
            videoBean.isAd = true
            mixList.addAll(it)
            mixList.add(videoBean)
        }

        // Runs only while some cached ad is still unused. Placeholders beyond the remaining ads
        // are dropped, and each one dropped starts another loadDrawAd.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val needRemove = arrayListOf<SourceListResult>()

            for (video in mixList) {
                //广告
                if (video.isAd && consumedCount < cachedAds.size && video.drawAd == null) {
                    video.drawAd = cachedAds[consumedCount]
                    consumedCount++
                    Log.d(TAG, "cachedAds: ")
                } else if (video.isAd && consumedCount >= cachedAds.size && video.drawAd == null) {
                    needRemove.add(video)
                    loadDrawAd()
                }
            }
            if (needRemove.size > 0) {
                mixList.removeAll(needRemove)
            }

        } else {
            // With no unused ads, every placeholder is removed. The size check only matters for an
            // empty list, where nothing is removed.
            val needRemove = arrayListOf<SourceListResult>()
            if (mixList.size > 0) {
                for (video in mixList) {
                    if (video.isAd) {
                        needRemove.add(video)
                    }
                }
            }
            if (needRemove.size < mixList.size) {
                mixList.removeAll(needRemove)
            }
        }

        if (isRefresh) {
            picDetailAdapter?.setList(mixList)
        } else {
            picDetailAdapter?.addData(mixList)
        }
        // Always requests another batch, so the cache is refilled before the next page arrives.
        loadDrawAd()

    }

    /**
     * Downloads selectedPhotoResult's original. The currItemPosition parameter names the row to
     * rebind, not the property of the same name. The callback runs with status 1 for done and -1
     * for failure, and any other status only logs progress.
     */
    fun savePicture2(context: Context,currItemPosition: Int,type:Int){
        Log.d(TAG, "savePicture2 picId: ${selectedPhotoResult?.id} thumbUrl: ${selectedPhotoResult?.thumbUrl} detailUrl: ${selectedPhotoResult?.detailUrl} oriImage: ${selectedPhotoResult?.oriImage}")
        showProgressDialog()
        // Type 6 goes to the public Downloads directory, and the result may come back as a File or
        // a content Uri. Other types go to a local Pictures directory and succeed only with a
        // File.
        if (selectedPhotoResult!!.wallType == 6){
            HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(selectedPhotoResult!!.oriImage!!,this,Environment.DIRECTORY_DOWNLOADS)
            { status, obj, extra, currentDownProgress, totalProgress ->
                Log.d(TAG, "downloadApk currentDownProgress: $currentDownProgress totalProgress: $totalProgress status: $status")
                if (status == 1) {
                    hideProgressDialog()
                    if (obj is File) {
                        oriImageFile = obj
                        Log.d(TAG, "file filePath: ${oriImageFile?.absolutePath}")
                    }else if (obj is Uri) {
                        // A Uri is turned into an absolute path so it can be stored and reopened
                        // later as a File.
                        val filePath =  FileUtil2.getFileAbsolutePath(this, obj)
                        Log.d(TAG, "uri filePath: $filePath")
                        oriImageFile = File(filePath)
                    }
                    if(oriImageFile != null){
                        // Recording URL → path is what convert and downloadPic later check. The
                        // row is rebound so its button label changes to downloaded.
                        FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, oriImageFile!!.absolutePath)
                        picDetailAdapter?.notifyItemChanged(currItemPosition)
                        // On API 29 and lower the new file is announced to the media scanner so it
                        // appears in the gallery.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            EasyPhotos.notifyMedia(this, oriImageFile)
                        }
                        // Flag 0 stops here with a toast. Any other flag goes on to
                        // updateWallpaper, which may still gate behind the ad unlock.
                        if (type == WALLPAPER_FLAG_DOWNLOAD) {
                            showCustomToast(this, "下载原图成功")
                        } else {
                            updateWallpaper(oriImageFile!!, type)
                        }
                    }
                } else if (status == -1) {
                    hideProgressDialog()
                    showCustomToast(this, "下载原图失败")
                }

            }
        }else{
            HttpDownFileUtils.getInstance()
                .downFileFromServiceToLocalDir(selectedPhotoResult!!.oriImage!!, Environment.DIRECTORY_PICTURES,true, false) {
                        status, obj, extra, currentDownProgress, totalProgress ->
                    Log.d(TAG, "savePicture2 status: $status currentDownProgress: $currentDownProgress totalProgress: $totalProgress")
                    if (status == 1 && obj is File) {
                        hideProgressDialog()
                        oriImageFile = obj
                        FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, oriImageFile!!.absolutePath)
                        picDetailAdapter?.notifyItemChanged(currItemPosition)
                        if (type == WALLPAPER_FLAG_DOWNLOAD) {
                            showCustomToast(this, "下载原图成功")
                        } else {
                            updateWallpaper(oriImageFile!!, type)
                        }
                    } else if (status == -1) {
                        hideProgressDialog()
                        showCustomToast(this, "下载原图失败")
                    }
                }
        }


    }


    /**
     * Updated only when scrolling stops. downloadPic, convert and the download refresh all read
     * it.
     */
    var currItemPosition = 0
    /**
     * Starts a load when the page edge is exposed far enough during a drag, with at most one load
     * per 1000 ms. It also records the snapped position when scrolling stops.
     */
    class ScrollSnapListener constructor(
        var pagerSnapHelper: PagerSnapHelper,
        var layoutManager: LinearLayoutManager, var context: PicDetailActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Index 1 is the top value and index 2 is the bottom value, as produced by
            // calculateDistanceAndPercentage.
            val fl: ArrayList<Float?>? = calculateDistanceAndPercentage(recyclerView)
            if (fl == null) {
                return
            }
            //相邻一页露出超过40%时就加载下一页
            val topPercent = fl[1]!!
            val bottomPercent = fl[2]!!
            // Upward swipes check the bottom value and downward swipes check the top value. Both
            // use the 0.40 threshold and the shared lastScrollTime.
            if (dy > 0) {
                // 手指向上滑，看下一帧图片
                if (bottomPercent > 0.40f && System.currentTimeMillis() - context.lastScrollTime > 1000) {
                    context.lastScrollTime = System.currentTimeMillis()
                    context.load(false)
                }
            } else {
                // 手指向下滑，看上一帧图片
                if (topPercent > 0.40f && System.currentTimeMillis() - context.lastScrollTime > 1000) {
                    context.lastScrollTime = System.currentTimeMillis()
                    context.load(false)
                }
            }
        }

        // 滚动停止时触发，返回到RecyclerView可见child的位置
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state updates currItemPosition, so mid-fling positions are never
            // recorded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = pagerSnapHelper.findSnapView(layoutManager)
                snapView?.run {
                    this@ScrollSnapListener.context.currItemPosition = layoutManager.getPosition(this)
                }
            }
        }

        /**
         * Returns three values: the lowest child bottom (plus bottom padding) divided by the
         * RecyclerView height, that ratio minus 1, and 1 minus that ratio. For example, with
         * height 2000 and a lowest bottom of 1000, the values are 0.5, -0.5 and 0.5, so an upward
         * swipe would load. A lowest bottom of 3000 gives a top value of 0.5.
         */
        private fun calculateDistanceAndPercentage(mPagerRecyclerView: RecyclerView): ArrayList<Float?>? {
            val layoutManager = mPagerRecyclerView.layoutManager
            if (layoutManager == null || layoutManager.childCount == 0) {
                return null
            }
            val listSize = layoutManager.childCount
            var bufferEnd = 0f

            for (i in 0 until listSize) {
                val view = layoutManager.getChildAt(i)!!
                val mParams = view.layoutParams
                mParams as RecyclerView.LayoutParams
                val bottomMargin = mParams.bottomMargin
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Margins are taken out and any translation is included, so the value follows
                    // where the child is drawn.
                    bufferEnd = max(bufferEnd, view.bottom - bottomMargin + view.translationY)
                }
            }
            bufferEnd += mPagerRecyclerView.paddingBottom.toFloat()
            val currentHeight = mPagerRecyclerView.height.toFloat()
            val percentToCurrentIndex = bufferEnd / currentHeight - 1
            bufferEnd /= currentHeight
            val percentToNextIndex = 1 - bufferEnd
            val results = ArrayList<Float?>()
            results.add(bufferEnd)
            results.add(percentToCurrentIndex)
            results.add(percentToNextIndex)
            return results
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so WeChat results are received only while
     * this activity exists.
     */
    private fun registerPayReceiver(){
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver(){
        payReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Success needs the first permission to be storage and to be granted. Any other
            // outcome shows a toast and passes false to the stored callback.
            if (permissions.getOrNull(0) == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                //权限获取成功
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this, "文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode")
        // The 998 result carries the type and path to apply, and the unlock dialog is closed
        // first. A RESULT_OK without data only closes the dialog.
        if (requestCode == REQUEST_OPEN_VIP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                unlockDialog?.dismissAllowingStateLoss()

                if (data != null) {
                    val type = data.getIntExtra("type", -1)
                    val path = data.getStringExtra("path")
                    Log.d(TAG, "type: $type path: $path")

                    functionActive(path!!, type)
                }
            } else {
                Log.d(TAG, "会员开通失败: ")
            }
        }else if(requestCode == 10096){
            // 10096 comes from functionActive's PermissionActivity launch.
            if(resultCode == Activity.RESULT_OK){
                toast("设置成功")
            }
        }
    }

    /**
     * Stores the fresh user info as JSON in FzPref, where checkLogin reads it. Failures are
     * ignored.
     */
    private fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                if (it != null) {
                    val result = it.result
                    if (result != null) {
                        FzPref.userInfo = Gson().toJson(result)
                    }
                }
            }, {

            })
        addRequest(disposable)
    }



    private fun wechatPay(productId: Int, orderTypeId: Int) {
        // Nothing happens when the WeChat API object is missing. An app that is not installed gets
        // a toast.
        if (FzApp.instance.api == null) return
        if (FzApp.instance.api!!.isWXAppInstalled) {
            val disposable = PayRepo.pay(
                productId,
                orderTypeId,
                FzPref.reportInfoUnionId,
                "WECHAT"
            )
                .subscribe({ payBean ->
                    if (payBean != null) {
                        if (payBean.code == 0) {
                            val data = payBean.data
                            if (data != null) {
                                // unpaidType and wechatPayType are set before the request is sent.
                                // PayReceiver handles the result only while wechatPayType is 1.
                                FzPref.unpaidType = "WECHAT"
                                FzApp.instance.wechatPayType = 1

                                //支付参数
                                val payParams = data.body

                                if (payParams != null) {
                                    // The order body is a JSON object whose fields are copied one
                                    // to one into PayReq.
                                    val jsonObject = JSONObject(payParams)
                                    val appId = jsonObject.getString("appid")
                                    val partnerId = jsonObject.getString("partnerid")
                                    val prepayId = jsonObject.getString("prepayid")
                                    val nonceStr = jsonObject.getString("noncestr")
                                    val timeStamp = jsonObject.getString("timestamp")
                                    val packageStr = jsonObject.getString("package")
                                    val sign = jsonObject.getString("sign")
                                    Log.d(
                                        TAG,
                                        "appid: $appId partnerid:$partnerId timestamp:$timeStamp packageStr:$packageStr"
                                    )

                                    val payReq = PayReq()

                                    payReq.appId = appId
                                    payReq.partnerId = partnerId
                                    payReq.prepayId = prepayId
                                    payReq.nonceStr = nonceStr
                                    payReq.timeStamp = timeStamp
                                    payReq.packageValue = packageStr
                                    payReq.sign = sign

                                    // The app id is registered again with the order's appid before
                                    // the request is sent.
                                    FzApp.instance.registerWechat(payReq.appId)
                                    FzApp.instance.api?.sendReq(payReq)
                                }
                            }
                        } else {
                            toast("微信支付异常: ${payBean.code}")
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

    private fun alipay(productId: Int, orderTypeId: Int) {
        if (PhoneUtils.isAliPayInstalled(this)) {
            val disposable = PayRepo.pay(
                productId,
                orderTypeId,
                FzPref.reportInfoUnionId,
                "ALIPAY"
            )
                .subscribe({ payBean ->
                    if (payBean != null) {
                        if (payBean.code == 0) {
                            val data = payBean.data
                            if (data != null) {
                                FzPref.unpaidType = "ALIPAY"
                                //支付参数
                                val payParams = data.body
                                if (payParams != null) {
                                    // payV2 blocks until the payment finishes, so it runs on a new
                                    // thread. Its result map is sent to mHandler under
                                    // SDK_PAY_FLAG.
                                    val runnable = Runnable {
                                        // 构造PayTask 对象
                                        val alipay = PayTask(this)
                                        // 调用支付接口，获取支付结果
                                        val result: Map<String, String> =
                                            alipay.payV2(payParams, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }
                                    // 在子线程中调用支付接口
                                    val payThread = Thread(runnable)
                                    payThread.start()
                                }
                            }
                        } else {
                            toast("支付宝支付异常: ${payBean.code}")
                        }
                    }
                }, {
                    Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
                })
            addRequest(disposable)
        } else {
            toast("请先安装支付宝")
        }
    }

}
