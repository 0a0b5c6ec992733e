/*
 * Shows one charging-animation video in a preview screen and lets the user like it, download the
 * full video, or apply it as the charging animation, with access gated by ads, membership or a
 * purchase. onCreate reads the SourceListResult from the launching intent, fills the labels and
 * tag list, and starts playback, preferring a downloaded file over a proxied stream. Both action
 * buttons call requestPermission, then setupChargeAnim, which picks an unlock path and ends in
 * unlockFunc; that downloads the file when needed and then either stops or continues to startSetup
 * and the checks in onActivityResult. Purchases go through checkLogin and a payment dialog. Alipay
 * results return through mHandler and WeChat results through the local broadcast caught by
 * PayReceiver, and both mark selectedSourceResult as bought.
 */
package com.welsatec.leapwpfun.ui.main.charge

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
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
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.PermissionPref
import com.welsatec.leapwpfun.config.ReportPref
import com.welsatec.leapwpfun.databinding.ActivityChargeVideoDetailBinding
import com.welsatec.fz.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.VideoHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.DownloadDialog
import app.dialog.PaymentDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.formatCount as getPicCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.RomUtils
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import com.tencent.mm.opensdk.modelpay.PayReq

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay

import org.json.JSONObject

class ChargeVideoDetailActivity : BaseActivity() {
    /**
     * Created in initVideo only when a result extra is present, so every lifecycle callback
     * reaches it through a safe call.
     */
    private var videoView: CustomVideoView? = null

    /**
     * Local record of videos unlocked by watching an ad; setupChargeAnim looks a video up by its
     * full-size URL, and the ad-close callback inserts a row.
     */
    private val videoHelper: VideoHelper by lazy {
        VideoHelper(this)
    }

    private var categoryData: CategoryData? = null

    /**
     * The same instance that initData receives, so like-count changes made in the click handler
     * and undone in revertCollect stay in step; both payment success paths set haveBuyWall on it.
     */
    var selectedSourceResult: SourceListResult? = null

    private var unlockDialog: UnlockDialog? = null

    /**
     * Formatted once on first access as year-month-day and then reused, so an activity kept open
     * past midnight keeps stamping unlock records with the earlier day.
     */
    private val currDateStr: String by lazy {
        currDateStrInit()
    }

    private fun currDateStrInit(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private var downloadDialog: DownloadDialog? = null

    /**
     * The three request codes must stay distinct: 666 is matched in onRequestPermissionsResult,
     * and 667 and 668 in onActivityResult.
     */
    private val REQUEST_PERMISSION_CODE = 666

    private val REQUEST_CHARGE_PERMISSION_CODE = 667

    private val REQUEST_CHARGE_ANIM_SWITCH_CODE = 668

    /**
     * Kept in a field because the system answers a permission request through
     * onRequestPermissionsResult, not at the call site; each requestPermission call replaces it.
     */
    private var permissionCallback: PermissionCallback? = null

    override val binding: ActivityChargeVideoDetailBinding by lazy {
        ActivityChargeVideoDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The what value that tags the Alipay result Message sent from the worker thread in alipay.
     */
    private val SDK_PAY_FLAG = 1

    private var payReceiver: PayReceiver? = null

    /**
     * Bound to the thread that builds the activity, so the Alipay result sent from the background
     * thread is handled on the UI thread, where views may be changed.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                // payV2 returns its outcome as a map, which AlipayResult wraps to expose the
                // result text and status.
                val payResult = AlipayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // Only a status string equal to 9000 counts as success; any other value, including
                // null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(TAG, "支付宝支付成功: ")
                    // Clears the unpaid marker that alipay set when the order was created.
                    FzPref.unpaidType = ""
                    toast("支付成功")
                    postDelayed({
                        //支付宝支付成功后，延迟两个秒后，再次获取用户信息
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        refreshUserInfo()
                    }, 2000)
                    // Marking the result as bought makes a later tap in setupChargeAnim skip the
                    // purchase dialog and unlock directly; RESULT_OK tells the caller that a
                    // purchase happened.
                    selectedSourceResult?.haveBuyWall = true
                    binding.tvBought.visibility = View.VISIBLE
                    setResult(Activity.RESULT_OK)
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 充电界面详情点击统计
        Mob.chargeDetailStatistics(this)
        // 进入详情界面
        Mob.enterDetailStatistics(this)

        binding.tvTime.text = DateUtils.getHourMinute()

        binding.tvSolarCalendar.text = "${DateUtils.getMonthDay()}  ${DateUtils.getDayOfWeek()}"

        // Calendar.MONTH is zero-based, so one is added before the lunar conversion: March arrives
        // as 2 and is passed as "3".
        val currentDate = Calendar.getInstance()
        val year = currentDate.get(Calendar.YEAR)
        val month = currentDate.get(Calendar.MONTH) + 1
        val day = currentDate.get(Calendar.DAY_OF_MONTH)
        val lunarCalendarStr = DateUtils.getLunar2(year.toString(), month.toString(), day.toString())

        binding.tvLunarCalendar.text = lunarCalendarStr

        // The battery block's bottom margin scales with screen height at 660 per 2400 pixels; a
        // 2000-pixel screen gives 2000 / 2400 * 660 = 550, truncated to an int.
        val bottomMarginVal = (getScreenHeight(this) / 2400f * 660).toInt()
        Log.d(TAG, "bottomMarginVal: $bottomMarginVal")
        val oldParams = binding.llBattery.layoutParams as ConstraintLayout.LayoutParams
        oldParams.bottomMargin = bottomMarginVal
        binding.llBattery.layoutParams = oldParams

        // Registered here and unregistered in onDestroy, so WeChat payment results are received
        // for the whole life of the screen.
        registerPayReceiver()

        binding.ivBack.setOnClickListener { finish() }

        // Download button: passes true to setupChargeAnim, so the flow stops once the file is
        // saved instead of opening the setup screens.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@ChargeVideoDetailActivity)
                // The usage report is sent before the permission check, so it goes out even if
                // storage permission is then refused.
                selectedSourceResult?.id?.let {
                    reportDtWp(
                        selectedSourceResult?.wallType!!,
                        it,
                        selectedSourceResult?.cateId!!
                    )
                }
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            setupChargeAnim(true)
                        }
                    }
                })
            }
        })

        // Apply button: the same path as the download button but passes false, so after unlocking
        // and downloading the flow continues to startSetup.
        binding.llChargeAnim.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // 充电界面高清壁纸点击设置
                Mob.click(this@ChargeVideoDetailActivity, "charge_show_click")
                Mob.useFuncStatistics(this@ChargeVideoDetailActivity)
                // 三项功能使用统计
                Mob.threeTimesFuncStatistics(this@ChargeVideoDetailActivity)
                selectedSourceResult?.id?.let {
                    reportDtWp(
                        selectedSourceResult?.wallType!!,
                        it,
                        selectedSourceResult?.cateId!!
                    )
                }
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            setupChargeAnim(false)
                        }
                    }
                })
            }
        })

        // 获取 categoryData
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }
        // Without a "result" extra neither initData nor initVideo runs, leaving the screen
        // unfilled and videoView null.
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            // 上报详情
            selectedSourceResult?.let {
                it.id?.let { picId ->
                    reportNew(
                        picId, it.wallType
                    )
                }
            }
            initData(selectedSourceResult!!)
            initVideo(selectedSourceResult!!)
        }
        // Waits 3 * 600 = 1800 ms once the activity is at least created, then calls activeReport.
        lifecycleScope.launchWhenCreated {
            delay(3 * 600L)
            activeReport()
        }

        showEnterDetailCpAd()
    }

    private fun initData(result: SourceListResult) {
        result.coverUrl?.let {
            GlideApp.with(binding.imgThumb.context).load(it).into(binding.imgThumb)
        }

        result.headimgurl?.let {
            GlideApp.with(binding.ivAvatar.context).load(it)
                .placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar)
                .transform(MultiTransformation(CircleCrop())).into(binding.ivAvatar)
        }

        // tvLikeCount shows collectNum and tvUsedCount shows useNum, both passed through
        // getPicCount.
        binding.tvLikeCount.text = getPicCount(result.collectNum)
        binding.tvUsedCount.text =
            "${getPicCount(result.useNum)}\n人喜欢"

        binding.animationView.setAnimation("like.json")

        // 设置点赞图标显示
        if (result.isCollect) {
            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {
            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }
        // The handler updates the captured result and flips isCollect at the end, so the next tap
        // takes the other branch; the count change appears at once and revertCollect undoes it if
        // the request fails.
        binding.rlLike.setOnClickListener {
            if (result.isCollect) { // 已收藏
                // 统计取消收藏
                Mob.click(this@ChargeVideoDetailActivity, "dynamic_cancel_collect")
                // 取消收藏
                result.id?.let { picId ->
                    // 数量减一
                    result.collectNum = result.collectNum.minus(1)
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, picId, result.cateId!!, false)
                }
                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else { // 未收藏
                Mob.click(this@ChargeVideoDetailActivity, "dynamic_collect")
                result.id?.let { picId ->
                    // 数量加一
                    result.collectNum = result.collectNum.plus(1)
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, picId, result.cateId!!, true)
                }
                binding.animationView.visibility = View.VISIBLE
                // Listeners are cleared first so repeated taps do not stack them on the shared
                // animation view.
                binding.animationView.removeAllAnimatorListeners()
                binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.rlLike.isClickable = true
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                binding.animationView.playAnimation()
                // The like area stays disabled while the animation plays and is re-enabled by
                // onAnimationEnd, which blocks taps in mid-animation.
                binding.rlLike.isClickable = false
                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            }

            result.isCollect = !result.isCollect
        }

        // The VIP badge shows for any useAccess other than 1, but only while ads are enabled;
        // tvBought likewise needs both a purchase and enabled ads.
        binding.picVip.isVisible = result.useAccess != 1 && commonAdEnabled()

        binding.tvBought.isVisible = result.haveBuyWall && commonAdEnabled()

        result.title?.let {
            Log.d(TAG, "title: $title")
            binding.tvTitle.text = it
        }

        GlideApp.with(this).load(FzApp.instance.perimeterPop?.guideImage).into(binding.icShell)
        binding.icShell.onSingleClick {
            Mob.click(this@ChargeVideoDetailActivity, false, "peripheral_products_click")
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }
        // Tags flow in rows with 10 dp spacing on both axes, converted to pixels through density.
        binding.rvTag.layoutManager =
            FlowLayoutManager(RecyclerView.VERTICAL, (10f * density).toInt(), (10f * density).toInt())
        val adapter = TagAdapter()
        // Tapping a tag opens search with that tag's text as the keyword.
        adapter.onTagClick = { keywords ->
            startActivity(Intent(this, SearchActivity2::class.java).putExtra("keyword", keywords))
        }
        // keywords is a comma-separated string, so "a,b" becomes two tags; a null value adds none.
        adapter.data.addAll(result.keywords?.split(",") ?: mutableListOf())
        binding.rvTag.adapter = adapter
    }

    private fun initVideo(result: SourceListResult) {
        // 初始化视频播放器
        videoView = CustomVideoView(this)
        val videoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .WRAP_CONTENT
        )
        videoParams.gravity = Gravity.CENTER // 居中
        videoView?.layoutParams = videoParams
        binding.container.addView(videoView)
        playVideo(result)
    }

    /**
     * 优先播放本地已下载的视频，否则加载网络视频
     */
    private fun playVideo(result: SourceListResult) {
        // Any exception, including a null videoUrl reaching the !!, is printed and leaves the
        // player without a source.
        try {
            // The path of the downloaded full video is derived from videoUrl in the movies
            // directory; unlockFunc and onResume use the same lookup, so all three agree on
            // whether it is downloaded.
            val file = HttpDownFileUtils.getInstance()
                .getFile(result.videoUrl!!, Environment.DIRECTORY_MOVIES)
            val exists = file.exists()
            Log.d(TAG, "exists: $exists")
            if (exists) {
                binding.tvOriginalVideo.text = "已下载"
                Log.d(TAG, "加载本地视频文件: ${file.absolutePath}")
                // A local file plays the full video, while the network branch below plays only the
                // thumbnail video.
                videoView?.setVideoURI(Uri.parse(file.absolutePath))
            } else {
                binding.tvOriginalVideo.text = "下载原图"
                Log.d(TAG, "加载网络视频文件: ${result.thumbVideoUrl}")
                // The stream goes through the app's proxy; if getProxy returns null, no path is
                // set and the loading view is left unchanged.
                val proxy = FzApp.instance.getProxy(this)
                val proxyUrl = proxy?.getProxyUrl(result.thumbVideoUrl)
                proxyUrl?.let { videoView?.setVideoPath(it) }
                if (proxy != null) {
                    // The loading animation shows only when the proxy has no cached copy, since a
                    // cached stream starts without waiting.
                    if (proxy.isCached(result.thumbVideoUrl)) {
                        // 缓存了，不显示 loadingView
                        binding.llLoadingView.visibility = View.GONE
                        binding.loadingView.cancelAnimation()
                    } else {
                        // 没有缓存，显示 loadingView
                        binding.llLoadingView.visibility = View.VISIBLE
                        binding.loadingView.playAnimation()
                    }
                }
            }

            var mMediaPlayer: MediaPlayer? = null
            videoView?.setOnPreparedListener {
                // 视频准备好后隐藏加载动画
                binding.llLoadingView.visibility = View.GONE
                binding.loadingView.cancelAnimation()
            }
            // On an info event the volume drops to 0.3 on both channels, the thumbnail is hidden
            // at once, and the view is resized to the video's own size when both sides are known;
            // returning false leaves the event unhandled.
            videoView?.setOnInfoListener { mp, what, extra ->
                mMediaPlayer = mp
                // 设置音量 第一个参数左声道音量，第二个参数右声道音量
                mp.setVolume(0.3f, 0.3f)
                binding.imgThumb.animate()?.alpha(0f)
                    ?.setDuration(0)
                    ?.start()
                if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                    videoView?.setMeasure(mp.videoWidth, mp.videoHeight)
                    videoView?.requestLayout()
                }
                false
            }
            // Restarting on completion makes the preview loop.
            videoView?.setOnCompletionListener {
                videoView!!.start()
            }
            // Returning true marks the error as handled, so VideoView shows no error message of
            // its own and does not call the completion listener, which would restart playback.
            videoView?.setOnErrorListener { mp, what, extra ->
                videoView!!.stopPlayback()
                true
            }

            // VideoView defers this start until the source is prepared, so it can be called right
            // after the URI or path is set.
            videoView?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 收藏，取消收藏
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        // The request runs after the UI has already changed; a non-zero errorCode or a failed call
        // rolls the change back, while a null response leaves it in place.
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it?.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                } else if (it != null) {
                    revertCollect(isCollect)
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                revertCollect(isCollect)
            })
        addRequest(disposable)
    }

    /**
     * Undoes the optimistic change on selectedSourceResult: isCollect true means a like failed, so
     * the count drops by one and the icon turns white; false means an unlike failed, so the count
     * rises and the icon turns red.
     */
    private fun revertCollect(isCollect: Boolean) {
        toast("操作失败")
        selectedSourceResult?.let { result ->
            result.isCollect = !isCollect
            result.collectNum = if (isCollect) result.collectNum.minus(1) else result.collectNum.plus(1)
            binding.tvLikeCount.text = getPicCount(result.collectNum)
            binding.ivLike.setTextColor(resources.getColor(if (isCollect) R.color.white else R.color.color_FF0041))
        }
    }

    /**
     * Detail-view report sent from onCreate; success also sets ReportPref.reportJtDetail, and the
     * outcome is otherwise only logged.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable = PicRepo.dataReportNew(picId, wallType)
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

    /**
     * Usage report sent by both action buttons; its outcome is only logged and does not affect the
     * flow.
     */
    private fun reportDtWp(wallType: Int, wallId: String, categoryId: String) {
        val disposable = PicRepo.wpUseReport(wallType, wallId, categoryId)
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
     * Picks the unlock path before unlockFunc runs, and does nothing if selectedSourceResult is
     * null. With ads disabled, every video goes straight to unlockFunc whatever its useAccess.
     */
    fun setupChargeAnim(isDownload: Boolean) {
        if (selectedSourceResult != null) {
            if (commonAdEnabled()) {
                // Any useAccess other than 1, 2 or 3 matches no branch, so the tap ends here
                // without an unlock.
                when (selectedSourceResult?.useAccess) {
                    1 -> { // 看广告使用
                        if (commonAdEnabled()) { // 有广告 激励视频
                            // Members and buyers skip the ad; otherwise a videoHelper record from
                            // an earlier ad view also unlocks the video.
                            if (isMember() || selectedSourceResult?.haveBuyWall!!) { // 是会员或者购买过此壁纸，直接下载
                                unlockFunc(isDownload, selectedSourceResult!!)
                            } else {
                                val bean = videoHelper.getVideo(selectedSourceResult?.videoUrl!!)
                                if (bean == null) { // 解锁壁纸
                                    unlockDialog = UnlockDialog.newInstance(
                                        2, "dd_unlock_dt_qpsp_code", "dd_unlock_dt_jlsp_code", selectedSourceResult!!
                                    )
                                    // Choosing to pay inside the unlock dialog goes through
                                    // checkLogin like the purchase dialog.
                                    unlockDialog?.onMoneyUnlock = {
                                        checkLogin(it)
                                    }
                                    // After the ad, the unlock is stored under the category id
                                    // with today's date, so later taps find the record and skip
                                    // the dialog; this needs the category extra, since its id is
                                    // read with !!.
                                    unlockDialog?.onAdClose = {
                                        val ch = categoryData?.id
                                        val da = selectedSourceResult!!
                                        videoHelper.insertVideo(
                                            ch!!,
                                            da.id!!,
                                            da.thumbUrl!!,
                                            da.coverUrl!!,
                                            da.thumbVideoUrl!!,
                                            da.videoUrl!!,
                                            1,
                                            currDateStr
                                        )
                                        unlockFunc(isDownload, selectedSourceResult!!)
                                    }
                                    unlockDialog?.show(supportFragmentManager, "VideoUnlockDialog")
                                } else {
                                    unlockFunc(isDownload, selectedSourceResult!!)
                                }
                            }
                        } else {
                            unlockFunc(isDownload, selectedSourceResult!!)
                        }
                    }

                    // For 2 and 3 only membership or a purchase unlocks; both dialog buttons go
                    // through checkLogin, which leads to login or payment.
                    2, 3 -> {
                        // 会员 或者 购买过
                        if (isMember() || selectedSourceResult?.haveBuyWall!!) {
                            unlockFunc(isDownload, selectedSourceResult ?: return)
                        } else { // 不是会员，且没有购买
                            val vipOrBuyDialog = VipOrBuyDialog.newInstance(
                                selectedSourceResult!!
                            )
                            vipOrBuyDialog.onMemberBuy = {
                                checkLogin(it)
                            }
                            vipOrBuyDialog.onClickBuy = {
                                checkLogin(it)
                            }
                            vipOrBuyDialog.show(supportFragmentManager, "vip_or_buy")
                        }
                    }
                }
            } else {
                unlockFunc(isDownload, selectedSourceResult!!)
            }
        }
    }

    /**
     * isJustDownload true stops once the file is saved or reports that it already exists; false
     * continues to startSetup in both cases.
     */
    private fun unlockFunc(isJustDownload: Boolean, result: SourceListResult) {
        val file = HttpDownFileUtils.getInstance()
            .getFile(result.videoUrl!!, Environment.DIRECTORY_MOVIES)
        val isExist = file.exists()
        Log.d(TAG, "path: ${file.absolutePath} isExist: $isExist")
        if (isExist) {
            if (!isJustDownload) {
                startSetup()
            } else {
                showCustomToast(this@ChargeVideoDetailActivity, "目前已经是高清视频")
            }
        } else {
            Log.d(TAG, "videoUrl: ${result.videoUrl}")
            downloadDialog = DownloadDialog()
            downloadDialog?.show(supportFragmentManager, "download")
            // The callback runs off the UI thread, hence runOnUiThread; status 1 with a File means
            // done, -1 means failure, and any other status only moves the progress bar.
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                result.videoUrl!!, Environment.DIRECTORY_MOVIES, true, false
            ) { status, obj, progress, currentSize, totalSize ->
                runOnUiThread {
                    downloadDialog?.refreshProgress(progress)
                    if (status == 1 && obj is File) {
                        Log.d(
                            TAG, "file length: ${obj.length()}"
                        )
                        downloadDialog?.dismissAllowingStateLoss()
                        Log.d(TAG, "file absolutePath: ${obj.absolutePath}")
                        // Replaying after the download switches the preview from the proxied
                        // thumbnail stream to the local full video.
                        playVideo(result)

                        if (isJustDownload) {
                            toast("已下载到${obj.absolutePath}", Toast.LENGTH_LONG)
                            // Scanning the new file makes it appear in the device media library.
                            MediaScannerConnection.scanFile(this, arrayOf(obj.absolutePath), null, null)
                        } else {
                            startSetup()
                        }
                    } else if (status == -1) {
                        downloadDialog?.dismissAllowingStateLoss()
                        toast("网络异常，请检查设置后重试")
                    }
                }
            }
        }
    }

    /**
     * With the charge-animation switch on, the permission screen opens with serviceType 2 and its
     * return is checked under 667; with it off, the settings screen opens and its return is
     * checked under 668.
     */
    private fun startSetup() {
        if (FzPref.chargeAnimSwitch) {
            startActivityForResult(
                Intent(this, PermissionActivity::class.java).putExtra(
                    "serviceType", 2
                ), REQUEST_CHARGE_PERMISSION_CODE
            )
        } else {
            startActivityForResult(
                Intent(this, SettingActivity::class.java), REQUEST_CHARGE_ANIM_SWITCH_CODE
            )
        }
    }

    /**
     * Stores the whole result as JSON in FzPref.chargeAnimData; called only after every check in
     * onActivityResult passes.
     */
    private fun saveChargeAnimData() {
        selectedSourceResult?.let {
            val toJson = Gson().toJson(it)
            FzPref.chargeAnimData = toJson
        }
    }

    /**
     * 如果登录  会员支付
     */
    private fun checkLogin(result: SourceListResult) {
        // The stored user info is JSON; a missing value parses to null and, like userType 0, sends
        // the user to login instead of payment.
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfo == null || userInfo.userType == 0) { // 去登陆
            startActivity(Intent(this, LoginActivity::class.java))
        } else { // 会员支付
            showMemberPayDialog(result)
        }
    }

    private fun showMemberPayDialog(result: SourceListResult) {
        // Both payment buttons order the same productId and orderTypeId taken from the result.
        PaymentDialog.newInstance().apply {
            wechatCallback = {
                wechatPay(result.productId, result.orderTypeId)
            }
            alipayCallback = {
                alipay(result.productId, result.orderTypeId)
            }
        }.show(supportFragmentManager, "PayDialog")
    }

    /**
     * 微信
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        // Nothing happens when api is null; a missing WeChat client shows a toast and creates no
        // order.
        val wxPay = FzApp.instance.api
        if (wxPay != null) {
            if (wxPay.isWXAppInstalled) {
                // Creates a server order tagged WECHAT; only code 0 with data continues, and any
                // other code is shown in a toast.
                val disposable = PayRepo.pay(
                    productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT"
                ).subscribe({
                    if (it != null) {
                        if (it.code == 0) {
                            it.data?.let { data ->
                                FzPref.unpaidType = "WECHAT"
                                // PayReceiver ignores the payment broadcast unless wechatPayType
                                // is 1, so this must be set before the request is sent.
                                FzApp.instance.wechatPayType = 1
                                data.body?.let { dt ->
                                    val jsonObject = JSONObject(dt)
                                    val appid = jsonObject.getString("appid")
                                    val partnerid = jsonObject.getString("partnerid")
                                    val prepayid = jsonObject.getString("prepayid")
                                    val noncestr = jsonObject.getString("noncestr")
                                    val timestamp = jsonObject.getString("timestamp")
                                    val packageStr = jsonObject.getString("package")
                                    val sign = jsonObject.getString("sign")

                                    Log.d(
                                        TAG,
                                        "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr sign:$sign"
                                    )

                                    val request = PayReq()
                                    request.appId = appid
                                    request.partnerId = partnerid
                                    request.prepayId = prepayid
                                    request.nonceStr = noncestr
                                    request.timeStamp = timestamp
                                    request.packageValue = packageStr
                                    request.sign = sign

                                    // The outcome does not come back here; it arrives later as the
                                    // local broadcast handled by PayReceiver.
                                    FzApp.instance.registerWechat(request.appId)
                                    FzApp.instance.api?.sendReq(request)
                                }
                            }
                        } else {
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

    /**
     * 注册微信支付监听广播
     */
    private fun registerPayReceiver() {
        // The action string must match the one PayReceiver checks; a local broadcast is delivered
        // only within this app's process.
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * 支付宝
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        // Checked before the order is created, so no order is requested when the client is absent.
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(
            productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY"
        ).subscribe({
            if (it != null) {
                if (it.code == 0) {
                    it.data?.let { alipayData ->
                        FzPref.unpaidType = "ALIPAY"
                        // 调用签名、并支付
                        val orderStr = alipayData.body
                        orderStr?.let {
                            // payV2 blocks until the user finishes in the Alipay client, so it
                            // runs on a new thread and hands the result to mHandler instead of
                            // touching views.
                            Thread {
                                // payV2的第一个参数是签名字符串，第二个参数是是否显示加载框
                                val payResult = PayTask(this).payV2(orderStr, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = payResult
                                mHandler.sendMessage(msg)
                            }.start()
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

    /**
     * Playback resumes only when the network is up or the full video is already on disk, the two
     * sources playVideo can use.
     */
    override fun onResume() {
        super.onResume()
        videoView?.let {
            if (NetworkUtils.isNetworkConnected(this)
                || selectedSourceResult?.videoUrl?.let { url ->
                    HttpDownFileUtils.getInstance().getFile(url, Environment.DIRECTORY_MOVIES).exists()
                } == true) {
                it.start()
            }
        }
    }

    /**
     * Pauses only a playing video; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        videoView?.let {
            if (it.isPlaying) {
                Log.d(TAG, "onPause isPlaying: ${it.isPlaying}")
                it.pause()
            }
        }
    }

    /**
     * Stores the callback first, then either asks for WRITE_EXTERNAL_STORAGE or, if it is already
     * granted, calls back true at once.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        val hasWritePermission = ContextCompat.checkSelfPermission(
            this, WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
        Log.d(TAG, "requestPermission: ${hasWritePermission}")

        this.permissionCallback = permissionCallback
        // 检查是否已经获取了读写权限
        if (ContextCompat.checkSelfPermission(
                this, WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 请求读写权限
            ActivityCompat.requestPermissions(
                this, arrayOf(WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSION_CODE
            )
        } else {
            permissionCallback.onCallback(true)
        }
    }

    /**
     * Only the first permission and result are checked, matching the single permission requested;
     * empty arrays, as when the request is interrupted, count as failure.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0] == WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this, "文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }

    /**
     * Under 667 the setting counts only when the floating and lock permissions, background start
     * and a running live wallpaper all check out; if any fails nothing is saved. Under 668 only
     * the switch state is reported and the flow does not continue to the permission screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHARGE_PERMISSION_CODE) {
            val backgroundStartAllowed = RomUtils.isBackgroundStartAllowed(this)
            val liveWallpaperRunning = LiveWallpaperView.isLiveWallpaperRunning(this)
            if (PermissionPref.floatingStatus && PermissionPref.lockStatus && backgroundStartAllowed && liveWallpaperRunning) {
                // 所有权限均开启
                toast("设置成功")
                saveChargeAnimData()
            } else {
                Log.d(TAG, "onRequestPermissionsResult: ")
                toast("部分权限未开启，设置失败")
            }
        } else if (requestCode == REQUEST_CHARGE_ANIM_SWITCH_CODE) {
            if (FzPref.chargeAnimSwitch) {
                toast("充电动画开关打开成功")
            } else {
                toast("充电动画开关打开失败")
            }
        }
    }

    /**
     * Holds the tag strings that initData fills once; a tap passes the tag text to onTagClick.
     */
    private class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
        var onTagClick: ((String) -> Unit)? = null
        val data = mutableListOf<String>()

        class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            return TagHolder(
                ItemTagBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            data[position].also { tag ->
                holder.binding.text.text = tag
                // The listener is set again on each bind so a recycled holder opens the tag it now
                // shows.
                holder.binding.text.onSingleClick { onTagClick?.invoke(tag) }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    /**
     * Pairs with registerPayReceiver in onCreate so the receiver does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Inner so it can reach binding, selectedSourceResult and mHandler when a WeChat result
     * arrives.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            when (intent?.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) { // 充电动画
                        // A missing errCode defaults to 100, which falls to the else branch and
                        // shows the payment-error toast.
                        val errorCode = intent.getIntExtra("errCode", 100)
                        when (errorCode) {
                            // 0 repeats the Alipay success handling: refresh after 2000 ms, mark
                            // as bought, show the label and set RESULT_OK; -2 is treated as
                            // cancelled and -1 as an error.
                            0 -> {
                                toast("支付成功", Toast.LENGTH_LONG)
                                mHandler.postDelayed({
                                    // 微信支付成功后，延迟两个秒后，再次获取用户信息
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    refreshUserInfo()
                                }, 2000)
                                selectedSourceResult?.haveBuyWall = true
                                binding.tvBought.visibility = View.VISIBLE
                                setResult(Activity.RESULT_OK)
                            }

                            -1 -> {
                                toast("支付异常", Toast.LENGTH_LONG)
                            }

                            -2 -> {
                                toast("取消支付", Toast.LENGTH_LONG)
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
     * Answer to requestPermission: true when the permission was already held or has just been
     * granted, false after a refused request.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }
}
