/*
 * Shows one paid wallpaper in a lock-screen style preview and lets the user download its original
 * image to the gallery or set it as the charging animation, after checks on ads, membership,
 * purchase and ad unlocks. The intent extras "category" and "result" fill the screen through
 * initData. Each action button stores a PermissionCallback and requests storage permission; the
 * callback then runs the access check, which leads to savePicture. savePicture either writes the
 * image to the album or starts the charging-animation setup, which onActivityResult completes.
 * Purchases go through checkLogin and PaymentDialog to wechatPay or alipay; their results arrive
 * through PayReceiver or mHandler and mark the shared selectedSourceResult as bought.
 */
package com.welsatec.leapwpfun.ui.main.charge

import android.Manifest
import android.animation.Animator
import android.app.Activity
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
import app.binding.ActivityChargePicDetailBinding
import com.welsatec.fz.databinding.ItemTagBinding
import com.welsatec.leapwpfun.db.PictureHelper
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import app.dialog.PaymentDialog
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.PreventDoubleListener
import com.welsatec.leapwpfun.utils.RomUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.formatCount as getPicCount
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.getScreenWidth
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.leapwpfun.widget.FlowLayoutManager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zxy.tiny.Tiny

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * Several flows mutate selectedSourceResult in place: like toggles change its isCollect and
 * collectNum, and successful payments set haveBuyWall.
 */
class ChargePicDetailActivity : BaseActivity() {


    /**
     * Comes from the "category" extra; its id is the category key used when an ad unlock is
     * recorded in pictureHelper.
     */
    private var categoryData: CategoryData? = null
    /**
     * Comes from the "result" extra and drives every action; the nested permission callbacks reach
     * it through their activity reference. While it is null, the buttons report nothing and the
     * callbacks do nothing after permission is granted.
     */
    var selectedSourceResult: SourceListResult? = null
    /**
     * Holds the dialog from the latest ad-unlock prompt; each gated request replaces it with a new
     * instance.
     */
    private var unlockDialog: UnlockDialog? = null

    /**
     * Local record of wallpapers unlocked by watching an ad, keyed by the original image URL; it
     * is created on first use.
     */
    private val pictureHelper by lazy {
        PictureHelper(this)
    }

    /**
     * Date label stored with each unlock record. Calendar.MONTH is zero-based, so March 5 gives
     * month 2 + 1 and "3月5日", followed by the Chinese long weekday name from Locale.CHINA.
     */
    private val currDateStr by lazy {

        val calendar = Calendar.getInstance()
        val weekDay = calendar.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.LONG,
            Locale.CHINA
        )
        val theDay = "${calendar.get(Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}日"

        String.format(Locale.ENGLISH, "%s %s", theDay, weekDay)
    }

    /**
     * Request codes. 666 is the runtime storage permission, 667 is the return from
     * PermissionActivity and 668 is the return from SettingActivity; onRequestPermissionsResult
     * and onActivityResult branch on them.
     */
    private val REQUEST_PERMISSION_CODE = 666
    private val REQUEST_CHARGE_PERMISSION_CODE = 667
    private val REQUEST_CHARGE_ANIM_SWITCH_CODE = 668

    /**
     * Inflated lazily on first access and supplied to BaseActivity through the override.
     */
    override val binding by lazy {
        ActivityChargePicDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Sets up the clock, date and lunar labels, places the battery block and wires the two action
     * buttons. It then loads the wallpaper from the extras and schedules a delayed report.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        Mob.chargeDetailStatistics(this)
        Mob.enterDetailStatistics(this)

        // 时间
        binding.tvTime.text = DateUtils.getHourMinute()

        // 日期
        binding.tvSolarCalendar.text = "${DateUtils.getMonthDay()}  ${DateUtils.getDayOfWeek()}"

        // 农历
        val lunarCalendar = Calendar.getInstance()
        // Calendar values are passed as strings, with the month shifted from zero-based to 1–12.
        val year = lunarCalendar[Calendar.YEAR]
        val month = lunarCalendar[Calendar.MONTH] + 1
        val day = lunarCalendar[Calendar.DAY_OF_MONTH]

        val lunarDate = DateUtils.getLunar2(year.toString(), month.toString(), day.toString())
        binding.tvLunarCalendar.text = lunarDate

        // Scales a bottom margin of 660 px on a 2400 px tall screen to the current height; a 1200
        // px screen gives 1200 / 2400 × 660 = 330 px.
        val bottomMarginVal = (getScreenHeight(this) / 2400.0F * 660).toInt()
        Log.d(TAG, "bottomMarginVal: $bottomMarginVal")
        val layoutParams = binding.llBattery.layoutParams
        val lp = layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = bottomMarginVal
        binding.llBattery.layoutParams = lp

        // 注册充值回调
        registerPayReceiver()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Download button. It reports a use of the current wallpaper, then asks for storage
        // permission; OriginalPicPermissionCallback continues the flow with isDownload = true.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                Mob.useFuncStatistics(this@ChargePicDetailActivity)

                // The report is sent only when an id exists, but cateId is forced non-null here
                // and throws if it is missing.
                if (null != selectedSourceResult) {
                    val picId = selectedSourceResult!!.id
                    if (picId != null) {
                        reportJtWp(selectedSourceResult!!.wallType, picId, selectedSourceResult!!.cateId!!)
                    }
                }

                requestPermission(OriginalPicPermissionCallback(this@ChargePicDetailActivity))
            }
        })

        // Charging-animation button. It reports the same way as download, but
        // ChargeAnimPermissionCallback continues through setupChargeAnim(false).
        binding.llChargeAnim.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                Mob.click(this@ChargePicDetailActivity, "charge_show_click")
                Mob.useFuncStatistics(this@ChargePicDetailActivity)
                Mob.threeTimesFuncStatistics(this@ChargePicDetailActivity)

                if (null != selectedSourceResult) {
                    val picId = selectedSourceResult!!.id
                    if (picId != null) {
                        reportJtWp(selectedSourceResult!!.wallType, picId, selectedSourceResult!!.cateId!!)
                    }
                }

                requestPermission(ChargeAnimPermissionCallback(this@ChargePicDetailActivity))
            }
        })

        // Both extras are optional. Without "result", initData never runs, so the picture, likes
        // and tags stay unbound.
        if (null != intent.getSerializableExtra("category")) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        // reportNew runs only when the id is present; initData runs for any non-null result.
        if (null != intent.getSerializableExtra("result")) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult?.let {
                if (it.id != null) {
                    reportNew(it.id!!, it.wallType)
                }
            }
            initData(selectedSourceResult!!)
        }

        // 延迟上报
        lifecycleScope.launchWhenCreated {

            delay(1800L)
            activeReport()
        }

        showEnterDetailCpAd()
    }

    /**
     * The what value that marks an Alipay result message on mHandler.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper. The Alipay worker thread sends its result here, so toasts and view changes happen on
     * the UI thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the result map that payV2 returned on the worker thread.
                val payResult = AlipayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // The code treats only the status "9000" as success; any other status, including
                // null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {

                    Log.d(TAG, "支付宝支付成功: ")

                    // 清除ALIPAY标识
                    FzPref.unpaidType = ""

                    toast("支付成功")
                    // Waits 2 s before refreshUserInfo, as the log line states.
                    postDelayed({

                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        refreshUserInfo()
                    }, 2000L)

                    // Marks the wallpaper as bought locally and shows the badge. RESULT_OK tells
                    // the caller that something changed.
                    selectedSourceResult?.haveBuyWall = true
                    binding.tvBought.visibility = View.VISIBLE

                    setResult(Activity.RESULT_OK)
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * Gate for setting the charging animation. With ads enabled, a non-member and an unbought
     * wallpaper: useAccess 2 or 3 opens the member-or-buy dialog; useAccess 1 asks for an ad
     * unlock unless pictureHelper already has a record; any other useAccess value ends without
     * saving. In every other case the picture goes straight to savePicture(isDownload).
     */
    fun setupChargeAnim(isDownload: Boolean) {

        selectedSourceResult?.let { sourceListResult ->

            if (commonAdEnabled() && !isMember() && !sourceListResult.haveBuyWall) {

                if (commonAdEnabled()) {

                    if (sourceListResult.useAccess == 2 || sourceListResult.useAccess == 3) {

                        if (!isMember() && !sourceListResult.haveBuyWall!!) {

                            // Both dialog choices lead to checkLogin, which sends the user to
                            // login or to the payment dialog.
                            VipOrBuyDialog.newInstance(sourceListResult).apply {

                                onMemberBuy = {

                                    // 去会员
                                    checkLogin(sourceListResult)
                                }
                                onClickBuy = {

                                    // 去购买
                                    checkLogin(sourceListResult)
                                }
                            }.show(supportFragmentManager, "vip_or_buy")
                        } else {
                            savePicture(isDownload, sourceListResult)
                        }
                    } else if (sourceListResult.useAccess == 1) {

                        // A non-null record means this original image was unlocked by an ad
                        // before, so no further prompt is needed.
                        if (pictureHelper.getPicture(sourceListResult.oriImage!!) == null) {

                            unlockDialog = UnlockDialog.newInstance(
                                1,
                                "dd_unlock_wallpaper_qpsp_code", "dd_unlock_wallpaper_jlsp_code",
                                sourceListResult
                            )

                            unlockDialog?.apply {

                                onMoneyUnlock = {

                                    // 去解锁
                                    checkLogin(sourceListResult)
                                }
                                // After the ad closes, the unlock is recorded with today's label
                                // only when the category id is known, and then the picture is
                                // saved either way.
                                onAdClose = {

                                    // 获取对应分类的数据
                                    categoryData?.id?.let { categoryId ->

                                        pictureHelper.insertPicture(
                                            categoryId,
                                            sourceListResult.id!!,
                                            sourceListResult.thumbUrl!!,
                                            sourceListResult.detailUrl!!,
                                            sourceListResult.oriImage!!,
                                            1,
                                            currDateStr
                                        )
                                    }

                                    savePicture(isDownload, sourceListResult)
                                }
                                show(supportFragmentManager, "VideoUnlockDialog")
                            }
                        } else {

                            savePicture(isDownload, sourceListResult)
                        }
                    }
                } else {
                    savePicture(isDownload, sourceListResult)
                }

            } else {
                savePicture(isDownload, sourceListResult)
            }

        }
    }

    /**
     * Looks up the local file that FzPref maps to the original image URL. If the file exists, it
     * is decoded for the album or used directly for setup. Otherwise Tiny fetches and compresses
     * the image at ARGB_8888, quality 90, records the output path under the URL and refreshes the
     * preview. Nothing happens when isValidContextForGlide returns false.
     */
    private fun savePicture(isDownload: Boolean, selectedResult: SourceListResult) {

        if (isValidContextForGlide(this@ChargePicDetailActivity)) {

            val localPath = FzPref.getValueByKey(selectedResult.oriImage)
            // If the mapped file was deleted, exists() is false and the image is downloaded again.
            val cacheFile = File(localPath)
            if (cacheFile.exists()) {

                if (isDownload) {
                    saveToAlbum(BitmapFactory.decodeFile(cacheFile.path))
                } else {
                    startSetup()
                }
            } else {

                // The progress dialog covers the download; the compress callback hides it.
                showProgressDialog()
                val options =
                    Tiny.FileCompressOptions().apply {
                        config = Bitmap.Config.ARGB_8888
                        quality = 90
                    }
                // These sizes are only logged; the compress options do not use them.
                val screenWidth = getScreenWidth(this)
                val screenHeight = getScreenHeight(this)

                Log.d(TAG, "screenWidth: $screenWidth screenHeight: $screenHeight")
                Tiny.getInstance().source(Uri.parse(selectedResult.oriImage!!)).asFile()
                    .withOptions(options).compress { isSuccess, bitmap, outfile, t ->

                        hideProgressDialog()
                        if (isSuccess) {
                            Log.d(TAG, "outfile: $outfile")
                            // Caches the path so that refreshThumb and later savePicture calls
                            // find the file instead of downloading again.
                            FzPref.saveValueByKey(selectedResult.oriImage!!, outfile)

                            // Switches the preview to the local file and changes the label to
                            // "已下载".
                            refreshThumb(selectedResult)
                            if (isDownload) {
                                saveToAlbum(bitmap)
                                showCustomToast(this@ChargePicDetailActivity, "下载原图成功")
                            } else {
                                startSetup()
                            }
                        } else {
                            showCustomToast(this@ChargePicDetailActivity, "下载原图失败")
                        }

                    }
            }
        }
    }

    /**
     * When the charging-animation switch is on, opens PermissionActivity with serviceType 2 and
     * waits for code 667; otherwise it opens settings and waits for code 668. Only the 667 return
     * can save the animation data.
     */
    private fun startSetup() {

        if (FzPref.chargeAnimSwitch) {

            startActivityForResult(
                Intent(this@ChargePicDetailActivity, PermissionActivity::class.java)
                    .putExtra("serviceType", 2), REQUEST_CHARGE_PERMISSION_CODE
            )
        } else {

            startActivityForResult(
                Intent(this, SettingActivity::class.java),
                REQUEST_CHARGE_ANIM_SWITCH_CODE
            )
        }
    }

    /**
     * Serializes the whole current wallpaper object to JSON in FzPref.chargeAnimData; it runs only
     * after the permission checks in onActivityResult pass.
     */
    private fun saveChargeAnimData() {

        selectedSourceResult?.let {

            val chargeAnimData = Gson().toJson(selectedSourceResult)
            FzPref.chargeAnimData = chargeAnimData
        }
    }

    /**
     * Parses the stored user JSON. userType 0 opens the login screen; any other value goes on to
     * the payment dialog.
     */
    private fun checkLogin(sourceListResult: SourceListResult) {

        if (Gson().fromJson(
                FzPref.userInfo,
                UserInfoResult::class.java
            ).userType == 0
        ) {

            startActivity(Intent(this, LoginActivity::class.java))

        } else {

            showMemberPayDialog(sourceListResult)
        }
    }

    /**
     * Both payment callbacks force productId and orderTypeId to non-null, so a wallpaper without
     * them throws when a method is picked.
     */
    private fun showMemberPayDialog(sourceListResult: SourceListResult) {

        PaymentDialog.newInstance().apply {


            wechatCallback = {

                wechatPay(sourceListResult.productId!!, sourceListResult.orderTypeId!!)
            }
            alipayCallback = {

                alipay(sourceListResult.productId!!, sourceListResult.orderTypeId!!)
            }

        }.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Binds the preview, avatar, counts, like toggle, badges, title, accessory image and tag list
     * for one wallpaper. It is called with selectedSourceResult, so changes to result here are
     * visible to revertCollect.
     */
    private fun initData(result: SourceListResult) {

        refreshThumb(result)

        result.headimgurl?.let {

            GlideApp.with(binding.ivAvatar.context).load(it)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(MultiTransformation(CircleCrop()))
                .into(binding.ivAvatar)
        }

        // getPicCount is formatCount imported under an alias.
        binding.tvLikeCount.text =
            getPicCount(result.collectNum)
        binding.tvUsedCount.text =
            "${getPicCount(result.useNum)}\n人喜欢"
        binding.animationView.setAnimation("like.json")
        // Optimistic like toggle. The count and colour change before the server replies, and
        // collect undoes them on failure. For example, collectNum 10 and not collected becomes 11
        // at once; if the server then returns a non-zero errorCode, revertCollect brings it back
        // to 10. isCollect flips even when id is null and no request is sent.
        binding.rlLike.setOnClickListener {

            if (result.isCollect) {

                Mob.click(this, "dynamic_cancel_collect")

                result.id?.let { picId ->

                    result.collectNum = result.collectNum - 1
                    binding.tvLikeCount.text =
                        getPicCount(result.collectNum)

                    collect(result.wallType, picId, result.cateId!!, false)
                }

                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else {

                Mob.click(this, "dynamic_collect")

                result.id?.let { picId ->

                    result.collectNum = result.collectNum + 1
                    binding.tvLikeCount.text =
                        getPicCount(result.collectNum)

                    collect(result.wallType, picId, result.cateId!!, true)
                }

                binding.animationView.visibility = View.VISIBLE
                // Clears old listeners first, so repeated likes do not stack listeners on the
                // animation view.
                binding.animationView.removeAllAnimatorListeners()
                binding.animationView.addAnimatorListener(LikeAnimatorListener(this@ChargePicDetailActivity))
                binding.animationView.playAnimation()
                // Liking disables further taps until LikeAnimatorListener restores them when the
                // animation ends; unliking leaves clicks enabled.
                binding.rlLike.isClickable = false
                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            }
            result.isCollect = !result.isCollect
        }

        if (result.isCollect) {

            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {

            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }

        // The VIP badge shows for any useAccess other than 1, and the bought badge when
        // haveBuyWall is true; both show only while commonAdEnabled() returns true.
        binding.picVip.visibility = if (result.useAccess != 1 && true == commonAdEnabled()) View.VISIBLE else View.GONE
        // 已购买
        binding.tvBought.visibility = if (result.haveBuyWall && true == commonAdEnabled()) View.VISIBLE else View.GONE

        result.title?.let {

            Log.d(TAG, "title: $title")
            binding.tvTitle.text = it
        }

        // 配件购买
        GlideApp.with(this).load(FzApp.instance.perimeterPop?.guideImage).into(binding.icShell)
        // The accessory image only records a click and shows a toast.
        binding.icShell.onSingleClick {

            Mob.click(this, false, "peripheral_products_click")
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }

        binding.rvTag.apply {

            // Horizontal and vertical tag spacing are 10 × density pixels each, for example 30 px
            // at density 3.
            layoutManager = FlowLayoutManager(
                1,
                (density * 10).toInt(),
                (density * 10).toInt()
            )
            // Each tag opens SearchActivity2 with that tag as the keyword.
            val adapter = TagAdapter().apply {

                this.onTagClick = { keyword ->

                    startActivity(
                        Intent(this@ChargePicDetailActivity, SearchActivity2::class.java)
                            .putExtra("keyword", keyword)
                    )
                }

            }
            // Keywords arrive as one comma-separated string, so "a,b" gives two tags and null
            // gives none. The data is filled before the adapter is attached, so no change
            // notification is needed.
            adapter.data.addAll(
                result.keywords?.split(",")?.toList() ?: ArrayList()
            )
            binding.rvTag.adapter = adapter
        }
    }

    /**
     * Picks the preview source. A locally cached original is drawn by Glide with the progress view
     * hidden; otherwise the network detail image loads through the view's own load method, which
     * reports progress.
     */
    private fun refreshThumb(result: SourceListResult) {
        result.oriImage?.let {

            val cachePath = FzPref.getValueByKey(it)
            val cacheFile = File(cachePath)
            if (cacheFile.exists()) {

                // 需要显示已下载的图片
                binding.tvOriginalPic.text = "已下载"

                binding.progressView.visibility = View.GONE
                // Decoding is limited to the screen size, which bounds memory for large originals.
                GlideApp.with(this).load(cacheFile).apply(
                    RequestOptions().error(R.drawable.pic_list_default)
                        .placeholder(R.drawable.pic_list_default).centerCrop()
                        .override(getScreenWidth(this@ChargePicDetailActivity), getScreenHeight(this@ChargePicDetailActivity))
                ).into(binding.img)
            } else {

                // 显示网络图片并展示下载进度
                binding.tvOriginalPic.text = "下载原图"

                result.detailUrl?.let { url ->

                    binding.img.error(R.drawable.pic_list_default)
                        .placeholder(R.drawable.pic_list_default).centerCrop()
                        .load(url, R.drawable.pic_list_default) { isDone, currentPercent, bytesRead, contentLength ->
                            if (isDone) {
                                // The progress view stays visible with the current percentage
                                // until the load reports done.
                                binding.progressView.visibility = View.GONE
                            } else {
                                binding.progressView.visibility = View.VISIBLE
                                binding.progressView.progress = currentPercent
                            }
                        }
                }
            }
        }
    }

    /**
     * Sends the like or unlike to the server. errorCode 0 confirms it with a toast; any other code
     * or a network error undoes the optimistic change. RESULT_OK is set whenever a response body
     * arrives, even after a revert.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {

        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({

                it?.let { bean ->

                    if (bean.errorCode == 0) {

                        if (isCollect) {

                            toast("收藏成功")
                        } else {

                            toast("取消收藏")
                        }
                    } else {
                        revertCollect(isCollect)
                    }

                    setResult(Activity.RESULT_OK)
                }
            }, {

                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                revertCollect(isCollect)
            })
        // addRequest keeps the subscription with the activity's other requests.
        addRequest(disposable)
    }

    /**
     * Writes the bitmap into the public DCIM folder with the "cloudwp_" prefix;
     * SavePictureCallback reports the outcome.
     */
    private fun saveToAlbum(bitmap: Bitmap) {
        EasyPhotos.saveBitmapToDir(
            this,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
            "cloudwp_",
            bitmap,
            true,
            SavePictureCallback(this)
        )
    }

    /**
     * isCollect is the action that failed, and this reverses it: a failed like (true) sets
     * isCollect false, lowers the count by one and turns the icon white; a failed unlike does the
     * opposite.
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
     * Reports that the detail was opened; only errorCode 0 sets ReportPref.reportJtDetail.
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
     * Reports that the wallpaper was used; the outcome is only logged.
     */
    private fun reportJtWp(wallType: Int, picId: String, cateId: String) {

        val disposable = PicRepo.wpUseReport(wallType, picId, cateId)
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
     * Does nothing when FzApp.instance.api is null and shows a toast when WeChat is not installed.
     * Otherwise it creates a "WECHAT" order on the server, reads the signed fields from the JSON
     * body into a PayReq and sends it through the WeChat SDK. The result comes back later as a
     * local broadcast handled by PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {

        FzApp.instance.api?.let {

            if (it.isWXAppInstalled) {

                val disposable =
                    PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
                        .subscribe({

                            it?.let { bean ->

                                if (bean.code == 0) {

                                    bean.data?.let {

                                        // Sets the pending marker and wechatPayType = 1 before the
                                        // request is sent; PayReceiver acts only while
                                        // wechatPayType is 1.
                                        FzPref.unpaidType = "WECHAT"

                                        FzApp.instance.wechatPayType = 1

                                        it.body?.let { body ->

                                            val bodyObj = JSONObject(body)

                                            bodyObj.let {

                                                // getString throws JSONException if any of these
                                                // keys is missing from the body.
                                                val appId = it.getString("appid")
                                                val partnerId = it.getString("partnerid")
                                                val prepayId =
                                                    it.getString("prepayid")
                                                val nonceStr =
                                                    it.getString("noncestr")
                                                val timeStamp =
                                                    it.getString("timestamp")
                                                val packageStr =
                                                    it.getString("package")
                                                val sign = it.getString("sign")

                                                Log.d(TAG, "appid: $appId partnerid:$partnerId prepayid:$prepayId noncestr:$nonceStr timestamp:$timeStamp packageStr:$packageStr sign:$sign")

                                                val request =
                                                    PayReq().apply {
                                                        this.appId = appId
                                                        this.partnerId = partnerId
                                                        this.prepayId = prepayId
                                                        this.nonceStr = nonceStr
                                                        this.timeStamp = timeStamp
                                                        this.packageValue = packageStr
                                                        this.sign = sign
                                                    }
                                                FzApp.instance.registerWechat(request.appId)
                                                FzApp.instance.api?.sendReq(request)
                                            }
                                        }
                                    }
                                } else {

                                    // A non-zero order code is shown to the user and no payment
                                    // starts.
                                    toast("微信支付异常: ${bean.code}")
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
     * Kept so that onDestroy can unregister the same instance.
     */
    private var payReceiver: PayReceiver? = null
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("com.welsatec.leapwpfun.wechat.pay")
        }
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    /**
     * Safe to call when registration never happened, because the field is then null.
     */
    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * Maps the WeChat result code from the broadcast: 0 is success, -2 is cancelled, and -1 or any
     * other value, including the default 100 when the extra is missing, is an error. Success does
     * the same follow-up as the Alipay path: a delayed user refresh, the bought flag, the badge
     * and RESULT_OK.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            Log.d(TAG, "action: $intent.action")
            if (intent.action == "com.welsatec.leapwpfun.wechat.pay") {

                if (FzApp.instance.wechatPayType == 1) {

                    when (intent.getIntExtra("errCode", 100)) {
                        -2 -> toast("取消支付", 1)
                        -1 -> toast("支付异常", 1)
                        0 -> {
                            toast("支付成功", 1)

                            mHandler.postDelayed({

                                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                refreshUserInfo()
                            }, 2000L)
                            selectedSourceResult?.haveBuyWall = true
                            binding.tvBought.visibility = View.VISIBLE

                            setResult(Activity.RESULT_OK)
                        }
                        else -> toast("支付异常", 1)
                    }
                }
            }
        }
    }

    /**
     * Checks that Alipay is installed, creates an "ALIPAY" order and passes the returned order
     * string to PayTask.payV2. That call blocks, so it runs on a new thread, and the result map
     * reaches mHandler as an SDK_PAY_FLAG message.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {

        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

        val disposable =
            PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
                .subscribe({

                    it?.let { bean ->

                        if (bean.code == 0) {

                            bean.data?.let { data ->

                                FzPref.unpaidType = "ALIPAY"

                                data.body?.let { orderStr ->

                                    val runnable = Runnable {
                                        // 构造PayTask 对象
                                        val alipay = PayTask(this@ChargePicDetailActivity)

                                        // 调用支付接口，获取支付结果
                                        val result = alipay.payV2(orderStr, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }
                                    // A plain thread is started for each payment; it ends once the
                                    // message is sent.
                                    val thread = Thread(runnable)
                                    thread.start()
                                }
                            }
                        } else {

                            toast("支付宝支付异常: ${bean.code}")
                        }
                    }
                }, {

                    Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
                })
        addRequest(disposable)
    }

    /**
     * Shows keyword tags from a list that the activity fills before attaching the adapter.
     */
    private class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {

        val data = ArrayList<String>()
        var onTagClick: ((String) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TagHolder(binding)
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val item = data[position]
            holder.binding.run {
                text.text = item
                // The click listener is set again on every bind, so a recycled view always reports
                // its current item.
                text.onSingleClick { onTagClick?.invoke(item) }
            }
        }

        override fun getItemCount(): Int = data.size

        class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * Only one pending callback is held; a new request replaces the previous one before any result
     * arrives.
     */
    private var permissionCallback: PermissionCallback? = null
    interface PermissionCallback {

        fun onCallback(isSucc: Boolean)
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE only. If it is already granted, the callback runs at once with
     * true. Otherwise the system prompt is shown and onRequestPermissionsResult delivers the
     * outcome to the stored callback.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {

        Log.d(TAG, "requestPermission: ${(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)}")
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

        // Only the first permission and grant entry are checked, matching the single-entry
        // request.
        if (requestCode == REQUEST_PERMISSION_CODE) {

            // 请求被中断时两个数组为空，按失败处理
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // 读写权限获取成功
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {

                // 读写权限获取失败
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this@ChargePicDetailActivity, "文件权限获取失败")
                permissionCallback?.onCallback(false)
            }
        }
    }


    /**
     * Download path after the permission result; every allowed branch calls savePicture(true). It
     * uses the same access rules as setupChargeAnim, but the ad-close handler here saves and
     * records only when categoryData is set, and the when block has no else, so other useAccess
     * values do nothing while gated.
     */
    class OriginalPicPermissionCallback(private val viewModel: ChargePicDetailActivity) : PermissionCallback {

        override fun onCallback(isSucc: Boolean) {

            if (isSucc) {

                viewModel.apply {

                    selectedSourceResult?.let { sourceListResult ->

                        if (true == commonAdEnabled()) {

                            if (!isMember() && !sourceListResult.haveBuyWall) {

                                when (sourceListResult.useAccess) {

                                    1 -> {

                                        // An existing unlock record means an earlier ad already
                                        // unlocked this image.
                                        if (pictureHelper.getPicture(sourceListResult.oriImage!!) == null) {

                                            unlockDialog = UnlockDialog.newInstance(
                                                1,
                                                "dd_unlock_wallpaper_qpsp_code", "dd_unlock_wallpaper_jlsp_code",
                                                sourceListResult
                                            )

                                            unlockDialog?.apply {

                                                onMoneyUnlock = {

                                                    // 去解锁
                                                    checkLogin(sourceListResult)
                                                }
                                                // The picture is saved first and the unlock is
                                                // recorded afterwards; category.id is forced
                                                // non-null.
                                                onAdClose = {

                                                    // 获取对应分类的数据
                                                    categoryData?.let { category ->

                                                        savePicture(true, sourceListResult)

                                                        pictureHelper.insertPicture(
                                                            category.id!!,
                                                            sourceListResult.id!!,
                                                            sourceListResult.thumbUrl!!,
                                                            sourceListResult.detailUrl!!,
                                                            sourceListResult.oriImage!!,
                                                            1,
                                                            currDateStr
                                                        )
                                                    }
                                                }
                                                show(viewModel.supportFragmentManager, "VideoUnlockDialog")
                                            }
                                        } else {

                                            // 已解锁
                                            savePicture(true, sourceListResult)
                                        }
                                    }
                                    2, 3 -> {

                                        if (!isMember() && !sourceListResult.haveBuyWall) {

                                            VipOrBuyDialog.newInstance(sourceListResult).apply {

                                                onMemberBuy = {

                                                    // 去会员
                                                    checkLogin(sourceListResult)
                                                }
                                                onClickBuy = {

                                                    // 去购买
                                                    checkLogin(sourceListResult)
                                                }
                                            }.show(viewModel.supportFragmentManager, "vip_or_buy")
                                        } else {

                                            // 查看了视频/已购买
                                            savePicture(true, sourceListResult)
                                        }
                                    }
                                }
                            } else {

                                // 会员/已购买
                                savePicture(true, sourceListResult)
                            }
                        } else {

                            // 非广告状态下
                            savePicture(true, sourceListResult)
                        }
                    }
                }
            }
        }
    }

    /**
     * A denial ends the flow; onRequestPermissionsResult has already shown the failure toast.
     */
    class ChargeAnimPermissionCallback(private val viewModel: ChargePicDetailActivity) :
        PermissionCallback {

        override fun onCallback(isSucc: Boolean) {

            if (isSucc) {
                viewModel.setupChargeAnim(false)
            }
        }

    }

    /**
     * resultCode is ignored; both branches re-read the state directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The charging animation counts as set only when the floating and lock flags in
        // PermissionPref, background start and the live wallpaper service are all on; only then is
        // the wallpaper saved as animation data.
        if (requestCode == REQUEST_CHARGE_PERMISSION_CODE) {

            // 权限返回
            val isBackgroundStart = RomUtils.isBackgroundStartAllowed(this@ChargePicDetailActivity)
            val isServiceRunning = LiveWallpaperView.isLiveWallpaperRunning(this@ChargePicDetailActivity)

            if (PermissionPref.floatingStatus && PermissionPref.lockStatus && isBackgroundStart && isServiceRunning) {

                // 都开启，设置成功
                toast("设置成功")

                saveChargeAnimData()
            } else {

                Log.d(TAG, "onRequestPermissionsResult: ")
                toast("部分权限未开启，设置失败")
            }
        } else if (requestCode == REQUEST_CHARGE_ANIM_SWITCH_CODE) {

            // The return from settings only reports the switch state; the user has to tap the
            // button again to reach PermissionActivity.
            if (FzPref.chargeAnimSwitch) {

                toast("充电动画开关打开成功")
            } else {

                toast("充电动画开关打开失败")
            }
        }
    }

    /**
     * Holds the activity so that the end of the like animation can hide the animation view and
     * allow taps again.
     */
    class LikeAnimatorListener(private val activity: ChargePicDetailActivity) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // 动画结束后恢复点击
            activity.binding.animationView.visibility = View.INVISIBLE
            activity.binding.rlLike.isClickable = true
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    /**
     * Shows the album save result on the UI thread, and only while isValidContextForGlide accepts
     * the activity.
     */
    class SavePictureCallback(private val activity: Activity) :
        SaveBitmapCallBack {
        override fun onSuccess(file: File?) {
            activity.runOnUiThread {
                if (isValidContextForGlide(activity)) {

                    showCustomToast(activity, "已保存至相册")
                }
            }
        }

        override fun onIOFailed(exception: IOException?) {
            activity.runOnUiThread {
                if (isValidContextForGlide(activity)) {

                    showCustomToast(activity, "保存至相册失败")
                }
            }
        }

        /**
         * A directory creation failure gets the same message as an IO failure.
         */
        override fun onCreateDirFailed() {
            onIOFailed(null)
        }

    }

    /**
     * Pairs with registerPayReceiver in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterPayReceiver()
    }
}
