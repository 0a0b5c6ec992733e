/*
 * Shows one wallpaper, passed in the launching Intent, on a charge-screen style preview with
 * clock, lunar date, like count, usage count and keyword tags. It lets the user either save the
 * original image to the gallery or set it as the charging animation. Both actions run through
 * setupChargeAnim, which decides whether the item is free, needs an ad unlock or needs a purchase.
 * savePicture then reuses or creates a compressed local copy whose path FzPref keeps under the
 * original image URL. Purchases go through PayDialog to WeChat Pay or Alipay, and both payment
 * results mark selectedSourceResult as bought, the state every path here reads and changes.
 */
package com.welsatec.leapwpfun.ui.charge

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.PermissionPref
import com.welsatec.leapwpfun.config.ReportPref
import com.welsatec.leapwpfun.databinding.ActivityChargePicDetailBinding
import com.welsatec.leapwpfun.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.PictureHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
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
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.RomUtils
import com.welsatec.leapwpfun.utils.getDensity
import com.welsatec.leapwpfun.utils.getPicCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.getScreenWidth
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.leapwpfun.utils.showCustomToast
import com.welsatec.leapwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zxy.tiny.Tiny

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * The result is set to RESULT_OK after a like or unlike response arrives or a payment succeeds. A
 * caller started for result can then see that the item changed.
 */
class ChargePicDetailActivity : BaseActivity() {
    /**
     * Created on first use. It holds the local records of unlocked originals that setupChargeAnim
     * checks and that the ad-close handler adds to.
     */
    private val pictureHelper by lazy { PictureHelper(this) }
    /**
     * Today's date as yyyy-MM-dd, computed once on first use and stored with each unlock record.
     * It does not change if the activity stays open past midnight.
     */
    private val currDateStr by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) }

    /**
     * The three request codes are distinct, so onRequestPermissionsResult and onActivityResult can
     * tell which request is returning.
     */
    private val REQUEST_PERMISSION_CODE: Int = 666
    private val REQUEST_CHARGE_PERMISSION_CODE: Int = 667
    private val REQUEST_CHARGE_ANIM_SWITCH_CODE: Int = 668

    override val binding by lazy { ActivityChargePicDetailBinding.inflate(LayoutInflater.from(this)) }
    /**
     * Taken from the "result" extra. When that extra is absent it stays null, initData never runs,
     * and both buttons only ask for permission and then do nothing.
     */
    var selectedSourceResult: SourceListResult? = null
    /**
     * Taken from the "category" extra. Only its id is used, when an ad unlock is recorded.
     */
    private var categoryData: CategoryData? = null
    private var unlockDialog: UnlockDialog? = null


    /**
     * The pay receiver is registered here, before any purchase can start. initData runs only when
     * the "result" extra is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mob.chargeDetailStatistics(this)
        Mob.enterDetailStatistics(this)
        binding.tvTime.text = DateUtils.getHourMinute()

        binding.tvSolarCalendar.text = DateUtils.getMonthDay() + "  " + DateUtils.getDayOfWeek()

        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so January gives 0 and is passed to the lunar lookup as 1.
        // All three parts are passed as strings.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val lunarInfo = DateUtils.getLunar2(year.toString(), month.toString(), day.toString())
        binding.tvLunarCalendar.text = lunarInfo
        //设置电池信息view距底部距离
        //根据当前设备分辨率计算
        val bottomMarginVal = (DisplayUtil.screenHeight.toFloat() / 2400f * 660).toInt()
        Log.d(TAG, "bottomMarginVal: $bottomMarginVal")
        // Worked example: on a screen 1200 px high the margin is 1200 / 2400 × 660 = 330 px, and
        // on a 2400 px screen it is 660 px. Reassigning the params makes the view lay out again
        // with the new margin.
        val params = binding.llBattery.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = bottomMarginVal
        binding.llBattery.layoutParams = params

        // Paired with unregisterPayReceiver in onDestroy.
        registerPayReceiver()
        binding.ivBack.setOnClickListener { finish() }
        //查看原图
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            // Download flow: send report type 17, the one-time any-function report and the
            // wallpaper-use report. Then ask for storage permission, and only on grant call
            // setupChargeAnim(true), which ends in saving the original to the gallery.
            override fun onPreventDoubleClick(view: View) {
                // Inside this let selectedSourceResult is non-null, so the !! on it holds. cateId
                // must also be set for the wallpaper-use report.
                selectedSourceResult?.id?.let {
                    //原图查看
                    report(it, 17)

                    //统计是否至少使用过一次功能
                    reportUseAnyFunc(it)

                    //壁纸使用上报
                    reportJtWp(
                        selectedSourceResult!!.wallType,
                        it,
                        selectedSourceResult!!.cateId!!,
                    )
                }
                // The callback runs at once if permission is already granted, otherwise later from
                // onRequestPermissionsResult.
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            setupChargeAnim(true)
                        }
                    }
                })
            }

        })
        //充电动画
        binding.llChargeAnim.setOnClickListener(object : PreventDoubleListener() {
            // Sends the same reports and asks for the same permission as the download button, plus
            // click statistics. It ends in setupChargeAnim(false), which leads to startSetup
            // instead of the gallery.
            override fun onPreventDoubleClick(view: View) {
                Mob.click(this@ChargePicDetailActivity, "charge_show_click")
                Mob.useFuncStatistics(this@ChargePicDetailActivity)
                Mob.threeTimesFuncStatistics(this@ChargePicDetailActivity)

                selectedSourceResult?.id?.let {
                    //原图查看
                    report(it, 17)

                    //统计是否至少使用过一次功能
                    reportUseAnyFunc(it)

                    //壁纸使用上报
                    reportJtWp(
                        selectedSourceResult!!.wallType,
                        it,
                        selectedSourceResult!!.cateId!!,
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

        // A missing category leaves categoryData null, which only stops ad unlocks from being
        // recorded in setupChargeAnim.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult =
                intent.getSerializableExtra("result") as SourceListResult

            // Entry report, type 18, sent only when the item has an id.
            selectedSourceResult?.id?.let {
                report(it, 18)
            }

            initData(selectedSourceResult!!)
        }

        lifecycleScope.launchWhenCreated {
        }

        showEnterDetailCpAd()
    }

    /**
     * 设置充电动画
     */
    fun setupChargeAnim(isDownload: Boolean) {
        // Gate before any save; isDownload only passes through to savePicture. With ads disabled
        // everything is free, and members and buyers always go straight through. Otherwise
        // useAccess 1 needs an ad unlock unless a local record exists, 2 and 3 need membership or
        // a purchase, and any other value does nothing.
        selectedSourceResult?.let { result ->
            if (!commonAdEnabled()) {
                savePicture(isDownload, result)
            } else {
                //会员用户
                if (isMember() || result.haveBuyWall) {
                    savePicture(isDownload, result)
                } else {
                    if (commonAdEnabled()) {
                        when (result.useAccess) {
                            1 -> {
                                //判断本地是否存在原图缓存文件，如果存在不再执行解锁操作
                                if (pictureHelper.getPicture(result.oriImage!!) == null) {
                                    // No local record exists for this original URL, so the unlock
                                    // dialog is shown. The record is written only when the ad
                                    // closes.
                                    val dialog = UnlockDialog.newInstance(
                                        1,
                                        "dd_unlock_wallpaper_qpsp_code",
                                        "dd_unlock_wallpaper_jlsp_code",
                                        result,
                                    )
                                    unlockDialog = dialog
                                    // A video unlock only reports here (type 15 and the one-time
                                    // unlock report). Saving waits for setOnAdClose.
                                    dialog.setOnVideoUnlock {
                                        report(result.id!!, 15)
                                        reportJtUnlockFunc(result.id!!)
                                    }
                                    // Paying opens the login or pay flow through checkLogin and
                                    // reports the unlock immediately, before any payment
                                    // completes.
                                    dialog.setOnMoneyUnlock {
                                        checkLogin(it)
                                        report(result.id!!, 15)
                                        reportJtUnlockFunc(result.id!!)
                                    }
                                    // After the ad closes, the item is recorded as unlocked with
                                    // today's date and then saved. Without a category id no record
                                    // is written, so the dialog appears again on the next tap.
                                    dialog.setOnAdClose {
                                        categoryData?.id?.let {
                                            pictureHelper.insertPicture(
                                                it, result.id!!,
                                                result.thumbUrl!!, result.detailUrl!!,
                                                result.oriImage!!, 1, currDateStr
                                            )
                                        }
                                        savePicture(isDownload, result)
                                    }
                                    dialog.show(
                                        supportFragmentManager,
                                        "VideoUnlockDialog"
                                    )
                                } else {
                                    // A record from an earlier unlock exists, so no dialog is
                                    // shown.
                                    savePicture(isDownload, result)
                                }
                            }

                            2, 3 -> {
                                //会员用户
                                if (isMember() || result.haveBuyWall) {
                                    savePicture(isDownload, result)
                                } else {
                                    // Both buttons lead to checkLogin. A finished purchase sets
                                    // haveBuyWall, so the next tap saves directly.
                                    VipOrBuyDialog.newInstance(result)
                                        .apply {
                                            setOnMemberBuy { checkLogin(it) }
                                            setOnClickBuy { checkLogin(it) }
                                        }
                                        .show(supportFragmentManager, "vip_or_buy")
                                }
                            }
                        }
                    } else {
                        savePicture(isDownload, result)
                    }
                }
            }
        }

    }

    /**
     * Reuses the local copy when FzPref has a path for the original URL and that file is still on
     * disk. Otherwise Tiny compresses the remote original into a new file, its path is recorded,
     * the preview is refreshed and the flow continues. isDownload chooses between saving the
     * bitmap to the gallery and startSetup.
     */
    private fun savePicture(isDownload: Boolean, result: SourceListResult) {
        if (!isValidContextForGlide(this)) return
        val save = FzPref.getValueByKey(result.oriImage)
        val file = File(save)
        if (file.exists()) {
            if (isDownload) {
                // decodeFile returns null when the file cannot be decoded, and that case is
                // reported as a failed download.
                val bitmap = BitmapFactory.decodeFile(file.path)
                if (bitmap != null) saveToAlbum(bitmap) else showCustomToast(this, "下载原图失败")
            } else {
                startSetup()
            }
        } else {
            // The progress dialog is hidden first thing in the callback, on success and failure
            // alike.
            showProgressDialog()
            // ARGB_8888 at quality 90 keeps full color depth in the compressed original.
            val options = Tiny.FileCompressOptions()
            options.config = Bitmap.Config.ARGB_8888
            options.quality = 90
            Log.d(
                TAG,
                "screenWidth: ${getScreenWidth(this)} screenHeight: ${getScreenHeight(this)}"
            )
            // The original URL must be non-null here. The compress callback supplies the success
            // flag, the decoded bitmap and the output file path.
            Tiny.getInstance().source(Uri.parse(result.oriImage!!)).asFile()
                .withOptions(options).compress { isSuccess, bitmap, outfile, t ->
                    hideProgressDialog()
                    if (isSuccess) {
                        Log.d(TAG, "outfile: $outfile")
                        // Stores outfile under the original URL. This mapping is what the early
                        // branch above and refreshThumb look up.
                        FzPref.saveValueByKey(result.oriImage!!, outfile)
                        // Switches the label to "已下载" and reloads the preview from the new local
                        // file.
                        refreshThumb(result)
                        if (isDownload) {
                            saveToAlbum(bitmap)
                        } else {
                            startSetup()
                        }
                    } else {
                        showCustomToast(this, "下载原图失败")
                    }
                }
        }
    }

    /**
     * Writes the bitmap into the public DCIM folder with the "cloudwp_" prefix. Each toast goes
     * through runOnUiThread, so it shows on the main thread whichever thread calls back.
     */
    private fun saveToAlbum(bitmap: Bitmap) {
        EasyPhotos.saveBitmapToDir(
            this,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
            "cloudwp_",
            bitmap,
            true,
            object : SaveBitmapCallBack {
                override fun onSuccess(file: File?) {
                    runOnUiThread { showCustomToast(this@ChargePicDetailActivity, "下载原图成功") }
                }

                override fun onIOFailed(exception: IOException?) {
                    runOnUiThread { showCustomToast(this@ChargePicDetailActivity, "下载原图失败") }
                }

                override fun onCreateDirFailed() {
                    runOnUiThread { showCustomToast(this@ChargePicDetailActivity, "下载原图失败") }
                }
            }
        )
    }

    /**
     * When the charge animation switch is on, PermissionActivity opens with serviceType 2 and
     * onActivityResult checks the outcome. When it is off, the user goes to SettingActivity and on
     * return is only told whether the switch is now on; setup is not retried.
     */
    private fun startSetup() {
        if (FzPref.chargeAnimSwitch) {
            startActivityForResult(
                Intent(
                    this,
                    PermissionActivity::class.java
                )
                    .putExtra(
                        "serviceType",
                        2
                    ), REQUEST_CHARGE_PERMISSION_CODE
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
     * 保存当前数据到本地，用于充电动画设置展示
     */
    private fun saveChargeAnimData() {
        // Serialises the whole current item with Gson into FzPref.chargeAnimData. It is called
        // only after every check in onActivityResult has passed, and a null item leaves the stored
        // value unchanged.
        selectedSourceResult?.let {
            val chargeAnimDataStr = Gson().toJson(it)
            FzPref.chargeAnimData = chargeAnimDataStr
        }
    }

    /**
     * item is used only to open the pay dialog. The login path does not keep it, so after logging
     * in the user must start the purchase again.
     */
    private fun checkLogin(item: SourceListResult) {
        // A missing user record parses to null. Both null and userType 0 are treated as not logged
        // in and open LoginActivity.
        val userInfoBean = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfoBean == null || userInfoBean.userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(item)
        }
    }

    /**
     * Both buttons order the same product, using the productId and orderTypeId of the item.
     */
    private fun showMemberPayDialog(item: SourceListResult) {
        PayDialog.newInstance()
            .apply {
                setOnWechatPay {
                    wechatPay(item.productId, item.orderTypeId)
                }
                setOnAlipay { alipay(item.productId, item.orderTypeId) }
            }
            .show(supportFragmentManager, "PayDialog")
    }

    /**
     * Fills the views from the item and wires up the like button and the tags; called once from
     * onCreate.
     */
    private fun initData(selectedSourceResult: SourceListResult) {
        refreshThumb(selectedSourceResult)
        //用户头像
        selectedSourceResult.headimgurl?.let {
            GlideApp.with(binding.ivAvatar.context)
                .load(it)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(MultiTransformation(CircleCrop()))
                .into(binding.ivAvatar)
        }

        //点赞数量
        binding.tvLikeCount.text = getPicCount(selectedSourceResult.collectNum)
        //使用数量
        binding.tvUsedCount.text =
            "${getPicCount(selectedSourceResult.useNum)}\n使用过"
        //点赞动画
        binding.animationView.setAnimation("like.json")
        // Like toggle: the count and color change at once, before the server answers, and collect
        // rolls them back if the request fails.
        binding.rlLike.setOnClickListener {
            if (selectedSourceResult.isCollect) {
                //取消
                Mob.click(this@ChargePicDetailActivity, "dynamic_cancel_collect")
                selectedSourceResult.id?.let { wallId ->
                    selectedSourceResult.collectNum--
                    binding.tvLikeCount.text = getPicCount(selectedSourceResult.collectNum)
                    // isCollect still holds the old state here because it is flipped at the end of
                    // the listener. So !isCollect is the new state sent to the server; unliking an
                    // item whose isCollect is true sends false.
                    collect(
                        selectedSourceResult.wallType,
                        wallId,
                        selectedSourceResult.cateId!!,
                        !selectedSourceResult.isCollect
                    )
                }

                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else {
                //收藏
                Mob.click(this@ChargePicDetailActivity, "dynamic_collect")
                //点赞
                selectedSourceResult.id?.let { wallId ->
                    selectedSourceResult.collectNum++
                    binding.tvLikeCount.text = getPicCount(selectedSourceResult.collectNum)
                    collect(
                        selectedSourceResult.wallType,
                        wallId,
                        selectedSourceResult.cateId!!,
                        !selectedSourceResult.isCollect
                    )
                }

                // Listeners are cleared before one is added, so repeated likes do not stack
                // listeners on the same animation view.
                binding.animationView.visibility = View.VISIBLE
                binding.animationView.removeAllAnimatorListeners()
                binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.animationView.visibility = View.INVISIBLE
                        binding.rlLike.isClickable = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                binding.animationView.playAnimation()
                // Blocks further taps while the animation plays. onAnimationEnd hides the
                // animation and makes the row clickable again.
                binding.rlLike.isClickable = false
                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            }
            // Flipped last, so both branches above read the previous state.
            selectedSourceResult.isCollect = !selectedSourceResult.isCollect
        }
        // Sets the initial heart color from the item's saved state.
        if (selectedSourceResult.isCollect) {
            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {
            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }

        //useAccess 为 1 时不显示vip标志
        binding.picVip.visibility =
            if (selectedSourceResult.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
        //已购买的视频要显示“已购买”标识
        binding.tvBought.visibility =
            if (selectedSourceResult.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE

        binding.run {
            selectedSourceResult.title?.let {
                Log.d(TAG, "title: $title")
                tvTitle.text = it
            }
        }

        GlideApp.with(this).load(FzApp.instance.phoneShell?.guideImage).into(binding.icShell)
        binding.icShell.onSingleClick {
            Mob.click(
                this@ChargePicDetailActivity,
                false,
                "peripheral_products_click"
            )
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }

        // Both spacing arguments are 10 × density, for example 30 px at density 3.0.
        binding.rvTag.layoutManager =
            FlowLayoutManager(1, (10 * getDensity()).toInt(), (10 * getDensity()).toInt())
        val adapter = TagAdapter()
        adapter.onTagClick = { tag ->
            startActivity(
                Intent(
                    this,
                    SearchActivity2::class.java
                ).putExtra("keyword", tag)
            )
        }
        // Tags are the comma-separated keywords, so "a,b" gives two tags and null keywords give
        // none. The list is filled before the adapter is attached, so no change notification is
        // needed.
        adapter.data.addAll(selectedSourceResult.keywords?.split(",") ?: arrayListOf())
        binding.rvTag.adapter = adapter
    }

    /**
     * 初始化缩略图
     * @param result SourceListResult
     */
    private fun refreshThumb(result: SourceListResult) {
        // Without an original URL nothing is loaded at all.
        result.oriImage?.let {
            val oriFilePath = FzPref.getValueByKey(it)
            val file = File(oriFilePath)
            // When a local copy exists, it is loaded at screen size and the progress view is
            // hidden. Otherwise the detail image loads from the network with a progress view.
            if (file.exists()) {
                binding.tvOriginalPic.text = "已下载"
                binding.progressView.visibility = View.GONE
                GlideApp.with(this)
                    .load(file)
                    .apply(
                        RequestOptions()
                            .error(R.drawable.pic_list_default)
                            .placeholder(R.drawable.pic_list_default)
                            .centerCrop()
                            .override(getScreenWidth(this), getScreenHeight(this))
                    )
                    .into(binding.img)
            } else {
                binding.tvOriginalPic.text = "下载原图"
                result.detailUrl?.let {
                    binding.img
                        .error(R.drawable.pic_list_default)
                        .placeholder(R.drawable.pic_list_default)
                        .centerCrop()
                        .load(
                            it,
                            R.drawable.pic_list_default,
                            { isCompleted, percentage, _, _ ->
                                if (isCompleted) {
                                    // The callback reports the percentage until the load
                                    // completes, then the progress view is hidden.
                                    binding.progressView.visibility = View.GONE
                                } else {
                                    binding.progressView.visibility = View.VISIBLE
                                    binding.progressView.setProgress(percentage)
                                }
                            }
                        )
                }
            }
        }
    }

    /**
     * isCollect is the requested new state. A response with errorCode 0 shows a toast, and any
     * non-null response sets RESULT_OK. An error undoes the change the like listener already made.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        addRequest(
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                        }
                        setResult(RESULT_OK)
                    }
                }, {
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    selectedSourceResult?.let { result ->
                        result.isCollect = !isCollect
                        // Undoes the local change: a failed like (isCollect true) subtracts 1 and
                        // turns the heart white, while a failed unlike adds 1 and turns it red
                        // again.
                        result.collectNum = if (isCollect) result.collectNum.minus(1) else result.collectNum.plus(1)
                        binding.tvLikeCount.text = getPicCount(result.collectNum)
                        binding.ivLike.setTextColor(resources.getColor(if (isCollect) R.color.white else R.color.color_FF0041))
                    }
                })
        )
    }

    /**
     * 视频操作上报
     * @param btnId String 视频个体id
     * @param type Int 操作类型
     */
    private fun report(btnId: String, type: Int) {
        // Sends a report of the given type for this item; the outcome is only logged.
        addRequest(PicRepo.dataReport(btnId, type)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }

            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })
        )
    }

    /**
     * 上报-是否至少使用过一次功能
     * @param btnId String
     */
    private fun reportUseAnyFunc(btnId: String) {
        // Sent only until it first succeeds. The ReportPref flag is set only when errorCode is 0,
        // so a failed attempt is repeated on a later tap.
        if(!ReportPref.reportAnyFunc) {
            addRequest(PicRepo.dataReport(btnId, 7)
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
            )
        }
    }

    /**
     * 上报-集团解锁功能聚合
     * @param btnId String
     */
    private fun reportJtUnlockFunc(btnId: String) {
        // Same one-shot pattern as reportUseAnyFunc, with type 14 and its own ReportPref flag.
        if(!ReportPref.reportJtUnlockFunc) {
            addRequest(PicRepo.dataReport(btnId, 14)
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
            )
        }
    }

    /**
     * 上报-视频使用-集团聚合
     * @param wallId String
     */
    private fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        // Unlike the one-shot reports, this is sent on every tap of either button.
        addRequest(PicRepo.wpUseReport(wallType, wallId, categoryId)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }

            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })
        )
    }

    /**
     * 微信支付
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        // Nothing happens when the API object is null. When the WeChat app is missing, only a
        // toast is shown.
        FzApp.instance.api?.let {
            if (it.isWXAppInstalled) {
                addRequest(
                    PayRepo.pay(
                        productId,
                        orderTypeId,
                        FzPref.reportInfoUnionId,
                        "WECHAT"
                    )
                        .subscribe({ result ->
                            if (result != null) {
                                // On code 0 the order is marked pending as WECHAT and
                                // wechatPayType is set to 1, which PayReceiver requires before it
                                // reacts to the result broadcast.
                                if (result.code == 0) {
                                    result.data?.let {
                                        FzPref.unpaidType = "WECHAT"
                                        FzApp.instance.wechatPayType = 1
                                        //调起微信支付
                                        it.body?.let {
                                            /**
                                             * appid: 应用ID
                                             * partnerid: 商户号
                                             * prepayid: 预支付交易会话ID
                                             * noncestr: 随机字符串
                                             * timestamp: 时间戳
                                             * package: 订单详情
                                             * sign: 签名
                                             */
                                            val jsonResult = JSONObject(it)
                                            // Each field of the server's body is copied unchanged
                                            // into the PayReq below.
                                            val appid = jsonResult.getString("appid")
                                            val partnerid = jsonResult.getString("partnerid")
                                            val prepayid = jsonResult.getString("prepayid")
                                            val noncestr = jsonResult.getString("noncestr")
                                            val timestamp = jsonResult.getString("timestamp")
                                            val packageStr = jsonResult.getString("package")
                                            val sign = jsonResult.getString("sign")
                                            Log.d(
                                                TAG,
                                                "appid: $appid partnerid:$partnerid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr"
                                            )

                                            val request = PayReq()
                                            request.appId = appid;
                                            request.partnerId = partnerid;
                                            request.prepayId = prepayid;
                                            request.nonceStr = noncestr;
                                            request.timeStamp = timestamp;
                                            request.packageValue = packageStr;
                                            request.sign = sign;
                                            // The payment result does not come back here. It
                                            // arrives later as the local broadcast handled by
                                            // PayReceiver.
                                            FzApp.instance.api?.let { it.sendReq(request) }
                                        }
                                    }
                                } else {
                                    toast("微信支付异常: ${result.code}")
                                }
                            }
                        }, {
                            Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                        })
                )
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Listens only on the app's LocalBroadcastManager, for the WeChat pay action.
     */
    private fun registerPayReceiver() {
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
     * 支付宝支付
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        // Checked before creating an order, so no order is requested when Alipay is missing.
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

        addRequest(
            PayRepo.pay(
                productId,
                orderTypeId,
                FzPref.reportInfoUnionId,
                "ALIPAY"
            )
                .subscribe({ result ->
                    if (result != null) {
                        if (result.code == 0) {
                            result.data?.let {
                                // Marks the order pending as ALIPAY; mHandler clears this on
                                // success.
                                FzPref.unpaidType = "ALIPAY"
                                //调起支付宝支付
                                it.body?.let {
                                    // payV2 blocks until the payment screen finishes, so it runs
                                    // on a new thread. It hands its result map to mHandler with
                                    // the SDK_PAY_FLAG tag.
                                    Thread {
                                        val alipay = PayTask(this)
                                        val result = alipay.payV2(it, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }.start()
                                }
                            }
                        } else {
                            toast("支付宝支付异常: ${result.code}")
                        }
                    }
                }, {
                    Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
                })
        )
    }

    /**
     * Tag that marks Alipay results for mHandler.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                @Suppress("UNCHECKED_CAST")
                val payResult = AlipayResult(msg.obj as Map<String, String>)
                // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                val resultInfo = payResult.result// 同步返回需要验证的信息
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(TAG, "支付宝支付成功: ")
                    // Clears the pending pay type that alipay set.
                    FzPref.unpaidType = ""
                    toast("支付成功")
                    // User info is fetched again 2000 ms later.
                    postDelayed({
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        refreshUserInfo()
                    }, 2000)
                    // Marks the item bought and shows the bought label, so the next
                    // setupChargeAnim call saves directly.
                    selectedSourceResult?.haveBuyWall = true
                    binding.tvBought.visibility= View.VISIBLE
                    setResult(RESULT_OK)
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    toast("支付失败")
                }
            }
        }
    }

    private var permissionCallback: PermissionCallback? = null
    /**
     * Only one callback is kept, so a second request before the answer replaces the first. If
     * permission is already granted the callback runs immediately; otherwise the system dialog is
     * shown and the callback waits for onRequestPermissionsResult.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(
            TAG,
            "requestPermission: ${
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            }"
        )
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@ChargePicDetailActivity,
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
            // Only the first permission and result are checked, matching the single-permission
            // request. An empty result, as on an interrupted request, counts as denied.
            if (permissions.firstOrNull() == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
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
     * Handles the return from the two screens startSetup opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHARGE_PERMISSION_CODE) {
            val backgourndFlag = RomUtils.isBackgroundStartAllowed(this)
            val liveWallpaperFlag = LiveWallpaperView.isLiveWallpaperRunning(this)
            // Setup succeeds only when the floating and lock permissions, background start and a
            // running live wallpaper all hold. Only then is the item saved as the charge animation
            // data.
            if (PermissionPref.floatingStatus && PermissionPref.lockStatus && backgourndFlag && liveWallpaperFlag) {
                (toast("设置成功"))
                //把当前数据保存到本地
                saveChargeAnimData()
            } else {
                Log.d(TAG, "onRequestPermissionsResult: ")
                (toast("部分权限未开启，设置失败"))
            }
        } else if (requestCode == REQUEST_CHARGE_ANIM_SWITCH_CODE) {
            // Only reports the switch state; the user must tap the button again to continue setup.
            if (FzPref.chargeAnimSwitch) {
                toast("充电动画开关打开成功")
            } else {
                toast("充电动画开关打开失败")
            }
        }
    }

    /**
     * Result of a storage permission request; true means granted.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * Created in registerPayReceiver, and null until onCreate has run.
     */
    private var payReceiver: PayReceiver? = null

    /**
     * 接收微信支付回调 广播接收器
     */
    private inner class PayReceiver : BroadcastReceiver() {
        /**
         * Reacts only to the pay action, and only while FzApp's wechatPayType is 1, the value
         * wechatPay sets before launching the payment.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.leapwpfun.wechat.pay" && FzApp.instance.wechatPayType == 1) {
                // A missing errCode yields 100. That matches none of the three SDK codes below, so
                // it lands in the else branch.
                val resp = intent.getIntExtra("errCode", 100)
                when (resp) {
                    BaseResp.ErrCode.ERR_OK -> {
                        toast("支付成功", Toast.LENGTH_LONG)
                        //更新用户信息
                        mHandler.postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            refreshUserInfo()
                        }, 2000)
                        selectedSourceResult?.haveBuyWall = true
                        binding.tvBought.visibility= View.VISIBLE
                        setResult(RESULT_OK)
                    }

                    BaseResp.ErrCode.ERR_COMM -> {
                        toast("支付异常", Toast.LENGTH_LONG)
                    }

                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        toast("取消支付", Toast.LENGTH_LONG)
                    }
                    else -> {
                        toast("支付异常", Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    /**
     * Holds the keyword strings and reports clicks through onTagClick. initData fills data before
     * attaching the adapter.
     */
    private class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
        val data = arrayListOf<String>()
        var onTagClick: ((String) -> Unit)? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            return TagHolder(
                ItemTagBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
            )
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val item = data[position]
            holder.binding.tv.text = item
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item.
            holder.binding.tv.onSingleClick {
                onTagClick?.invoke(item)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class TagHolder(val binding: ItemTagBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes registerPayReceiver, so the broadcast manager drops its reference to this
        // activity.
        unregisterPayReceiver()
    }
}
