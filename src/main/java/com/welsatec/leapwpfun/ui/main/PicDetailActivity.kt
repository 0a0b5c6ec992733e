/*
 * Shows a category's pictures as full-screen vertical pages, starting with the picture from the
 * intent and appending PicRepo pages on scroll, with draw-feed ads between pictures for
 * non-members. The buttons ask for storage permission. savePicture2 then compresses the original
 * with Tiny and records the output path in FzPref under the image URL. It either saves a copy to
 * DCIM or passes the file through updateWallpaper and openPicture to functionActive. Handlers must
 * set currItemPosition and selectedPhotoResult before savePicture2, which reads them. Locked
 * pictures go through unlock and pay dialogs; WeChat results arrive at PayReceiver, Alipay results
 * at mHandler.
 */
package com.welsatec.leapwpfun.ui.main

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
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
import com.welsatec.leapwpfun.ad.CInteractionExpressWrapper
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.jtDetailFuncAdStatus
import com.welsatec.leapwpfun.ad.jtDetailListAdStatus
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.ReportPref
import com.welsatec.leapwpfun.databinding.ActivityPicDetailBinding
import com.welsatec.leapwpfun.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.PictureHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.UserRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.service.WeFaceService
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.GuideDialog
import com.welsatec.leapwpfun.ui.dialog.PayDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.UIUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.getPicCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.getScreenWidth
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.leapwpfun.utils.showCustomToast
import com.welsatec.leapwpfun.utils.wallpaper.StaticWallpaperUtil
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.IconFontTextView
import com.welsatec.leapwpfun.widget.image.CircleProgressView
import com.welsatec.leapwpfun.widget.image.GlideImageView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zxy.tiny.Tiny
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.json.JSONObject

class PicDetailActivity : BaseActivity() {

    /**
     * Inflated lazily on first access. The adapter also writes into this binding (tvDownload and
     * the original-picture label), so binding a row can change the activity's buttons.
     */
    override val binding: ActivityPicDetailBinding by lazy { ActivityPicDetailBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Both ad switches are computed once in onCreate from the global ad toggle and the server
     * statuses, so a status change while the screen is open has no effect until it is reopened.
     */
    private var showListAd = false
    private var showFuncAd = false
    /**
     * Today's date, captured when the activity is constructed; onCreate compares it with stored
     * dates to reset daily flags, and openPicture writes it into unlock records.
     */
    private val currDateStr = DateUtils.getYearMonthDay()
    /**
     * Holds only the intent's picture; later pages go straight into the adapter, not into this
     * list.
     */
    private var picList: ArrayList<SourceListResult>? = null
    private var maxPageNum = 0

    /**
     * Local store of unlocked pictures keyed by original-image URL; openPicture queries and
     * inserts through it, and the lazy delegate defers creating it until the first unlock check.
     */
    private val pictureHelper by lazy { PictureHelper(this) }

    /**
     * Kept in a field so onActivityResult can dismiss the dialog once the VIP screen returns OK.
     */
    private var unlockDialog: UnlockDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before anything else so a WeChat payment started from this screen can report
        // back while the activity lives; onDestroy unregisters it.
        registerPayReceiver()

        // Counted only while ads are enabled, so users without ads never advance this counter.
        if (commonAdEnabled()) {
            FzPref.enterDetailCount += 1
        }
        showListAd = commonAdEnabled() && jtDetailListAdStatus == 1
        showFuncAd = commonAdEnabled() && jtDetailFuncAdStatus == 1

        // Daily reset. When the stored day differs from today, for example after midnight, the
        // free use recorded by openPicture is cleared. The first locked picture of the new day can
        // then be applied without the unlock dialog.
        if (FzPref.useJtWallpaperDate != currDateStr) {
            FzPref.useJtWallpaperDate = currDateStr
            FzPref.isUseJtWallpaper = false
        }

        // Second daily reset for the function-use flag, the exit-popup flag and the exit counter,
        // using its own stored date so the two resets stay independent.
        if (FzPref.isUseWallpaperDate != currDateStr) {
            FzPref.isUseWallpaperDate = currDateStr
            FzPref.isUseWallpaperFunc = false
            FzPref.showExitQpsp = false
            FzPref.exitCpCount = 0
        }

        picList = ArrayList()

        // PagerSnapHelper makes each fling settle on exactly one item, so one page equals one
        // picture and currItemPosition can be taken from the snapped view.
        val layoutManager = LinearLayoutManager(this@PicDetailActivity)
        binding.rv.layoutManager = layoutManager
        val linearSnapHelper = PagerSnapHelper()
        linearSnapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // track the page the pager snapped to
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns null when no child is laid out; getOrNull below keeps
                    // an out-of-range position from throwing when the data is shorter than
                    // expected.
                    val snapView = linearSnapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        currItemPosition = layoutManager.getPosition(snapView)
                        showOriginalPicState(picDetailAdapter?.data?.getOrNull(currItemPosition))
                    }
                }
            }
        })

        // The load-more listener goes through load, so paging continues from the page field that
        // loadData advances.
        picDetailAdapter = PicDetailAdapter(R.layout.item_pic_detail)
        picDetailAdapter!!.loadMoreModule.setOnLoadMoreListener {
            load(isRefresh = false)
        }
        binding.rv.adapter = picDetailAdapter

        // The intent's picture becomes the first page before any network result, and loadData
        // later removes it from fetched pages by id so it is not shown twice.
        if (intent.getSerializableExtra("result") != null) {
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult
            Mob.enterDetailStatistics(this@PicDetailActivity)

            // Statistics per wall type; types without a branch, such as 2 and 3, send only the
            // generic enter event.
            when (firstSourceListResult!!.wallType) {
                1 -> {
                    Mob.staticDetailStatistics(this@PicDetailActivity)
                }
                4 -> {
                    Mob.wefaceDetailStatistics(this@PicDetailActivity)
                }
                5 -> {
                    Mob.qqfaceDetailStatistics(this@PicDetailActivity)
                }
                6 -> {
                    Mob.avatarDetailStatistics(this@PicDetailActivity)
                }
            }

            // report(it) sends type 5 only until its ReportPref flag is set, while report(it, 6)
            // is sent on every opening.
            firstSourceListResult?.id?.let {
                report(it)
                report(it, 6)
            }

            picList?.add(firstSourceListResult!!)
            picDetailAdapter?.setList(picList)
        }

        // With list ads on for a non-member, firstLoad fetches draw ads first and loads the first
        // page from the ad callback, so ads are already in cachedAds when addAdData interleaves
        // them; otherwise the page loads directly.
        if (intent.getSerializableExtra("category") != null) {
            category = intent.getSerializableExtra("category") as CategoryData?
            if (showListAd) {
                if (isMember()) {
                    load(isRefresh = false)
                } else {
                    firstLoad(isRefresh = false)
                }
            } else {
                load(isRefresh = false)
            }
        }

        maxPageNum = intent.getIntExtra("maxPageNum", 0)

        binding.ivBack.setOnClickListener { finish() }

        // The bottom menu depends on the opening picture's wall type. Types 4 and 5 hide lock and
        // desktop and relabel the face button for a WeChat or QQ skin. Type 6 hides the menu and
        // shows the download text, and types 1 to 3 keep the default layout.
        val result = intent.getSerializableExtra("result") as SourceListResult?
        when (result?.wallType) {
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            4 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_wechat2)
                binding.tvFace.text = "设置微信皮肤"
            }
            5 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_qq2)
                binding.tvFace.text = "设置QQ皮肤"
            }
            6 -> {
                binding.llMenu.visibility = View.GONE
                binding.tvDownload.visibility = View.VISIBLE
            }
        }

        // PreventDoubleListener filters quick repeated taps; the download itself waits for the
        // permission callback.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useStaticDownloadStatistics(this@PicDetailActivity)
                val permissionCallback = object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            downloadPic()
                        }
                    }
                }
                requestPermission(permissionCallback)
            }
        })

        // Lock-screen button. After permission, the current page's picture becomes
        // selectedPhotoResult, which savePicture2 reads, and saving runs with the lock flag.
        binding.llLock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticLockStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                val permissionCallback = object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            picDetailAdapter?.let {
                                val source = it.data[currItemPosition]
                                selectedPhotoResult = source
                                // reportJtLockFunc is sent only until its ReportPref flag is set.
                                source.id?.let { id -> reportJtLockFunc(id) }
                                savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_LOCK)
                            }
                        }
                    }
                }
                requestPermission(permissionCallback)
            }
        })

        // Desktop button: same flow as the lock button but with the system flag and the desktop
        // report.
        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticDesktopStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)

                val permissionCallback = object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            picDetailAdapter?.let {
                                val source = it.data[currItemPosition]
                                selectedPhotoResult = source
                                source.id?.let { id -> reportJtDesktopFunc(id) }
                                savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_SYSTEM)
                            }
                        }
                    }
                }
                requestPermission(permissionCallback)
            }
        })

        // Face button: no per-type statistic here; functionActive later chooses WeChat or QQ from
        // the opening picture's wall type.
        binding.llWechat.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                val permissionCallback = object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            picDetailAdapter?.let {
                                selectedPhotoResult = it.data[currItemPosition]
                                savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_WECHAT)
                            }
                        }
                    }
                }
                requestPermission(permissionCallback)
            }
        })

        // Avatar download for wall type 6 shares downloadPic with the original-picture button.
        binding.tvDownload.onSingleClick {
            Mob.useFuncStatistics(this@PicDetailActivity)
            Mob.threeTimesFuncStatistics(this@PicDetailActivity)
            Mob.click(this@PicDetailActivity, false, "avatar_download_click")
            val permissionCallback = object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        downloadPic()
                    }
                }
            }
            requestPermission(permissionCallback)
        }

        guide()

        lifecycleScope.launchWhenCreated {
        }

        showEnterDetailCpAd()
    }

    /**
     * Download path for the current page. It records the picture as selectedPhotoResult and sends
     * reports, then stops if FzPref already maps its oriImage to an existing file. Otherwise
     * members, buyers and users without ads save at once. With ads on, access 1 opens
     * UnlockDialog: closing its ad saves, and the money option leads to login or pay. Access 2 or
     * 3 opens VipOrBuyDialog, and other access values do nothing.
     */
    fun downloadPic() {
        picDetailAdapter?.let { adapter ->
            val result = adapter.data[currItemPosition]
            selectedPhotoResult = result
            result.id?.let {
                // Type 17 is sent on every download tap, together with the once-only any-function
                // report and the wallpaper-use report.
                report(it, 17)
                reportUseAnyFunc(it)
                reportJtWp(result.wallType, result.id!!, result.cateId!!)
            }
            result.oriImage?.let { oriImage ->
                FzPref.isUseWallpaperFunc = true
                // getValueByKey gives the path savePicture2 stored for this URL; a file that no
                // longer exists counts as not downloaded, so deleting it makes the picture
                // downloadable again.
                if (!File(FzPref.getValueByKey(oriImage)).exists()) {
                    if (!isMember() && !result.haveBuyWall) {
                        if (commonAdEnabled()) {
                            when (result.useAccess) {
                                1 -> {
                                    unlockDialog = UnlockDialog.newInstance(1, "dd_unlock_wallpaper_qpsp_code", "dd_unlock_wallpaper_jlsp_code")
                                    unlockDialog?.apply {
                                        setOnMoneyUnlock {
                                            checkLogin(it)
                                        }
                                        setOnAdClose {
                                            savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                                        }
                                        show(supportFragmentManager, "UnlockDialog")
                                    }
                                }
                                2, 3 -> {
                                    if (!isMember() && !result.haveBuyWall) {
                                        val vipOrBuyDialog = VipOrBuyDialog.newInstance(result)
                                        vipOrBuyDialog.setOnMemberBuy {
                                            checkLogin(it)
                                        }
                                        vipOrBuyDialog.setOnClickBuy {
                                            checkLogin(it)
                                        }
                                        vipOrBuyDialog.show(supportFragmentManager, "vip_or_buy")
                                    } else {
                                        savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                                    }
                                }
                            }
                        } else {
                            savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                        }
                    } else {
                        savePicture2(this@PicDetailActivity, currItemPosition, WALLPAPER_FLAG_DOWNLOAD)
                    }
                }
            }
        }
    }

    /**
     * Updates the activity's original-picture label for the given item; a null item or a null
     * oriImage leaves the label as it was.
     */
    private fun showOriginalPicState(item: SourceListResult?) {
        val oriImage = item?.oriImage ?: return
        if (File(FzPref.getValueByKey(oriImage)).exists()) {
            binding.tvOriginalPic.text = "已下载"
            binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
        } else {
            binding.tvOriginalPic.text = "下载原图"
            binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    private var firstSourceListResult: SourceListResult? = null
    /**
     * One-time detail report of type 5. The flag is set only on errorCode 0, so a failed or
     * rejected report is retried the next time the screen opens. The subscription is handed to
     * addRequest like every other request here.
     */
    private fun report(picId: String) {
        if (!ReportPref.reportJtDetail) {
            val disposable = PicRepo.dataReport(picId, 5)
                .subscribe({
                    if (it.errorCode == 0) {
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
    }

    /**
     * Sends the given report type on every call, with no flag; used for 6 on opening, 15 on unlock
     * and 17 on download.
     */
    private fun report(picId: String, reportType: Int) {
        val disposable = PicRepo.dataReport(picId, reportType)
            .subscribe({
                if (it.errorCode == 0) {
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
     * Type 7 once: same flag pattern as the one-argument report, keyed by reportAnyFunc.
     */
    private fun reportUseAnyFunc(picId: String) {
        if (!ReportPref.reportAnyFunc) {
            val disposable = PicRepo.dataReport(picId, 7)
                .subscribe({
                    if (it.errorCode == 0) {
                        ReportPref.reportAnyFunc = true
                        Log.d(TAG, "上报成功: ")
                    } else {
                        Log.d(TAG, "上报错误: ")
                    }
                }, {
                    Log.d(TAG, "上报异常: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Type 10 once per reportJtLockFunc flag, sent from the lock button.
     */
    private fun reportJtLockFunc(picId: String) {
        if (!ReportPref.reportJtLockFunc) {
            val disposable = PicRepo.dataReport(picId, 10)
                .subscribe({
                    if (it.errorCode == 0) {
                        ReportPref.reportJtLockFunc = true
                        Log.d(TAG, "上报成功: ")
                    } else {
                        Log.d(TAG, "上报错误: ")
                    }
                }, {
                    Log.d(TAG, "上报异常: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Type 11 once per reportJtDesktopFunc flag, sent from the desktop button.
     */
    private fun reportJtDesktopFunc(picId: String) {
        if (!ReportPref.reportJtDesktopFunc) {
            val disposable = PicRepo.dataReport(picId, 11)
                .subscribe({
                    if (it.errorCode == 0) {
                        ReportPref.reportJtDesktopFunc = true
                        Log.d(TAG, "上报成功: ")
                    } else {
                        Log.d(TAG, "上报错误: ")
                    }
                }, {
                    Log.d(TAG, "上报异常: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Type 14 once per reportJtUnlockFunc flag, sent together with type 15 when the user picks a
     * video or money unlock in openPicture.
     */
    private fun reportJtUnlockFunc(picId: String) {
        if (!ReportPref.reportJtUnlockFunc) {
            val disposable = PicRepo.dataReport(picId, 14)
                .subscribe({
                    if (it.errorCode == 0) {
                        ReportPref.reportJtUnlockFunc = true
                        Log.d(TAG, "上报成功: ")
                    } else {
                        Log.d(TAG, "上报错误: ")
                    }
                }, {
                    Log.d(TAG, "上报异常: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Reports a wallpaper use with wall type, id and category id on every download tap.
     */
    private fun reportJtWp(wallType: Int, wallId: String, cateId: String) {
        val disposable = PicRepo.wpUseReport(wallType, wallId, cateId)
            .subscribe({
                if (it.errorCode == 0) {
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
     * Values 0 to 2 are passed unchanged as the type argument of StaticWallpaperUtil.setWallpaper;
     * 3 selects the face path in functionActive and never reaches it. onActivityResult passes its
     * type extra straight to functionActive as one of these.
     */
    private var WALLPAPER_FLAG_DOWNLOAD = 0
    private val WALLPAPER_FLAG_LOCK = 1
    private val WALLPAPER_FLAG_SYSTEM = 2
    private val WALLPAPER_FLAG_WECHAT = 3

    /**
     * Applies a ready file. Download, lock and system types show the success toast and hand the
     * path to StaticWallpaperUtil. The WeChat type picks its target from the wall type of the
     * picture that opened the activity: 1 and 4 set the WeChat face file and switch, and 5 sets
     * the QQ file and switch with service type 4. Types 2 and 3 set nothing. In every WeChat-type
     * case PermissionActivity starts with request code 10096, which onActivityResult answers with
     * a toast.
     */
    private fun functionActive(file: String, type: Int) {
        if (type == WALLPAPER_FLAG_DOWNLOAD || type == WALLPAPER_FLAG_LOCK || type == WALLPAPER_FLAG_SYSTEM) {
            toastWallpaperTip(type)
            StaticWallpaperUtil.setWallpaper(this@PicDetailActivity, file, type)
        } else if (type == WALLPAPER_FLAG_WECHAT) {
            var serviceType = 3
            val result = intent.getSerializableExtra("result") as SourceListResult?
            when (result?.wallType) {
                1 -> {
                    WeFaceService.setTargetWechatFaceFile(file)
                    FzPref.wechhatFaceSwitch = true
                }
                2, 3 -> {
                }
                4 -> {
                    WeFaceService.setTargetWechatFaceFile(file)
                    FzPref.wechhatFaceSwitch = true
                }
                5 -> {
                    serviceType = 4
                    WeFaceService.setTargetQQFaceFile(file)
                    FzPref.qqFaceSwitch = true
                }
            }
            startActivityForResult(Intent(this, PermissionActivity::class.java).putExtra("serviceType", serviceType), 10096)
        }
    }

    /**
     * Decides whether a saved file needs an unlock check. The file goes through openPicture only
     * when the picture has access 1, function ads are on, and the stored user is absent or not a
     * member. Every other case applies the file at once. A null result from Gson counts as not a
     * member.
     */
    private fun updateWallpaper(downloadFile: File, type: Int) {
        if (selectedPhotoResult != null && selectedPhotoResult!!.useAccess == 1) {
            if (showFuncAd) {
                val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
                if (userInfo == null) {
                    openPicture(downloadFile, type)
                } else {
                    if (userInfo.isMember) {
                        functionActive(downloadFile.absolutePath, type)
                    } else {
                        openPicture(downloadFile, type)
                    }
                }
            } else {
                functionActive(downloadFile.absolutePath, type)
            }
        } else {
            functionActive(downloadFile.absolutePath, type)
        }
    }

    /**
     * Unlock check against the local record for the picture's oriImage. Without a record, the
     * day's first use applies directly unless the ad version is on, and isUseJtWallpaper is
     * marked. Once that use is spent, UnlockDialog opens, and closing its ad inserts a record and
     * applies the file. With a record, the file is applied only when isLock is 1. Example: with
     * the ad version off, the first locked picture today applies directly and the second shows the
     * dialog.
     */
    private fun openPicture(downloadFile: File, type: Int) {
        val picture = pictureHelper.getPicture(selectedPhotoResult!!.oriImage!!)
        if (picture == null) {
            if (FzPref.isUseJtWallpaper || adVersionEnabled()) {
                unlockDialog = UnlockDialog.newInstance(1, "dd_unlock_wallpaper_qpsp_code", "dd_unlock_wallpaper_jlsp_code")
                unlockDialog?.apply {
                    setOnVideoUnlock {
                        report(selectedPhotoResult!!.id!!, 15)
                        reportJtUnlockFunc(selectedPhotoResult!!.id!!)
                    }
                    setOnMoneyUnlock {
                        report(selectedPhotoResult!!.id!!, 15)
                        reportJtUnlockFunc(selectedPhotoResult!!.id!!)
                        checkLogin(it)
                    }
                    setOnAdClose {
                        // The record stores categoryId from loadData and today's date, so a later
                        // openPicture for the same oriImage finds a record instead of showing the
                        // dialog again.
                        pictureHelper.insertPicture(categoryId, selectedPhotoResult!!.id!!, selectedPhotoResult!!.thumbUrl!!, selectedPhotoResult!!.detailUrl!!, selectedPhotoResult!!.oriImage!!, 1, currDateStr)
                        FzPref.isUseWallpaperFunc = true
                        functionActive(downloadFile.absolutePath, type)
                    }
                    show(supportFragmentManager, "UnlockDialog")
                }
            } else {
                FzPref.isUseJtWallpaper = true
                functionActive(downloadFile.absolutePath, type)
            }
        } else {
            if (picture.isLock == 1) {
                functionActive(downloadFile.absolutePath, type)
            }
        }
    }

    /**
     * Loads the close interstitial only when both the general and the version ad switches are on;
     * a null config or parameter skips it quietly.
     */
    private fun showCloseCpAd() {
        if (commonAdEnabled() && adVersionEnabled()) {
            "dd_close_popup_cp_code".toAdConfig {
                it?.toAdParam()?.let {
                    CInteractionExpressWrapper(it, this@PicDetailActivity, false).loadInteractionExpressAd(300f, 0f, false)
                }
            }
        }
    }

    /**
     * Enter interstitial capped at three per day. The count resets when the stored date differs
     * from today and grows only in onAdShow, so loads that never show do not use up the cap.
     * Example: after three shown ads, nothing loads until the date changes.
     */
    private fun showUnlockCpAd() {
        if (commonAdEnabled() && adVersionEnabled()) {
            val currDateStr = DateUtils.getYearMonthDay()
            if (currDateStr != FzPref.showUnlockCpDate) {
                FzPref.showUnlockCpDate = currDateStr
                FzPref.showUnlockCpCount = 0
            }
            if (FzPref.showUnlockCpCount < 3) {
                "dd_enter_popup_cp_code".toAdConfig {
                    it?.toAdParam()?.let { adParam ->
                        val cInteractionExpressManager = CInteractionExpressWrapper(adParam, this@PicDetailActivity, false)
                        cInteractionExpressManager.setOnAdShow {
                            FzPref.showUnlockCpCount += 1
                        }
                        cInteractionExpressManager.loadInteractionExpressAd(300f, 0f, false)
                    }
                }
            }
        }
    }

    /**
     * lifecycleScope.launch runs on the main dispatcher, so the toast appears on the main thread
     * and is cancelled with the activity's lifecycle; the type is only logged.
     */
    private fun toastWallpaperTip(type: Int) {
        lifecycleScope.launch {
            Log.d(TAG, "toastWallpaperTip: $type")
            toast("设置成功")
        }
    }

    /**
     * The flag is written only when the dialog is dismissed, so the guide keeps appearing on each
     * opening until the user closes it once.
     */
    private fun guide() {
        if (!FzPref.jtIsShowGuide) {
            val guideDialog = GuideDialog()
            guideDialog.setOnDismiss {
                FzPref.jtIsShowGuide = true
            }
            guideDialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /**
     * Last ad parameters loaded by firstLoad or loadDrawAd.
     */
    private var mAdParams: AdParam? = null
    /**
     * Requests draw-feed express ads sized to the screen width in dp and the height from UIUtils,
     * then loads the first data page from either callback. The page therefore waits for the ad
     * response, and any ads that arrived are already in cachedAds when addAdData runs.
     */
    private fun firstLoad(isRefresh: Boolean) {
        "dd_dt_list_draw_code".toAdConfig {
            it?.toAdParam()?.let {
                mAdParams = it
                val screenWidth = UIUtils.getScreenWidthDp(this@PicDetailActivity)
                val height = UIUtils.getHeight(this@PicDetailActivity, this@PicDetailActivity)
                val adSlot = AdSlot.Builder().setCodeId(it.adsId).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(screenWidth.toFloat(), height.toFloat())
                    .setAdCount(it.adCount)
                    .build()
                val mTTAdNative: TTAdNative = TTAdManagerHolder.get(it.appId).createAdNative(FzApp.instance)
                mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "onError: $code $message")
                        load(isRefresh)
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads != null) {
                            cachedAds.addAll(ads)
                        }
                        load(isRefresh)
                    }
                })
            }
        }
    }

    /**
     * With no connection it shows a toast and returns before loadData, leaving page and the
     * load-more state unchanged.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this@PicDetailActivity)) {
            showCustomToast(this@PicDetailActivity, "网络异常，请检查设置后重试")
            return
        }
        loadData(isRefresh)
    }

    /**
     * Next page number to request; loadData advances it after each successful page.
     */
    private var page = 1
    private val PAGE_SIZE = 12
    /**
     * Page used by the first request, remembered so later paging skips it.
     */
    private var firstLoadPage = 1
    private var isFirstLoadData = true
    /**
     * Copy of the category id, set by loadData and written into unlock records by openPicture.
     */
    private var categoryId = ""
    private var category: CategoryData? = null
    /**
     * Loads one page of the category and appends it, or replaces the list when isRefresh is true.
     * The first call requests the cached page and stores a new random page for the next visit. It
     * then restarts at page 2, or 3 when the first page was 2, and later calls go up from there,
     * skipping firstLoadPage. Example: cached page 5 loads 5, then 2, 3, 4, 6, since after page 4
     * the increment lands on 5 and is bumped to 6. Page 1 is requested only when it was the cached
     * page or after a refresh.
     */
    private fun loadData(isRefresh: Boolean) {
        val categoryId = category?.id
        if (categoryId != null) {
            this@PicDetailActivity.categoryId = categoryId
            if (isRefresh) {
                page = 1
            }
            // the first request starts at a page cached from the previous visit
            if (isFirstLoadData) {
                page = FzPref.getCacheCategoryDetailPage(categoryId)
                firstLoadPage = page
            }
            val disposable = PicRepo.getSourceList(categoryId, category!!.wallType, page, PAGE_SIZE, SourceListResult.SORT_TYPE3)
                .subscribe({
                    if (it != null) {
                        val list = it.result
                        if (list != null) {
                            if (isRefresh) {
                                list.shuffle()
                            }
                            // size is taken before the opening picture is removed, so a page of 12
                            // containing it still counts as full for the paging check below.
                            val size = list.size
                            if (size > 0) {
                                firstSourceListResult?.id?.let { firstId ->
                                    list.removeAll { result ->
                                        result.id == firstId
                                    }
                                }
                            }
                            // On refresh the adapter is cleared first, then refilled with or
                            // without ad slots; a refresh with an empty result leaves the list
                            // empty.
                            if (isRefresh) {
                                picDetailAdapter?.setList(null)
                                if (showListAd) {
                                    if (isMember()) {
                                        picDetailAdapter?.setList(list)
                                    } else {
                                        addAdData(true, list)
                                    }
                                } else {
                                    picDetailAdapter?.setList(list)
                                }
                            } else {
                                // Appends only when the server returned items; an empty page adds
                                // nothing but still advances page.
                                if (size > 0) {
                                    if (showListAd) {
                                        if (isMember()) {
                                            picDetailAdapter?.addData(list)
                                        } else {
                                            addAdData(false, list)
                                        }
                                    } else {
                                        picDetailAdapter?.addData(list)
                                    }
                                }
                            }
                            page++
                            // skip the page that was already shown on the first load
                            if (page == firstLoadPage) {
                                page++
                            }
                            // More pages remain only when the next page is within totalPages and
                            // this page was full; a short page ends paging even if totalPages is
                            // larger.
                            if (page <= it.totalPages && size >= PAGE_SIZE) {
                                picDetailAdapter?.loadMoreModule?.loadMoreComplete()
                            } else {
                                // the random first page may be the last one, so the first load never ends paging
                                if (!isFirstLoadData) {
                                    picDetailAdapter?.loadMoreModule?.loadMoreEnd()
                                }
                            }
                            // Re-enabled after every successful response, including the one that
                            // ended paging.
                            picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
                            if (isFirstLoadData) {
                                isFirstLoadData = false
                                // The page for the next visit is drawn from 1 to this response's
                                // totalPages.
                                val randomNum = obtainPageRandomNum(it.totalPages)
                                FzPref.setCacheCategoryDetailPage(categoryId, randomNum)
                                page = if (firstLoadPage == 2) {
                                    3
                                } else {
                                    2
                                }
                            }
                        }
                    }
                }, {
                    // On error only load-more is re-enabled; page is not advanced, so the next
                    // load retries the same page.
                    picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
                })
            addRequest(disposable)
        }
    }

    /**
     * Returns a page number from 1 to maxPageNum inclusive; coerceAtLeast makes a total of 0
     * return 1. Example: 4 gives 1, 2, 3 or 4.
     */
    private fun obtainPageRandomNum(maxPageNum: Int): Int {
        return Random.nextInt(maxPageNum.coerceAtLeast(1)) + 1
    }

    /**
     * Ad pool shared by firstLoad, loadDrawAd and addAdData. This class only appends to it, and
     * consumedCount marks how many entries have been given to slots. The copy-on-write list
     * replaces its array on each append, so index reads in addAdData never see a half-written
     * list.
     */
    var cachedAds: CopyOnWriteArrayList<TTNativeExpressAd> = CopyOnWriteArrayList()
    /**
     * Refills cachedAds with the same ad slot as firstLoad but loads no data; errors are only
     * logged.
     */
    private fun loadDrawAd() {
        "dd_dt_list_draw_code".toAdConfig {
            it?.toAdParam()?.let {
                mAdParams = it
                val screenWidth = UIUtils.getScreenWidthDp(this@PicDetailActivity)
                val height = UIUtils.getHeight(this@PicDetailActivity, this@PicDetailActivity)
                val adSlot = AdSlot.Builder().setCodeId(it.adsId).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(screenWidth.toFloat(), height.toFloat())
                    .setAdCount(it.adCount)
                    .build()
                val mTTAdNative: TTAdNative = TTAdManagerHolder.get(it.appId).createAdNative(FzApp.instance)
                mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "onError: $code $message")
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads != null) {
                            cachedAds.addAll(ads)
                        }
                    }
                })
            }
        }
    }

    /**
     * Index of the next unused ad in cachedAds; it only grows, so each cached ad is placed in at
     * most one slot.
     */
    var consumedCount = 0
    /**
     * Turns a page into pictures plus ad slots. A placeholder follows each chunk, including a
     * final short one: 10 pictures become 4, ad, 4, ad, 2, ad. Slots take unused cached ads in
     * order, and slots left without an ad are removed and trigger loadDrawAd. With no unused ads,
     * all slots are removed when the page has pictures. So every ad item reaching the adapter has
     * drawAd set, which convert relies on. A final loadDrawAd refills the pool.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val newVideos: ArrayList<SourceListResult> = ArrayList()
        // an ad slot follows every 4 items
        videos.chunked(4).forEach {
            Log.d(TAG, "addAdData: ")
            val video = SourceListResult()
            video.isAd = true
            newVideos.addAll(it)
            newVideos.add(video)
        }

        // Example: 5 ads cached, 3 already used, a page of 12 pictures with 3 slots. The first two
        // slots get ads 3 and 4, and the third is removed and calls loadDrawAd.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val filterAds = ArrayList<SourceListResult>()
            for (video in newVideos) {
                if (video.isAd && consumedCount < cachedAds.size && video.drawAd == null) {
                    video.drawAd = cachedAds[consumedCount]
                    consumedCount += 1
                    Log.d(TAG, "cachedAds: ")
                } else if (video.isAd && consumedCount >= cachedAds.size && video.drawAd == null) {
                    filterAds.add(video)

                    loadDrawAd()
                }
            }
            if (filterAds.size > 0) {
                newVideos.removeAll(filterAds)
            }
        } else {
            val filterAds = ArrayList<SourceListResult>()
            if (newVideos.size > 0) {
                for (video in newVideos) {
                    if (video.isAd) {
                        filterAds.add(video)
                    }
                }
            }
            // When the page has pictures, slots are always fewer than all entries, so this removes
            // every slot; an empty page leaves an empty list.
            if (filterAds.size < newVideos.size) {
                newVideos.removeAll(filterAds)
            }
        }
        if (isRefresh) {
            picDetailAdapter?.setList(newVideos)
        } else {
            picDetailAdapter?.addData(newVideos)
        }
        loadDrawAd()
    }

    /**
     * Compresses the selected picture's original image into a local file, then saves it to DCIM or
     * applies it. It does nothing, not even the progress dialog, when the context is not valid for
     * Glide or oriImage is null. The currItemPosition parameter is the value captured at the tap,
     * so the refreshed row is the tapped one even if the field changes later. On success the path
     * is stored in FzPref under oriImage. downloadPic, showOriginalPicState and convert then treat
     * the picture as downloaded.
     */
    @SuppressLint("CheckResult")
    fun savePicture2(context: Context, currItemPosition: Int, type: Int) {
        Log.d(TAG,"savePicture2 picId: ${selectedPhotoResult?.id} thumbUrl: ${selectedPhotoResult?.thumbUrl} detailUrl: ${selectedPhotoResult?.detailUrl} oriImage: ${selectedPhotoResult?.oriImage}")
        if (isValidContextForGlide(context) && selectedPhotoResult?.oriImage != null) {
            showProgressDialog()
            val options = Tiny.FileCompressOptions()
            options.config = Bitmap.Config.ARGB_8888
            options.quality = 90
            Log.d(TAG,"screenWidth: ${getScreenWidth(context)} screenHeight: ${getScreenHeight(context)}")
            val compressUrl = selectedPhotoResult!!.oriImage!!
            Tiny.getInstance().source(Uri.parse(compressUrl)).asFile()
                .withOptions(options)
                .compress { isSuccess, outBitmap, outfile, t ->
                    hideProgressDialog()
                    // The progress dialog has already been hidden at this point for both outcomes.
                    if (isSuccess) {
                        Log.d(TAG, "outfile: $outfile")
                        FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, outfile)
                        // Rebinding the row makes convert load the local file instead of the
                        // remote detail URL.
                        picDetailAdapter?.notifyItemChanged(currItemPosition)
                        if (type == WALLPAPER_FLAG_DOWNLOAD) {
                            // Saved into the public DCIM directory with the prefix; each callback
                            // wraps its toast in runOnUiThread so it shows on the main thread
                            // whichever thread calls back.
                            val dirPath: String = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM
                            ).path
                            val prefix = "cloudwp_"
                            EasyPhotos.saveBitmapToDir(
                                this@PicDetailActivity,
                                dirPath,
                                prefix,
                                outBitmap,
                                true,
                                object : SaveBitmapCallBack {
                                    override fun onSuccess(file: File?) {
                                        Log.d(TAG, "saveBitmapToDir onSuccess: ${file?.path}")
                                        runOnUiThread { showCustomToast(this@PicDetailActivity, "下载原图成功") }
                                    }

                                    override fun onIOFailed(exception: IOException?) {
                                        Log.d(TAG, "saveBitmapToDir onIOFailed: ${exception?.message}")
                                        runOnUiThread { showCustomToast(this@PicDetailActivity, "下载原图失败") }
                                    }

                                    override fun onCreateDirFailed() {
                                        Log.d(TAG, "saveBitmapToDir onCreateDirFailed: ")
                                        runOnUiThread { showCustomToast(this@PicDetailActivity, "下载原图失败") }
                                    }
                                })
                        } else {
                            // Non-download types go through the unlock check in updateWallpaper
                            // before being applied.
                            updateWallpaper(File(outfile), type)
                        }
                    } else {
                        showCustomToast(this@PicDetailActivity, "下载原图失败")
                    }
                }
        }
    }

    /**
     * Receives the outcome of requestPermission: true when storage permission is granted now or
     * already held.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * Holds only the latest callback; a second request before the system answers replaces the
     * first.
     */
    private var permissionCallback: PermissionCallback? = null
    private val REQUEST_OPEN_VIP_CODE = 998
    private val REQUEST_PERMISSION_CODE = 999
    /**
     * Picture the current action works on. The click handlers and downloadPic set it.
     * savePicture2, updateWallpaper and openPicture read it, and the payment success paths mark it
     * bought.
     */
    var selectedPhotoResult: SourceListResult? = null
    /**
     * Position of the snapped page, updated when scrolling stops; the buttons, downloadPic and
     * convert read it.
     */
    var currItemPosition = 0
    /**
     * With write-storage permission already granted the callback runs synchronously; otherwise the
     * system dialog opens and onRequestPermissionsResult calls the stored callback.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(TAG, "requestPermission: ${ContextCompat.checkSelfPermission(this@PicDetailActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED}")
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(
                this@PicDetailActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@PicDetailActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_CODE
            )
        } else {
            permissionCallback.onCallback(true)
        }
    }

    /**
     * Only the first permission and result are checked, matching the single permission requested;
     * a denial shows a toast and passes false, which every callback in this class ignores.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this@PicDetailActivity, "文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }

    /**
     * refreshUserInfo runs on every resume, including the return from login or a payment app.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    /**
     * On an OK VIP result, the unlock dialog is dismissed and the returned path is applied with
     * the returned type; null data leaves the dialog dismissed but applies nothing. Request 10096
     * is the PermissionActivity started by functionActive, and an OK answer only shows the success
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode")
        if (requestCode == REQUEST_OPEN_VIP_CODE) {
            if (resultCode == RESULT_OK) {
                unlockDialog?.dismissAllowingStateLoss()
                if (data != null) {
                    val type = data.getIntExtra("type", -1)
                    val path = data.getStringExtra("path")!!
                    Log.d(TAG, "type: $type path: $path")
                    functionActive(path, type)
                }
            } else {
                Log.d(TAG, "会员开通失败: ")
            }
        } else {
            if (requestCode == 10096) {
                if (resultCode == RESULT_OK) {
                    toast("设置成功")
                }
            }
        }
    }

    /**
     * Created in onCreate; the scroll listener, download handlers and payment paths reach the rows
     * through it.
     */
    var picDetailAdapter: PicDetailAdapter? = null
    /**
     * Inner adapter, so convert can read the activity's currItemPosition and binding; load-more
     * comes from LoadMoreModule.
     */
    inner class PicDetailAdapter(layoutResId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {
        val screenWidth by lazy { getScreenWidth(FzApp.instance) }

        /**
         * Resets the image to the default and clears its Glide request, so a recycled row neither
         * shows the old picture nor receives a late result.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            if (holder.getViewOrNull<GlideImageView>(R.id.img) != null) {
                val img = holder.getView<GlideImageView>(R.id.img)
                img.setImageResource(R.drawable.pic_list_default)
                GlideApp.with(img).clear(img)
            }
            super.onViewRecycled(holder)
        }

        /**
         * Binds either an ad row or a picture row. Ad rows hide the picture views, render the
         * item's express ad and put its view into videoLayout. Picture rows show the cached local
         * file when one exists, otherwise the detail URL with a progress ring. Wall type 6 shows
         * the original as an avatar and sets the activity's download text. Likes update the count
         * at once and revertCollect rolls them back if the request fails.
         */
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val progressView = holder.getView<CircleProgressView>(R.id.progress_view)
            val img = holder.getView<GlideImageView>(R.id.img)
            val imgAvatar = holder.getView<ImageView>(R.id.img_avatar)
            val llLike = holder.getView<LinearLayout>(R.id.ll_like)
            val layoutPicInfo = holder.getView<LinearLayout>(R.id.layoutPicInfo)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val videoLayout: FrameLayout = holder.getView(R.id.video_layout)

            // Clears a view left by an earlier bind of this recycled holder before anything new is
            // added.
            try {
                videoLayout.removeAllViews()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            if (item.isAd) {
                progressView.visibility = View.GONE
                img.visibility = View.GONE
                imgAvatar.visibility = View.GONE
                llLike.visibility = View.GONE
                layoutPicInfo.visibility = View.GONE
                // drawAd is non-null for every ad item because addAdData drops slots that got no
                // ad.
                item.drawAd!!.run {
                    val video: View = expressAdView
                    setCanInterruptVideoPlay(true)
                    setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                        }

                        override fun onAdShow(view: View?, type: Int) {
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            Log.d(TAG, "onRenderFail: $code $msg")
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        }
                    })
                    render()
                    // addView throws when the ad view still has another parent, so the failure is
                    // logged instead of ending the bind.
                    try {
                        videoLayout.addView(video)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (isValidContextForGlide(holder.itemView.context)) {
                    llLike.visibility = View.VISIBLE
                    layoutPicInfo.visibility = View.VISIBLE
                    when (item.wallType) {
                        1, 2, 3, 4, 5 -> {
                            progressView.visibility = View.VISIBLE
                            img.visibility = View.VISIBLE
                            val oriImage = item.oriImage
                            if (oriImage != null) {
                                // Only the row at the current position updates the activity's
                                // label, since neighbouring rows are bound too.
                                if (holder.adapterPosition == currItemPosition) showOriginalPicState(item)
                                if (File(FzPref.getValueByKey(oriImage)).exists()) {
                                    progressView.visibility = View.GONE
                                    // Local file loaded at full screen size with centerCrop, so
                                    // the page shows the compressed original after a download.
                                    GlideApp.with(this@PicDetailActivity).load(File(FzPref.getValueByKey(oriImage)))
                                        .apply(
                                            RequestOptions()
                                                .error(R.drawable.pic_list_default)
                                                .placeholder(R.drawable.pic_list_default)
                                                .centerCrop().override(getScreenWidth(this@PicDetailActivity), getScreenHeight(this@PicDetailActivity))
                                        )
                                        .into(img)
                                } else {
                                    // With no detail URL the image is left as it was; progress
                                    // callbacks keep the ring visible until loading completes.
                                    item.detailUrl?.let { detailUrl ->
                                        img.error(R.drawable.pic_list_default)
                                            .placeholder(R.drawable.pic_list_default)
                                            .centerCrop()
                                            .load(detailUrl, R.drawable.pic_list_default) { isComplete, percentage, _, _ ->
                                                if (isComplete) {
                                                    progressView.visibility = View.GONE
                                                } else {
                                                    progressView.visibility = View.VISIBLE
                                                    progressView.setProgress(percentage)
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        6 -> {
                            progressView.visibility = View.GONE
                            imgAvatar.visibility = View.VISIBLE

                            val oriImage = item.oriImage
                            Log.d(TAG, "convert: $oriImage")
                            if (oriImage != null) {
                                if (File(FzPref.getValueByKey(oriImage)).exists()) {
                                    // Writes the activity-level download label, not a view inside
                                    // the row.
                                    binding.tvDownload.text = "已下载到本地"
                                } else {
                                    binding.tvDownload.text = "下载到本地"
                                }
                                // CustomTarget sets the bitmap directly; onLoadCleared does
                                // nothing, so a cleared load leaves the last bitmap in place.
                                GlideApp.with(imgAvatar.context).asBitmap().load(oriImage)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            imgAvatar.setImageBitmap(resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            }
                        }
                    }
                    val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
                    // A null head-image URL skips the load, leaving whatever the view showed
                    // before.
                    item.headimgurl?.let {
                        GlideApp.with(iv_avatar.context).load(it).placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar).
                        transform(MultiTransformation(CenterCrop(), CircleCrop())).into(iv_avatar)
                    }

                    val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                    animationView.setAnimation("like.json")

                    val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                    val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                    val likeCountTv = holder.getView<TextView>(R.id.tv_like_count)
                    // getPicCount formats the collect and use counts for display.
                    likeCountTv.text = getPicCount(item.collectNum)
                    val usedCountTv = holder.getView<TextView>(R.id.tv_used_count)
                    usedCountTv.text = "${getPicCount(item.useNum)}\n使用过"

                    // Optimistic like toggle. The count and colour change at once, collect sends
                    // the request, and isCollect flips at the end. When id is null the count is
                    // not changed and no request is sent, but the colour and flag still flip.
                    rlLike.setOnClickListener {
                        if (item.isCollect) {
                            Mob.click(holder.itemView.context, "static_cancel_collect")
                            item.id?.let {
                                item.collectNum -= 1
                                likeCountTv.text = getPicCount(item.collectNum)
                                collect(item.wallType, it, item.cateId!!, false)
                            }
                            animationView.visibility = View.INVISIBLE
                            ivLike.setTextColor(resources.getColor(R.color.white))
                        } else {
                            Mob.click(holder.itemView.context, "static_collect")
                            item.id?.let {
                                item.collectNum += 1
                                likeCountTv.text = getPicCount(item.collectNum)
                                collect(item.wallType, it, item.cateId!!, true)
                            }
                            // While the like animation plays the button is not clickable, and
                            // onAnimationEnd enables it again. removeAllAnimatorListeners stops
                            // listeners piling up across taps.
                            animationView.visibility = View.VISIBLE
                            animationView.removeAllAnimatorListeners()
                            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(p0: Animator) {
                                }

                                override fun onAnimationEnd(p0: Animator) {
                                    rlLike.isClickable = true
                                }

                                override fun onAnimationCancel(p0: Animator) {
                                }

                                override fun onAnimationRepeat(p0: Animator) {

                                }
                            })
                            animationView.playAnimation()
                            rlLike.isClickable = false
                            ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                        }
                        item.isCollect = !item.isCollect
                    }
                    // Colour set from the current flag on every bind, since rows are reused.
                    if (item.isCollect) {
                        ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                    } else {
                        ivLike.setTextColor(resources.getColor(R.color.white))
                    }
                }
                // The VIP badge shows for any access other than 1 while ads are on; the bought
                // label shows for purchased pictures while ads are on.
                picVip.visibility = if (item.useAccess != 1 && commonAdEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                tvTitle.text = item.title
                val rvTag = holder.getView<RecyclerView>(R.id.rvTag)
                // A new flow layout manager and tag adapter are made on every bind; the tags are
                // at most the first four comma-separated keywords, none when keywords is null.
                rvTag.layoutManager = FlowLayoutManager(1, (density * 10).toInt(), (density * 10).toInt())
                val tagAdapter = TagAdapter()
                tagAdapter.onTagClick = { tag ->
                    Log.d(TAG, "onTagClick: $tag")
                }
                tagAdapter.data.addAll(item.keywords?.split(",")?.toList()?.take(4) ?: ArrayList())
                rvTag.adapter = tagAdapter

                val icShell = holder.getView<ImageView>(R.id.icShell)
                // Loads the phone-shell guide image held by the app instance; its click only logs.
                GlideApp.with(context)
                    .load(FzApp.instance.phoneShell?.guideImage)
                    .into(icShell)
                icShell.onSingleClick {
                    Log.d(TAG, "onShellClick: ")
                }
            }
        }

        /**
         * Sends the like change. errorCode 0 shows a toast and sets RESULT_OK for the caller,
         * while any other code or a request error calls revertCollect. A null response does
         * nothing.
         */
        private fun collect(wallType: Int, wallId: String, cateId: String, isFollow: Boolean) {
            val disposable = PicRepo.collectPic(wallType, wallId, cateId, isFollow)
                .subscribe({
                    if (it != null) {
                        when (it.errorCode) {
                            0 -> {
                                if (isFollow) {
                                    toast("收藏成功")
                                } else {
                                    toast("取消收藏")
                                }
                                setResult(RESULT_OK)
                            }
                            else -> revertCollect(wallId, isFollow)
                        }
                    }
                }, {
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    revertCollect(wallId, isFollow)
                })
            addRequest(disposable)
        }

        /**
         * Undoes an optimistic like. It looks for the item with this id whose flag still matches
         * the request; if the user has toggled it again, no item matches and nothing changes.
         * Example: a failed like (isFollow true) with count 8 becomes not liked with count 7, and
         * the row is rebound.
         */
        private fun revertCollect(wallId: String, isFollow: Boolean) {
            toast("操作失败")
            data.firstOrNull { d -> d.id == wallId && d.isCollect == isFollow }?.let { d ->
                d.isCollect = !isFollow
                d.collectNum += if (isFollow) -1 else 1
                notifyItemChanged(data.indexOf(d))
            }
        }

        /**
         * Plain adapter for the keyword chips; its data is filled before it is attached, and a
         * click passes the tag text to onTagClick.
         */
        inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
            val data = arrayListOf<String>()
            var onTagClick: ((String) -> Unit)? = null
            inner class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TagHolder(binding)
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val content = data[position]
                val binding = holder.binding
                binding.tv.text = content
                binding.tv.onSingleClick {
                    onTagClick?.invoke(content)
                }
            }

            override fun getItemCount(): Int = data.size
        }
    }

    var lastScrollTime: Long = 0
    val INTERVAL_TIME: Int = 350

    /**
     * A missing stored user or userType 0 opens LoginActivity; otherwise the pay dialog opens for
     * this picture's productId and orderTypeId.
     */
    private fun checkLogin(adResult: SourceListResult) {
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfo == null || userInfo.userType == 0) {
            startActivity(Intent(this@PicDetailActivity, LoginActivity::class.java))
        } else {
            showMemberPayDialog(adResult)
        }
    }

    /**
     * Each pay button uses the product and order type of the picture that opened the dialog.
     */
    private fun showMemberPayDialog(adResult: SourceListResult) {
        val payDialog = PayDialog.newInstance();
        payDialog.setOnWechatPay {
            wechatPay(adResult.productId, adResult.orderTypeId)
        }
        payDialog.setOnAlipay {
            alipay(adResult.productId, adResult.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    private val SDK_PAY_FLAG = 1
    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * messages from the Alipay worker thread are handled on the main thread. On status 9000 it
     * clears unpaidType and reloads user info now and after 2000 ms. It then marks
     * selectedPhotoResult bought and rebinds all rows so badges and gating update. Other statuses
     * only toast.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                // The Alipay SDK result arrives as a map, which AlipayResult wraps to read the
                // status.
                val payResult = AlipayResult(msg.obj as Map<String, String>)
                val result = payResult.getResult()
                val resultStatus = payResult.getResultStatus()
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(TAG, "支付宝支付成功: ")
                    FzPref.unpaidType = ""
                    toast("支付成功")
                    getUserInfo()
                    postDelayed({
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        getUserInfo()
                    }, 2000)
                    // downloadPic checks haveBuyWall, so the next tap on this picture saves
                    // without the pay dialog.
                    selectedPhotoResult?.haveBuyWall = true;
                    picDetailAdapter?.notifyDataSetChanged()
                    setResult(RESULT_OK)
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * Stores the result as JSON in FzPref.userInfo, which checkLogin and updateWallpaper parse;
     * errors are ignored and leave the old value.
     */
    private fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                if (it != null) {
                    if (it.result != null) {
                        FzPref.userInfo = Gson().toJson(it.result)
                    }
                }
            }, {

            })
        addRequest(disposable)
    }

    /**
     * WeChat pay needs the app's API object and an installed WeChat client; with no API object
     * nothing happens. The server's order body is JSON whose fields are copied into a PayReq and
     * sent to WeChat. The outcome returns as a local broadcast handled by PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val wxApi = FzApp.instance.api
        if (wxApi != null) {
            val isWXAppInstalled = wxApi.isWXAppInstalled
            if (isWXAppInstalled) {
                val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
                    .subscribe({
                        if (it != null) {
                            if (it.code == 0) {
                                if (it.data != null) {
                                    FzPref.unpaidType = "WECHAT"
                                    // wechatPayType 1 is the value PayReceiver checks before
                                    // handling the broadcast.
                                    FzApp.instance.wechatPayType = 1
                                    it.data!!.body?.let { body ->
                                        val jsonResult = JSONObject(body)
                                        val appid = jsonResult.getString("appid")
                                        val partnerid = jsonResult.getString("partnerid")
                                        val prepayid = jsonResult.getString("prepayid")
                                        val noncestr = jsonResult.getString("noncestr")
                                        val timestamp = jsonResult.getString("timestamp")
                                        val packageStr = jsonResult.getString("package")
                                        val sign = jsonResult.getString("sign")
                                        Log.d(TAG, "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr")
                                        val request = PayReq()
                                        request.appId = appid
                                        request.partnerId = partnerid
                                        request.prepayId = prepayid
                                        request.nonceStr = noncestr
                                        request.timeStamp = timestamp
                                        request.packageValue = packageStr
                                        request.sign = sign
                                        FzApp.instance.api?.sendReq(request)
                                    }
                                }
                            } else {
                                // A non-zero code from the order service only toasts; request
                                // errors are only logged.
                                toast("微信支付异常: ${it.code}")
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
    }

    private var payReceiver: PayReceiver? = null

    /**
     * Listens on the local broadcast action that PayReceiver also checks; registered in onCreate.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    /**
     * Skips unregistering when no receiver was created.
     */
    private fun unregisterPayReceiver() {
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Handles WeChat pay results only when wechatPayType is 1. errCode defaults to 100 when the
     * extra is missing; that matches neither listed code and falls into the error toast. Success
     * mirrors the Alipay handling: reload user info now and after 2000 ms, mark the picture
     * bought, rebind and set RESULT_OK.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            if (intent.action == "com.welsatec.leapwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType == 1) {
                    when (intent.getIntExtra("errCode", 100)) {
                        BaseResp.ErrCode.ERR_OK -> {
                            toast("支付成功", Toast.LENGTH_LONG)
                            getUserInfo()
                            mHandler.postDelayed({
                                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                getUserInfo()
                            }, 2000)
                            selectedPhotoResult?.haveBuyWall = true;
                            picDetailAdapter?.notifyDataSetChanged()
                            setResult(RESULT_OK)
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> toast("取消支付", Toast.LENGTH_LONG)
                        else -> {
                            toast("支付异常", Toast.LENGTH_LONG)
                        }
                    }
                }
            }
        }
    }

    /**
     * Alipay needs the Alipay app installed. The server's order body goes to PayTask.payV2 on a
     * new thread, because that call blocks until the payment finishes. The result reaches mHandler
     * as an SDK_PAY_FLAG message.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this@PicDetailActivity)) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({
                if (it != null) {
                    if (it.code == 0) {
                        if (it.data != null) {
                            FzPref.unpaidType = "ALIPAY"
                            it.data!!.body?.let { body ->
                                val runnable = Runnable {
                                    val alipay = PayTask(this) // 构造PayTask 对象
                                    // 调用支付接口，获取支付结果
                                    val result = alipay.payV2(body, true)
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = result
                                    mHandler.sendMessage(msg)
                                }
                            // One thread per order; mHandler carries the result back to the main
                            // thread.
                            Thread(runnable).start()
                            }
                        }
                    } else {
                        toast("支付宝支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })
        addRequest(disposable)
    }
}
