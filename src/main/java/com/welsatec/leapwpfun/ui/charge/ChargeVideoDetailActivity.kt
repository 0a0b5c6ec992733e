/*
 * Plays one charging-animation video, lets the user like it, and turns it into the device's
 * charging animation or a gallery download once access rules are met. Both action buttons follow
 * one chain: usage reports, then the storage permission, then setupChargeAnim, which picks between
 * direct unlock, an unlock dialog or a purchase dialog, then unlockFunc, which downloads the full
 * video if needed, and finally startSetup and onActivityResult, which save the item to FzPref.
 * Purchases go through WeChat, whose result comes back as a local broadcast to PayReceiver, or
 * Alipay, whose blocking call runs on a worker thread and posts its result to mHandler. The shared
 * state is selectedSourceResult: like, buy and save steps read or change it, and
 * permissionCallback carries a pending permission outcome.
 */
package com.welsatec.leapwpfun.ui.charge

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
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
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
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
import com.welsatec.leapwpfun.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.VideoHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.DownloadDialog
import com.welsatec.leapwpfun.ui.dialog.PayDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.DisplayUtil
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.RomUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.getPicCount
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.showCustomToast
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import com.tencent.mm.opensdk.modelpay.PayReq
import org.json.JSONObject
import java.io.File
import java.util.Calendar

/**
 * Needs a SourceListResult under the "result" extra. Without it nothing is bound, no video is
 * created, and setupChargeAnim and saveChargeAnimData do nothing because selectedSourceResult
 * stays null.
 */
class ChargeVideoDetailActivity :BaseActivity() {
    /**
     * Created on first use. getVideo is looked up by videoUrl, and a row is inserted only in the
     * unlock dialog's ad-close handler, so a found row lets setupChargeAnim skip that dialog.
     */
    private val videoHelper by lazy {
        VideoHelper(this)
    }
    private var categoryData: CategoryData?=null
    /**
     * Lazy, so it is computed at most once per activity instance, and every insertVideo call from
     * this screen stores the same value.
     */
    private val currDateStr by lazy {
        currDateStr()
    }
    /**
     * The item on screen. The like toggle, collect's error path and both payment-success paths
     * change it in place, and saveChargeAnimData serializes its current state.
     */
    var selectedSourceResult: SourceListResult? = null
    private var videoView: CustomVideoView? = null
    private var downloadDialog: DownloadDialog? = null
    /**
     * Keeps the callback from the latest requestPermission call so onRequestPermissionsResult can
     * answer it. A newer request overwrites an older pending one.
     */
    private var permissionCallback: PermissionCallback? = null
    /**
     * The first code matches only in onRequestPermissionsResult. The other two tell apart the two
     * screens that startSetup launches for a result.
     */
    private val REQUEST_PERMISSION_CODE = 666
    private val REQUEST_CHARGE_PERMISSION_CODE = 667
    private val REQUEST_CHARGE_ANIM_SWITCH_CODE = 668
    /**
     * Registered in onCreate and unregistered in onDestroy, so WeChat results are heard only while
     * this activity exists.
     */
    private var payReceiver: PayReceiver? = null
    private var unlockDialog: UnlockDialog? = null

    /**
     * Inflated without a parent on first access.
     */
    override val binding: ActivityChargeVideoDetailBinding by lazy {
        ActivityChargeVideoDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Date labels and layout are set first. The pay receiver is registered before any purchase can
     * start. Intent data is read last, because initData and initVideo need the bound views and
     * click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mob.chargeDetailStatistics(this)
        Mob.enterDetailStatistics(this)


        // Clock and date texts are filled once and do not update while the screen stays open.
        val nowTime = DateUtils.getHourMinute()
        binding.tvTime.text = nowTime
        binding.tvSolarCalendar.text = DateUtils.getMonthDay() + "  " + DateUtils.getDayOfWeek()
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so March comes back as 2 and is passed to getLunar2 as
        // "3".
        val month = calendar[Calendar.MONTH] + 1
        val date = calendar[Calendar.DATE]
       val lunar = DateUtils.getLunar2(year.toString(), month.toString(), date.toString())
        binding.tvLunarCalendar.text=lunar


        // Scales a 660 px margin from a 2400 px tall reference screen. For example, a 1920 px
        // screen gives 1920 / 2400.0 * 660 = 528. The float literal matters, because integer
        // division would give 1920 / 2400 = 0 and a zero margin.
        val bottomMarginVal = (DisplayUtil.getScreenHeight() / 2400.0f * 660).toInt()
        Log.d(TAG, "bottomMarginVal: $bottomMarginVal")

        // The params object is assigned back so the view picks up the changed margin.
        val layoutParams = binding.llBattery.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomMarginVal
        binding.llBattery.layoutParams = layoutParams
        registerPayReceiver()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Download-only path. Inside id?.apply, this is the id string, so all three reports use
        // the item id. It then asks for storage permission, and a grant leads to
        // setupChargeAnim(true), which ends in a gallery save instead of the setup screens.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View) {
                selectedSourceResult?.apply {
                    id?.apply {
                        report(this, 16)
                        reportUseAnyFunc(this)
                        reportDtWp(selectedSourceResult!!.wallType,this,selectedSourceResult!!.cateId!!)
                    }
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
        // Same reports and permission step as the original-file button, plus three Mob events. It
        // calls setupChargeAnim(false), so a finished unlock goes on to startSetup.
        binding.llChargeAnim.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View) {
                Mob.click(this@ChargeVideoDetailActivity,"charge_show_click")
                Mob.useFuncStatistics(this@ChargeVideoDetailActivity)
                Mob.threeTimesFuncStatistics(this@ChargeVideoDetailActivity)
                selectedSourceResult?.apply {
                    id?.apply {
                        report(this, 16)
                        reportUseAnyFunc(this)
                        reportDtWp(selectedSourceResult!!.wallType,this,selectedSourceResult!!.cateId!!)
                    }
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
        // Optional. Its id is only used as the first column when the unlock dialog's ad-close
        // handler stores the video through videoHelper.
        if (intent.getSerializableExtra("category") != null) {
          val data = intent.getSerializableExtra(
                "category"
            ) as CategoryData
            categoryData = data
        }
        // Sends a report with type 18 as soon as the item arrives, but only if it has an id. The
        // same object is then shared with initData and initVideo, so their changes show in
        // selectedSourceResult.
        if (intent.getSerializableExtra("result") != null) {
            val result = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult = result
            result.id?.let { report(it, 18) }
            initData(selectedSourceResult!!)
            initVideo(selectedSourceResult!!)
        }

        lifecycleScope.launchWhenCreated {
        }
        showEnterDetailCpAd()
    }

    /**
     * Binds the item's static fields and sets up the like toggle, badges and keyword tags. It
     * changes result directly, and that is the same object as selectedSourceResult.
     */
    private fun initData(result: SourceListResult) {
        result.coverUrl?.apply {
            // The cover sits under the video view until the first info event sets its alpha to 0.
            GlideApp.with(binding.imgThumb.context).load(this).into(binding.imgThumb)
        }
        result.headimgurl?.apply {
            GlideApp.with(binding.ivAvatar.context)
                .load(this).placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(
                    MultiTransformation(
                        CircleCrop()
                    )
                )
                .into(binding.ivAvatar)
        }
        binding.tvLikeCount.text = getPicCount(result.collectNum)
        binding.tvUsedCount.text = "${getPicCount(result.useNum)}\n使用过"
        binding.animationView.setAnimation("like.json")
        // Optimistic toggle: the count and color change before the server replies, and collect
        // reverts them on a network error. For example, collectNum 5 and not collected shows 6 and
        // sends true; a failed call puts it back to 5. isCollect is flipped after either branch,
        // even when id is null and no request was sent.
        binding.rlLike.setOnClickListener {
            if (result.isCollect) {
                Mob.click(this,"dynamic_cancel_collect")
                result.id?.apply {
                    result.collectNum -= 1
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType,this,result.cateId!!,false)
                }
                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else {
                Mob.click(this,"dynamic_collect")
                result.id?.apply {
                    result.collectNum += 1
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType,this,result.cateId!!,true)
                }
                binding.animationView.visibility = View.VISIBLE
                // Old listeners are removed before adding one, so repeated likes do not stack end
                // handlers. The row stays unclickable from playAnimation until onAnimationEnd
                // makes it clickable again.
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
                binding.rlLike.isClickable = false
                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            }
            result.isCollect = !result.isCollect
        }
        // The starting color follows the server's isCollect value, before any tap.
        if (result.isCollect) {
            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {
            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }
        // The VIP badge is hidden for useAccess 1. Any other value shows it only while
        // commonAdEnabled() is true. The bought badge likewise needs both haveBuyWall and ads
        // enabled.
        binding.picVip.visibility = when (result.useAccess) {
            1 -> View.GONE
            else -> if (commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.tvBought.visibility = when (result.haveBuyWall) {
            true -> if (commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            false -> View.GONE
        }
        result.title?.apply {
            Log.d(TAG, "title: $title")
            binding.tvTitle.text = this
        }

        // Loads phoneShell's guideImage. A tap only logs a Mob event and shows a toast.
        GlideApp.with(this).load(FzApp.instance.phoneShell?.guideImage)
            .into(binding.icShell)
        binding.icShell.onSingleClick {
            Mob.click(this, false, "peripheral_products_click")
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }
        //标签显示
        val tagList = result.keywords?.split(",")
        // Tag spacing is 10 dp turned into pixels, for example 30 px at density 3.
        binding.rvTag.layoutManager =
            FlowLayoutManager(RecyclerView.VERTICAL, (density * 10).toInt(), (density * 10).toInt())
        val tagAdapter = TagAdapter()
        tagAdapter.onTagClick = {
            startActivity(Intent(this,SearchActivity2::class.java)
                .putExtra("keyword",it))
        }
        // Null keywords give no tags. An empty string still splits into one empty tag. The adapter
        // is attached after filling, so no change notification is needed.
        tagAdapter.data.addAll(tagList?: mutableListOf())
        binding.rvTag.adapter = tagAdapter
    }

    /**
     * Built in code: width -1 (match parent), height -2 (wrap content), centered. playVideo then
     * sets its source and listeners.
     */
    private fun initVideo(result: SourceListResult) {
        videoView = CustomVideoView(this)
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        layoutParams.gravity = Gravity.CENTER
        videoView?.layoutParams = layoutParams
        binding.container.addView(videoView)
        playVideo(result)
    }

    /**
     * Chooses the source by checking for the full downloaded file (videoUrl under the Movies
     * directory). If it is missing, thumbVideoUrl is streamed through the app's caching proxy.
     * unlockFunc calls this again after a download so playback switches to the local file.
     * Listeners are set again on each call.
     */
    private fun playVideo(result: SourceListResult) {
        try {
            var localPath =
                HttpDownFileUtils.getInstance().getFile(result.videoUrl, Environment.DIRECTORY_MOVIES)
            Log.d(TAG, "exists: ${localPath.exists()}")
            // The button label shows whether the full file is already on disk.
            if (localPath.exists()) {
                binding.tvOriginalVideo.text = "已下载"
                Log.d(TAG, "加载本地视频文件: ${localPath.absolutePath}")
                videoView?.setVideoURI(Uri.parse(localPath.absolutePath))
            } else {
                binding.tvOriginalVideo.text = "下载原图"
                Log.d(TAG, "加载网络视频文件: ${result.thumbVideoUrl}")
                // With no proxy, no path is set and the loading view is left as it is. With a
                // proxy, the spinner shows only while thumbVideoUrl is not yet cached.
                val httpProxyCacheServer = FzApp.instance.getProxy(this)
                val proxyUrl =
                    if (httpProxyCacheServer == null) null else httpProxyCacheServer!!.getProxyUrl(
                        result.thumbVideoUrl
                    )
                if (proxyUrl != null) {
                    videoView?.setVideoPath(proxyUrl)
                }
                if (httpProxyCacheServer != null) {
                    if (httpProxyCacheServer.isCached(result.thumbVideoUrl)) {
                        binding.llLoadingView.visibility = View.GONE
                        binding.loadingView.cancelAnimation()
                    } else {
                        binding.llLoadingView.visibility = View.VISIBLE
                        binding.loadingView.playAnimation()
                    }
                }

            }
            // A one-slot array lets the info listener lambda store the MediaPlayer it receives.
            val mediaPlayerArr: Array<MediaPlayer?> = arrayOfNulls(1)
            videoView?.setOnPreparedListener {
                binding.llLoadingView.visibility = View.GONE
                binding.loadingView.cancelAnimation()
            }
            // Every info event lowers the volume to 0.3, hides the cover at once and resizes the
            // view to the video's size when the size is known. Returning false leaves the event
            // unconsumed.
            videoView?.setOnInfoListener { mp, what, extra ->
                mp.setVolume(0.3f, 0.3f)
                mediaPlayerArr[0] = mp
                binding.imgThumb.animate().alpha(0.0f).setDuration(0).start()
                if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                    videoView?.setMeasure(mp.videoWidth, mp.videoHeight)
                    videoView?.requestLayout()
                }
                false
            }
            // Restarting on completion makes the clip loop.
            videoView?.setOnCompletionListener { videoView!!.start() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, which would restart playback.
            videoView?.setOnErrorListener { mp, what, extra ->
                videoView!!.stopPlayback()
                true
            }
            videoView?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The success toast appears only when errorCode is 0. A reply with a non-zero code keeps the
     * optimistic UI. Only a thrown error undoes it through selectedSourceResult. For example, a
     * failed collect (true) sets isCollect back to false, lowers the count by one and turns the
     * icon white.
     */
    private fun collect(wallType:Int,wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable =  PicRepo.collectPic(wallType,wallId, categoryId, isCollect)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    when (isCollect) {
                        true -> toast("收藏成功")
                        false -> toast("取消收藏")
                    }
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                selectedSourceResult?.let { result ->
                    result.isCollect = !isCollect
                    result.collectNum = if (isCollect) result.collectNum.minus(1) else result.collectNum.plus(1)
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    binding.ivLike.setTextColor(resources.getColor(if (isCollect) R.color.white else R.color.color_FF0041))
                }
            })
        addRequest(disposable)
    }


    /**
     * Fire-and-forget report tagged with a numeric type. Its outcome is only logged.
     */
    private fun report(picId:String,type:Int) {
        val disposable =  PicRepo.dataReport(picId,type)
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
     * Sent until one call succeeds: the ReportPref flag is set only on errorCode 0, so failures
     * are retried on later taps. Taps made before the first reply can each send.
     */
    private fun reportUseAnyFunc(picId:String) {
        if (!ReportPref.reportAnyFunc) {
            val disposable =  PicRepo.dataReport(picId,7)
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
     * Unlike the flagged reports, this one goes out on every button tap.
     */
    private fun reportDtWp(wallType:Int, wallId: String, categoryId: String) {
        val disposable =  PicRepo.wpUseReport(wallType, wallId, categoryId)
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
     * Same once-until-success pattern as reportUseAnyFunc, tracked by its own ReportPref flag and
     * sent with type 12.
     */
    private fun reportDtUnlockFunc(picId:String) {

        //    解锁功能上报
        if (!ReportPref.reportDtUnlockFunc) {
            val disposable =  PicRepo.dataReport(picId,12)
                .subscribe({
                    if (it.errorCode == 0) {
                        ReportPref.reportDtUnlockFunc = true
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
     * Access gate. With ads off, it unlocks at once. With useAccess 1, members, buyers and items
     * with a saved videoHelper row unlock directly, and others get the unlock dialog. With
     * useAccess 2 or 3, members and buyers unlock and others get the VIP-or-buy dialog. Any other
     * useAccess does nothing.
     */
    fun setupChargeAnim(isDownload: Boolean) {
        selectedSourceResult?.apply {
            //广告开关是否开启
            if (commonAdEnabled()) {
                when (useAccess) {

                    1 -> {
                        if (commonAdEnabled()) {
                            if (isMember() || haveBuyWall) {
                                unlockFunc(isDownload, this)
                            } else {
                                var existVideo = videoHelper.getVideo(videoUrl!!)
                                if (existVideo == null) {
                                    // Built with the current item. The three handlers below decide
                                    // what each dialog outcome does.
                                    unlockDialog =
                                        UnlockDialog.newInstance(
                                            2,
                                            "dd_unlock_dt_qpsp_code_ks",
                                            "dd_unlock_dt_jlsp_code_ks",
                                            this
                                        )
                                    unlockDialog?.apply {
                                        // The video handler only sends reports. The actual unlock
                                        // happens in setOnAdClose, which first stores the row so
                                        // later visits skip the dialog, then calls unlockFunc.
                                        setOnVideoUnlock {
                                            report(selectedSourceResult!!.id!!,13)
                                            reportDtUnlockFunc(selectedSourceResult!!.id!!)
                                        }
                                        // The paid option reports the unlock, then goes through
                                        // checkLogin with the item the dialog hands back.
                                        setOnMoneyUnlock {
                                            report(selectedSourceResult!!.id!!,13)
                                            reportDtUnlockFunc(selectedSourceResult!!.id!!)
                                            checkLogin(it)
                                        }
                                        setOnAdClose {
                                            videoHelper.insertVideo(
                                                categoryData?.id, selectedSourceResult!!.id,
                                                selectedSourceResult!!.thumbUrl!!,selectedSourceResult!!.coverUrl!!,
                                                selectedSourceResult!!.thumbVideoUrl!!, selectedSourceResult!!.videoUrl!!,
                                                1,
                                                currDateStr
                                            )
                                            unlockFunc(isDownload, selectedSourceResult!!)
                                        }
                                        show(supportFragmentManager, "VideoUnlockDialog")
                                    }
                                } else {
                                    unlockFunc(isDownload, this)
                                }
                            }
                        } else {
                            unlockFunc(isDownload, this)
                        }
                    }
                    // Both buttons lead to checkLogin and then the payment dialog. A finished
                    // payment sets haveBuyWall, so the next tap passes this check.
                    2, 3 -> {
                        if (isMember() || haveBuyWall) {
                            unlockFunc(isDownload, this)
                        } else {
                            val vipOrBuyDialog = VipOrBuyDialog.newInstance(this)
                            vipOrBuyDialog.setOnMemberBuy {
                                checkLogin(it)
                            }
                            vipOrBuyDialog.setOnClickBuy {

                                checkLogin(it)
                            }
                            vipOrBuyDialog.show(supportFragmentManager, "vip_or_buy")
                        }

                    }
                    else -> {

                    }
                }
            } else {
                unlockFunc(isDownload, this)
            }
        }

    }

    /**
     * If the full file already exists, it either goes to setup or shows a toast that it is already
     * HD. Otherwise it shows a progress dialog and downloads videoUrl into the Movies directory,
     * reporting back on the UI thread.
     */
    private fun unlockFunc(isJustDownload: Boolean, result: SourceListResult) {
        var localPath =
            HttpDownFileUtils.getInstance().getFile(result.videoUrl, Environment.DIRECTORY_MOVIES)
        Log.d(TAG, "path: ${localPath.absolutePath} isExist: ${localPath.exists()}")
        if (localPath.exists()) {
            if (!isJustDownload) {
                startSetup()
            } else {
                showCustomToast(this, "目前已经是高清视频")
            }
        } else {
            Log.d(TAG, "videoUrl: ${result.videoUrl}")
            downloadDialog = DownloadDialog()
            downloadDialog?.show(supportFragmentManager, "download")
            HttpDownFileUtils.getInstance()
                .downFileFromServiceToLocalDir(
                    result.videoUrl,
                    Environment.DIRECTORY_MOVIES,
                    true,
                    false
                ) { i, data, progress, current, total ->
                    runOnUiThread {
                        // Each status updates the progress first. Statuses other than 1 with a
                        // File, or -1, only move the bar and leave the dialog open.
                        downloadDialog?.refreshProgress(progress)
                        // 状态 1 表示下载完成
                        if (i == 1 && data is File) {
                            Log.d(TAG, "file length: ${data.length()}")
                            downloadDialog?.dismissAllowingStateLoss()
                            Log.d(TAG, "file absolutePath: ${data.absolutePath}")
                            // Replays from the new local file and changes the label before either
                            // follow-up action.
                            playVideo(result)
                            when (isJustDownload) {
                                true -> {
                                    toast("已下载到${data.absolutePath}", 1)
                                    // Registers the file path in MediaStore's DATA column so
                                    // gallery apps can list the download.
                                    var values = ContentValues()
                                    values.put(MediaStore.Video.Media.DATA, data.absolutePath)
                                    contentResolver.insert(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        values
                                    )
                                }
                                false -> {
                                    startSetup()
                                }
                            }
                        } else if (i == -1) {
                            downloadDialog?.dismissAllowingStateLoss()
                            toast("网络异常，请检查设置后重试")
                        }
                    }

                }
        }
    }

    /**
     * With the charge-animation switch on, it opens PermissionActivity with serviceType 2 and
     * checks the result in onActivityResult. With the switch off, it opens SettingActivity. That
     * result only reports the switch state and does not go on to setup, so the user has to tap
     * again.
     */
    private fun startSetup() {
        if (FzPref.chargeAnimSwitch) {
            startActivityForResult(
                Intent(
                    this,
                    PermissionActivity::class.java
                ).putExtra("serviceType", 2),
                REQUEST_CHARGE_PERMISSION_CODE
            )
        } else {
            startActivityForResult(
                Intent(
                    this,
                    SettingActivity::class.java
                ),
                REQUEST_CHARGE_ANIM_SWITCH_CODE
            )
        }
    }

    /**
     * Saves the whole current item as JSON, including any like and purchase changes made on this
     * screen. Does nothing when no item is selected.
     */
    private fun saveChargeAnimData() {
        selectedSourceResult?.apply {
            val data = Gson().toJson(this)
            FzPref.chargeAnimData = data
        }
    }

    /**
     * Gson returns null for a null or empty stored string, and that, like userType 0, sends the
     * user to login. Any other userType opens the payment dialog.
     */
    private fun checkLogin(it: SourceListResult) {
        val userBean = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        when (userBean?.userType ?: 0) {
            0 -> startActivity(Intent(this, LoginActivity::class.java))
            else -> {
                showMemberPayDialog(it)

            }
        }
    }

    /**
     * Both payment options pass productId and orderTypeId of the item the dialog was opened for.
     */
    private fun showMemberPayDialog(it: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(it.productId!!,it.orderTypeId!!)
        }
        payDialog.setOnAlipay {
            alipay(it.productId!!,it.orderTypeId!!)

        }
        payDialog.show(supportFragmentManager,"PayDialog")
    }

    /**
     * Needs the app's WeChat API object and an installed WeChat client. The server builds the
     * order, and its body JSON fields are copied into a PayReq. The outcome does not come back
     * here: it arrives later as a local broadcast handled by PayReceiver.
     */
    private fun wechatPay(productId:Int,OrderTypeId:Int) {
        val api = FzApp.instance.api
        api?.apply {
            when (isWXAppInstalled) {
                true -> {
                    val  disposable = PayRepo.pay(
                        productId,
                        OrderTypeId,
                        FzPref.reportInfoUnionId,
                        "WECHAT"
                    ).subscribe({ result->
                        run {
                            result?.apply {
                                if (code == 0) {
                                    data?.apply {
                                        FzPref.unpaidType = "WECHAT"
                                        // PayReceiver acts only when this is 1, so this marks the
                                        // next WeChat result as belonging to this purchase flow.
                                        FzApp.instance.wechatPayType = 1
                                        body?.let {
                                            val jsonResult = JSONObject(it)
                                            val appId = jsonResult.getString("appid")
                                            val partnerId = jsonResult.getString("partnerid")
                                            val prepayId = jsonResult.getString("prepayid")
                                            val nonceStr = jsonResult.getString("noncestr")
                                            val timeStamp = jsonResult.getString("timestamp")
                                            val packageStr = jsonResult.getString("package")
                                            val sign = jsonResult.getString("sign")
                                            Log.d(
                                                TAG,
                                                "appid: $appId partnerid:${partnerId}"
                                            )
                                            val request = PayReq()
                                            // Inside apply, this is the PayReq, so the filled
                                            // request is what sendReq gets.
                                            request?.apply {
                                                request.appId = appId
                                                request.partnerId = partnerId
                                                request.prepayId = prepayId
                                                request.nonceStr = nonceStr
                                                request.timeStamp = timeStamp
                                                request.packageValue = packageStr
                                                request.sign = sign
                                                FzApp.instance.api?.sendReq(this)
                                            }
                                        }
                                    }
                                } else {
                                    toast("微信支付异常: $code")
                                }
                            }

                            }
                    },{
                        Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                    })
                    addRequest(disposable)
                }
                false -> toast("请先安装微信客户端")
            }
        }
    }

    /**
     * The action string must match the one PayReceiver checks. Local registration means only
     * in-process broadcasts reach it.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.apply {
            LocalBroadcastManager.getInstance(this@ChargeVideoDetailActivity)
                .unregisterReceiver(this)
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler, so the UI updates happen back on the thread that created the handler.
     */
    private fun alipay(productId:Int,OrderTypeId:Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
       val disposable =  PayRepo.pay(productId, OrderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({ result ->
                run {
                    result?.apply {
                        if (code == 0) {
                            data?.apply {
                                FzPref.unpaidType = "ALIPAY"
                                body?.let {
                                    val runnable: Runnable = Runnable {
                                        val alipay = PayTask(this@ChargeVideoDetailActivity)
                                        val result = alipay.payV2(it, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }
                                    val payThread = Thread(runnable)
                                    payThread.start()
                                }
                            }
                        } else {
                            toast("支付宝支付异常: $code")
                        }
                    }
                }
            },{
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * The what value that tags Alipay result messages for mHandler.
     */
    private val SDK_PAY_FLAG = 1

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The Alipay result map is wrapped in AlipayResult, and only its resultStatus
                    // decides the outcome.
                    val resultMap = msg.obj as Map<String, String>
                    val alipayResult = AlipayResult(resultMap)
                    val resultCode = alipayResult.result
                    val resultStatus = alipayResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    when (resultStatus) {
                        "9000" -> {
                            Log.d(TAG, "支付宝支付成功: ")
                            // Success clears the pending-method marker, refreshes user info after
                            // 2000 ms, marks the item bought so setupChargeAnim lets it through,
                            // and sets RESULT_OK for the calling screen.
                            FzPref.unpaidType = ""
                            toast("支付成功")
                            //支付成功
                            postDelayed({
                                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                refreshUserInfo()
                            },2000)
                            selectedSourceResult?.haveBuyWall = true
                            binding.tvBought.visibility = View.VISIBLE
                            setResult(Activity.RESULT_OK)
                        }
                        else -> {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                                toast("支付失败")
                            }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Restarts playback only when the network is up or the full video is on disk. Offline, a
     * streamed preview stays paused, even if the proxy has cached it.
     */
    override fun onResume() {
        super.onResume()
                videoView?.apply {
                    if (NetworkUtils.isNetworkConnected(this@ChargeVideoDetailActivity)
                        || selectedSourceResult?.let {
                            HttpDownFileUtils.getInstance().getFile(it.videoUrl, Environment.DIRECTORY_MOVIES).exists()
                        } == true) {
                        start()
                    }
                }
    }

    /**
     * Pauses only a playing video, so onResume's start() picks up from the same position.
     */
    override fun onPause() {
        super.onPause()
        videoView?.apply {
            if (isPlaying) {
                Log.d(TAG, "onPause isPlaying: $isPlaying")
                pause()
            }
        }
    }

    /**
     * Stores the callback before the check. If the permission is already granted, the callback
     * runs at once on this call stack; otherwise the answer comes later through
     * onRequestPermissionsResult.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(TAG, "requestPermission: ${ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=0}")
        this.permissionCallback = permissionCallback
        when(ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            PackageManager.PERMISSION_GRANTED->{
                permissionCallback.onCallback(true)
            }
            else->{
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ,),
                    REQUEST_PERMISSION_CODE)
            }
        }
    }

    /**
     * Only the storage request code is handled. getOrNull makes empty arrays, as from a cancelled
     * request, count as a denial, which shows a toast and calls back with false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> if (permissions.getOrNull(0) == Manifest.permission.WRITE_EXTERNAL_STORAGE
                && grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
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

    /**
     * true means storage write permission is held. Both callers continue only on true.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * resultCode is ignored. Success is judged by reading the current state again. The permission
     * screen's result saves the item only when the floating and lock permissions, background start
     * and the live wallpaper are all active. Any one missing shows a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHARGE_PERMISSION_CODE -> {
                val ifBackgroundStartLegal = RomUtils.isBackgroundStartAllowed(this)
                val isLiveWallpaperRunning = LiveWallpaperView.isLiveWallpaperRunning(this)
                if (PermissionPref.floatingStatus
                    && PermissionPref.lockStatus
                    && ifBackgroundStartLegal
                    && isLiveWallpaperRunning
                ) {
                    toast("设置成功")
                    saveChargeAnimData()
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: ")
                    toast("部分权限未开启，设置失败")
                }
            }
            // Only reports whether the switch is now on. The user must tap the button again to go
            // on.
            REQUEST_CHARGE_ANIM_SWITCH_CODE -> {
                if (FzPref.chargeAnimSwitch) {
                    toast("充电动画开关打开成功")
                } else {
                    toast("充电动画开关打开失败")
                }
            }
        }
    }

    /**
     * Undoes the registration from onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Inner, so it can update binding and selectedSourceResult. A missing errCode defaults to 100
     * and falls to the generic failure toast. Success mirrors the Alipay path: delayed user
     * refresh, bought flag, badge and RESULT_OK.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.toString()}.action")
            if (intent.action == "com.welsatec.leapwpfun.wechat.pay" && FzApp.instance.wechatPayType == 1) {
                when (intent.getIntExtra("errCode", 100)) {
                    0 -> {
                        //支付成功
                        toast("支付成功", 1)
                        mHandler.postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            refreshUserInfo()
                        },2000)
                        selectedSourceResult?.haveBuyWall = true
                        binding.tvBought.visibility = View.VISIBLE
                        setResult(Activity.RESULT_OK)
                    }
                    -1 -> {
                        toast("支付异常", 1)
                    }
                    -2 -> {
                        toast("取消支付", 1)
                    }
                    else -> {
                        toast("支付异常", 1)
                    }
                }
            }
        }

    }

    /**
     * Shows keyword chips. The list is filled once in initData before the adapter is attached.
     */
    private class TagAdapter:RecyclerView.Adapter<TagAdapter.TagHolder>() {
        var onTagClick:((keyword:String)->Unit)?=null
        val data = ArrayList<String>()

        class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context),
                parent,false)
           return TagHolder(binding)
        }

        override fun onBindViewHolder(
            holder: TagHolder,
            position: Int
        ) {
           val tagName = data[position]
            holder.binding.tv.text = tagName
            // The listener is set again on every bind, so a recycled holder always passes its
            // current tag text to onTagClick, which opens search with that keyword.
            holder.binding.tv.onSingleClick {
                onTagClick?.invoke(tagName)
            }

        }

        override fun getItemCount(): Int {
           return data.size
        }
    }
}
