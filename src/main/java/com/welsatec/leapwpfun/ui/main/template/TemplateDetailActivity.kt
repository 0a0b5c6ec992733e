/*
 * Shows a category's wallpaper templates in a horizontally snapping main pager with a matching
 * thumbnail strip, and turns the chosen template into a cropped picture the user can save. Data
 * enters from the intent: the tapped item seeds both lists, then load pages the rest of the
 * category from PicRepo and drops the selected item so it is not shown twice. The save button runs
 * requestPermission, then cropPic uses the ad switch, membership, purchase state and useAccess to
 * either download at once or put UnlockDialog or VipOrBuyDialog in front; their money paths lead
 * through checkLogin to WeChat or Alipay payment. downloadPicToLocal stores the foreground image
 * under DCIM and opens the album, and onActivityResult passes the picked photo to UCrop and, on
 * crop success, opens TemplatePicCropSuccActivity. selectedSourceResult, picFilePath, page and the
 * two adapters are shared state, changed by scrolling, taps, payment results and refresh.
 */
package com.welsatec.leapwpfun.ui.main.template

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.leapwpfun.ui.main.revertCollect
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.config.ReportPref
import app.binding.TemplateDetailBinding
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
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.UCropUtils
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.formatCount as getPicCount
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.widget.RoundedCornersTransform
import com.welsatec.fz.widget.SmoothLinearLayoutManager
import com.yalantis.ucrop.UCrop
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File

/**
 * 模板详情
 */
class TemplateDetailActivity: BaseActivity() {
    /**
     * Category from the "category" extra; load and the ad-unlock record both need its id, and
     * without a category load requests nothing, so only the seeded item is shown.
     */
    private var categoryData: CategoryData? = null
    /**
     * The template the save button acts on; set from the intent, then replaced when the main pager
     * settles, when a thumbnail is tapped, or when refresh reloads it after payment.
     */
    var selectedSourceResult: SourceListResult? = null
    /**
     * Request code for the EasyPhotos album; onActivityResult matches it to start the crop step.
     */
    private val REQUEST_ALBUM_CODE = 101
    private var unlockDialog: UnlockDialog? = null
    /**
     * Optional "fromType" extra, forwarded to TemplatePicCropSuccActivity after a successful crop
     * only when it is non-empty.
     */
    private var fromType: String? = null
    /**
     * Local path of the downloaded foreground image; downloadPicToLocal sets it before opening the
     * album, and onActivityResult reads it later for both the crop and the success screen, so it
     * must still hold the right path when the crop result arrives.
     */
    private var picFilePath: String? = null

    /**
     * Inflated on first access; the property is declared by BaseActivity and overridden here with
     * this screen's layout.
     */
    override val binding: TemplateDetailBinding by lazy { TemplateDetailBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Date string fixed on first use and stored with each picture record that an ad unlock writes
     * through pictureHelper.
     */
    private val currDateStr by lazy { DateUtils.getYearMonthDay() }
    /**
     * Local record of ad-unlocked pictures looked up by oriImage; cropPic checks it so a template
     * that was unlocked once is not gated again.
     */
    private val pictureHelper by lazy { PictureHelper(this) }
    // 分页加载
    private var page = 1
    /**
     * Page size sent with every getSourceList call; page starts at 1, is set back to 1 by a
     * refresh and grows by one after each non-null result, so together they select the slice the
     * server returns.
     */
    private val PAGE_SIZE = 10

    /**
     * Both adapters are always given the same list in the same order, so a position in one names
     * the same template in the other; onSelectBar, onSelectMain and the scroll listener depend on
     * this.
     */
    private var templateAdapter: TemplatePicAdapter? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null
    /**
     * Kept so onSelectBar and refresh can scroll the thumbnail strip to a position.
     */
    private var thumbLayoutManager: LinearLayoutManager? = null
    /**
     * Holds only the seed item, or the item reloaded by refresh, used to reset both adapters;
     * pages loaded later are added to the adapters, not to this list.
     */
    private var picList: ArrayList<SourceListResult>? = null
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private var payReceiver: PayReceiver? = null
    // 排序方式
    private var sortType = 1

    /**
     * Order matters: the pay receiver and both RecyclerViews are set up before the extras are
     * read, because the seed item is pushed into the adapters at once and load(false) then appends
     * to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            finish()
        }

        Mob.enterDetailStatistics(this)

        // Registered here and unregistered in onDestroy, so WeChat payment broadcasts reach this
        // screen for as long as it exists.
        registerPayReceiver()

        initMainRv()

        initThumbRv()

        // The category is read before "result" so that load(false) below already sees categoryData
        // and its id.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            // Reports the opened template with its id and wallType; nothing is reported when the
            // id is null.
            selectedSourceResult?.apply {
                id?.let {
                    reportNew(it, wallType)
                }
            }

            // The list starts with exactly this one item, so both adapters begin at position 0 and
            // the thumbnail adapter's default currentIndex of 0 highlights it; setList(null)
            // clears each adapter before the new list is set.
            picList = arrayListOf()
            picList!!.add(selectedSourceResult!!)
            templateAdapter?.setList(null)
            templateAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)

            // page is still 1 here, so this requests the first page and appends it after the seed
            // item rather than replacing it.
            load(false)
        }

        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")
        }

        // Saving proceeds only when the storage permission is granted; reportJtWp needs a non-null
        // id and cateId on the selected template, and cropPic then decides whether a gate is
        // shown.
        binding.tvSave.onSingleClick {
            Mob.useFuncStatistics(this)
            Mob.click(this, false, "pic_template_click")

            requestPermission(object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        selectedSourceResult?.apply {
                            reportJtWp(wallType, id!!, cateId!!)
                            cropPic(this)
                        }
                    }
                }
            })
        }

        // Runs activeReport about 1.8 seconds after creation; being in lifecycleScope, the wait is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport()
        }

        showEnterDetailCpAd()
    }

    /**
     * Only errorCode 0 sets ReportPref.reportJtDetail; other codes and errors are only logged. The
     * subscription is handed to addRequest like every request on this screen.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable = PicRepo.dataReportNew(picId, wallType)
            .subscribe({ bean ->
                if (bean.errorCode == 0) {
                    ReportPref.reportJtDetail = true
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, { error ->
                Log.d(TAG, "上报异常: ${error.message}")
            })
        addRequest(disposable)

    }

    /**
     * Same pattern as reportNew but sets no flag; cropPic is called right after subscribing, so
     * the report's result never holds up the save.
     */
    internal fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        val disposable = PicRepo.wpUseReport(wallType, wallId, categoryId)
            .subscribe({ bean ->
                if (bean.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, { error ->
                Log.d(TAG, "上报异常: ${error.message}")
            })
        addRequest(disposable)
    }

    /**
     * Receives the storage permission outcome, either at once from requestPermission when already
     * granted, or later from onRequestPermissionsResult.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * 下载图片到本地
     */
    private fun downloadPicToLocal(sourceListResult: SourceListResult) {
        // Without a foreground URL there is nothing to crop against, so the save stops with a
        // toast.
        if (TextUtils.isEmpty(sourceListResult.mainCutPicUrl)) {
            toast("缺少模板裁剪前景图")
            return
        }
        // getFile2 gives a File for this URL under the public DCIM directory; when that file
        // exists the download is skipped and the existing copy is used.
        val file = HttpDownFileUtils.getInstance().getFile2(
            sourceListResult.mainCutPicUrl,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
        )
        Log.d(TAG, "isExist: ${file.exists()}")

        if (file.exists()) {
            // Set before the album opens because onActivityResult needs it once the user has
            // picked a photo.
            picFilePath = file.absolutePath

            // The album result comes back to onActivityResult under REQUEST_ALBUM_CODE.
            EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setWechatTemplateCustom(true)
                .setCleanMenu(false)
                .setPuzzleMenu(false)
                .start(REQUEST_ALBUM_CODE)
        } else {
            showLoading(false)
            // The callback reports progress as well as completion; only code 1 with a File is
            // treated as done and -1 as failure, other codes are ignored. UI calls go through
            // runOnUiThread so they run on the main thread whichever thread delivers the callback.
            HttpDownFileUtils.getInstance()
                .downFileFromServiceToLocalDir(
                    sourceListResult.mainCutPicUrl!!,
                    Environment.DIRECTORY_DCIM,
                    true,
                    false
                ) { code, msg, progress, curr, total ->
                    // 1: 下载完成
                    if (code == 1 && msg is File) {
                        runOnUiThread {
                            dismissLoading()
                        }
                        // The downloaded file's path, read later by the crop step and the success
                        // screen.
                        picFilePath = msg.absolutePath

                        Log.d(TAG, "absolutePath: ${msg.absoluteFile.absolutePath}")

                        // Opens the album the same way as the branch that found an existing file.
                        EasyPhotos.createAlbum(
                            this,
                            false,
                            false,
                            GlideEngine.getInstance()
                        )
                            .setWechatTemplateCustom(true)
                            .setCleanMenu(false)
                            .setPuzzleMenu(false)
                            .start(REQUEST_ALBUM_CODE)
                    } else if (code == -1) {
                        // On failure the loading view shown before the download is dismissed and
                        // the network toast appears; picFilePath is left as it was.
                        runOnUiThread {
                            dismissLoading()
                            toast("网络异常，请检查设置后重试")
                        }
                    }
                }
        }
    }

    /**
     * 裁剪钩子
     */
    internal fun cropPic(sourceResult: SourceListResult) {
        // 广告开关关闭了，或者是VIP会员
        if (!commonAdEnabled() || isMember() || sourceResult.haveBuyWall) {
            // Besides the ad switch and membership, a template already bought (haveBuyWall) also
            // skips every gate.
            downloadPicToLocal(sourceResult)
        } else {
            if (commonAdEnabled()) {
                // useAccess 1 is the ad-unlock tier and 2 or 3 need membership or purchase; any
                // other value reaches neither branch, so the save tap then has no effect.
                if (sourceResult.useAccess == 1) {
                    // 未解锁
                    if (pictureHelper.getPicture(sourceResult.oriImage!!) == null) {
                        // No local record for this oriImage yet, so the unlock dialog is shown;
                        // the template is passed in so the money callback can hand it back to
                        // checkLogin.
                        unlockDialog = UnlockDialog.newInstance(
                            1,
                            "dd_unlock_wallpaper_qpsp_code",
                            "dd_unlock_wallpaper_jlsp_code",
                            sourceResult
                        )
                        unlockDialog?.apply {
                            // Nothing is done when the video unlock fires; recording the picture
                            // and starting the download happen in onAdClose.
                            onVideoUnlock = {
                            }
                            // Paying for the single picture requires login, so it goes through
                            // checkLogin first.
                            onMoneyUnlock = {
                                checkLogin(it)
                            }
                            // When the ad closes, the picture is recorded under the category id
                            // with currDateStr so later saves of the same oriImage skip the
                            // dialog, then the download starts; without a category id no record is
                            // written but the download still runs.
                            onAdClose = {
                                categoryData?.apply {
                                    id?.apply {
                                        pictureHelper.insertPicture(
                                            this,
                                            sourceResult.id!!,
                                            sourceResult.thumbUrl!!,
                                            sourceResult.detailUrl!!,
                                            sourceResult.oriImage!!,
                                            1,
                                            currDateStr
                                        )
                                    }
                                }
                                downloadPicToLocal(sourceResult)
                            }
                            show(supportFragmentManager, "VideoUnlockDialog")
                        }
                    } else {
                        // A record already exists for this oriImage, so the template was unlocked
                        // before and is downloaded directly.
                        downloadPicToLocal(sourceResult)
                    }
                } else if (sourceResult.useAccess == 2 || sourceResult.useAccess == 3) { // 仅限VIP or 付费下载
                    // A member or a buyer downloads directly; otherwise the dialog's membership
                    // and single-purchase buttons both lead to checkLogin with the same template.
                    if (!isMember() && !sourceResult.haveBuyWall) {
                        // 展示VIP会员 or 购买弹窗购买
                        val vipOrBuyDialog = VipOrBuyDialog.newInstance(sourceResult)
                        vipOrBuyDialog.onMemberBuy = {
                            checkLogin(it)
                        }
                        vipOrBuyDialog.onClickBuy = {
                            checkLogin(it)
                        }
                        vipOrBuyDialog.show(supportFragmentManager, "vip_or_buy")
                    } else {
                        downloadPicToLocal(sourceResult)
                    }
                }
            } else {
                downloadPicToLocal(sourceResult)
            }
        }
    }

    /**
     * userInfo is stored JSON. No stored user info or userType 0 is treated as not logged in and
     * opens the login screen instead of the pay dialog.
     */
    private fun checkLogin(sourceResult: SourceListResult) {
        // Gson yields null when nothing is stored, and the check below treats that the same as a
        // userType of 0.
        val userInfoResult = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfoResult == null || userInfoResult.userType == 0) {
            // 未登录
            val intent = Intent(this@TemplateDetailActivity, LoginActivity::class.java)
            startActivity(intent)
        } else {
            // 展示付费弹窗
            showMemberPayDialog(sourceResult)
        }
    }

    /**
     * Both payment buttons use the template's productId and orderTypeId; the outcome arrives
     * later, for WeChat through PayReceiver and for Alipay through mHandler.
     */
    private fun showMemberPayDialog(sourceResult: SourceListResult) {
        val payDialog = PaymentDialog.newInstance()
        payDialog.wechatCallback = {
            wechatPay(sourceResult.productId, sourceResult.orderTypeId)
        }
        payDialog.alipayCallback = {
            alipay(sourceResult.productId, sourceResult.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * 请求列表接口
     * @param isRefresh 是否是下拉刷新，否则即加载更多
     */
    private fun load(isRefresh: Boolean) {
        // Checked first, so an offline call changes neither page nor the lists.
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        // A request is made only when the category and its id exist; wallType is taken from the
        // category, not from the selected item.
        categoryData?.apply {
            id?.apply {
                // A refresh starts again from the first page; a load-more keeps the current page
                // number.
                if (isRefresh) {
                    page = 1
                }
                val disposable = PicRepo.getSourceList(
                    this,
                    categoryData!!.wallType,
                    page,
                    PAGE_SIZE,
                    sortType
                )
                    .subscribe({
                        it?.apply {
                            Log.d(TAG, "totalPages: ${totalPages} totalSize: ${totalSize}")
                            result?.apply {
                                if (this != null) {
                                    // Every item whose id equals the currently selected template's
                                    // id is removed so it is not listed twice; e.g. if a page
                                    // returns ids A, B, C and the selection is B, only A and C are
                                    // added. The result list must be mutable for iterator.remove.
                                    val size = size
                                    // 移除已添加的
                                    if (size > 0) {
                                        selectedSourceResult?.apply {
                                            val selectedId = id
                                            if (selectedId != null) {
                                                val iterator = iterator()
                                                while (iterator.hasNext()) {
                                                    val next = iterator.next()
                                                    if (next.id == selectedId) {
                                                        iterator.remove()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A refresh replaces both lists with this page; a load-more
                                    // appends it to both, and an empty page adds nothing.
                                    if (isRefresh) {
                                        templateAdapter?.setList(null)
                                        templateAdapter?.setList(this)
                                        thumbPicAdapter?.setList(null)
                                        thumbPicAdapter?.setList(this)
                                    } else {
                                        if (size > 0) {
                                            templateAdapter?.addData(this)
                                            thumbPicAdapter?.addData(this)
                                        }
                                    }
                                    // page grows even when the page was empty; after pages 1 and 2
                                    // arrive, the next call asks for page 3.
                                    ++page
                                }
                            }
                        }
                    }, {
                        // On error only a log line is written and page is not advanced, so the
                        // next call asks for the same page again.
                        Log.d(TAG, "load: ")
                    })
                addRequest(disposable)
            }
        }
    }

    private fun initMainRv() {
        // Horizontal list; with the PagerSnapHelper attached below it pages one template at a
        // time.
        val smoothLinearLayoutManager = SmoothLinearLayoutManager(this@TemplateDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMain.layoutManager = smoothLinearLayoutManager
        // When scrolling stops, the first fully visible item becomes the selection and the
        // thumbnail strip follows it; a position of -1, meaning no item is fully visible, leaves
        // the selection as it was.
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstPosition =
                        (binding.rvMain.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    Log.d(TAG, "onScrollStateChanged: $firstPosition")
                    if (firstPosition >= 0) {
                        // Indexes templateAdapter's data directly, which is safe for the strip
                        // only because both adapters share the same order.
                        selectedSourceResult = templateAdapter?.data?.get(firstPosition)
                        onSelectBar(firstPosition)
                    }
                }
            }
        })

        templateAdapter = TemplatePicAdapter(R.layout.item_template_detail_pic)
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvMain)
        binding.rvMain.adapter = templateAdapter
        // Collect taps in the pager are forwarded to collect, which sends the request and undoes
        // the change on failure.
        templateAdapter?.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
    }

    /**
     * The adapter has already flipped the item's icon, flag and count when this runs. A null
     * response neither confirms nor undoes the change.
     */
    internal fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({ bean ->
                if (bean != null && bean.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                    // RESULT_OK tells the caller that the favourites changed. Failed or non-zero
                    // responses undo the change.
                    setResult(Activity.RESULT_OK)
                } else if (bean != null) {
                    revertCollect(wallId, isCollect)
                }
            }, {
                revertCollect(wallId, isCollect)
            })
        addRequest(disposable)
    }

    /**
     * Shows the failure toast and hands the undo for wallId to revertCollect on the main adapter,
     * passing the state that had been requested.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        templateAdapter?.revertCollect(wallId, isCollect)
    }

    private fun initThumbRv() {
        // Plain horizontal list; it is scrolled from code by onSelectBar and refresh.
        thumbLayoutManager = LinearLayoutManager(this@TemplateDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvThumb.layoutManager = thumbLayoutManager

        thumbPicAdapter = ThumbPicAdapter(R.layout.item_template_thumb_pic)
        binding.rvThumb.adapter = thumbPicAdapter
        // Tapping a thumbnail other than the highlighted one selects its template, moves the
        // highlight and jumps the main pager to the same position; tapping the highlighted one
        // does nothing.
        thumbPicAdapter?.setOnItemClickListener { _, _, position ->
            if (thumbPicAdapter?.currentIndex != position) {
                selectedSourceResult = thumbPicAdapter?.data?.get(position)
                onSelectBar(position)
                onSelectMain(position)
            }
        }
    }

    /**
     * Thumbnail adapter; currentIndex is the highlighted position, starting at 0 to match the
     * seeded item, and is changed only by onSelectBar and refresh.
     */
    private inner class ThumbPicAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {
        var currentIndex = 0
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val ivBorder = holder.getView<ImageView>(R.id.iv_border)
            val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)
            val vipPic = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)

            // Thumbnails load the same oriImage as the main pager; an item with no oriImage keeps
            // whatever image the recycled view last showed.
            item.oriImage?.apply {
                GlideApp.with(holder.itemView.context)
                    .load(this)
                    .into(ivThumb)
            }

            // Only the row at currentIndex gets the selected border; every other row has its
            // border image cleared so recycled views do not keep it.
            if (currentIndex == holder.adapterPosition) {
                ivBorder.setImageResource(R.drawable.template_thmub_selected)
            } else {
                ivBorder.setImageResource(0)
            }
            // Badges show only while ads are enabled: the VIP badge for any useAccess other than
            // 1, the bought label when haveBuyWall is true.
            vipPic.visibility = if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Moves the highlight: returns when there is no thumbnail adapter or the position has not
     * changed; otherwise only the old and new rows are rebound and the strip scrolls so the new
     * row sits at its start. E.g. going from 0 to 3 rebinds rows 0 and 3.
     */
    private fun onSelectBar(position: Int) {
        val oldPosition = thumbPicAdapter?.currentIndex ?: return
        if (oldPosition == position) {
            return
        }
        thumbPicAdapter?.currentIndex = position
        thumbPicAdapter?.notifyItemChanged(oldPosition)
        thumbPicAdapter?.notifyItemChanged(position)
        thumbLayoutManager?.scrollToPositionWithOffset(position, 0)
    }

    private fun onSelectMain(position: Int) {
        // Jumps straight to the position with no smooth animation, placing it at the start of the
        // pager.
        val linearLayoutManager = binding.rvMain.layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Main pager adapter; initMainRv sets onCollect before any item can be tapped.
     */
    inner class TemplatePicAdapter(layResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layResId) {
        /**
         * Called with wallType, wall id, cateId and the new collected state; true means collect,
         * false means cancel.
         */
        var onCollect: ((Int, String, String, Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val ivImage = holder.getView<ImageView>(R.id.iv)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val userAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            val btnlike = holder.getView<TextView>(R.id.tv_used_count)
            val btnCollect = holder.getView<ImageView>(R.id.btnCollect)
            val vipPic = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)

            // All Glide loads for the row are skipped when isValidContextForGlide rejects the
            // view's context.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.oriImage?.apply {
                    GlideApp.with(holder.itemView.context)
                        .load(this)
                        .transform(RoundedCornersTransform(
                            holder.itemView.context,
                            10 * Resources.getSystem().displayMetrics.density,
                            true,
                            true,
                            false,
                            false
                        ))
                        .into(ivImage)
                }

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(userAvatar)
            }

            tvTitle.text = item.title

            // The title is hidden when it is null or empty, so an untitled template takes no
            // space.
            tvTitle.visibility = if (item.title.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            if (item.isCollect) {
                btnCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                btnCollect.setImageResource(R.drawable.ic_collect_0)
            }

            // The like label shows useNum formatted through formatCount, imported here as
            // getPicCount.
            btnlike.text = "${getPicCount(item.useNum)}人喜欢"

            // The count, the icon and isCollect change at once, before the server replies, and
            // collect() rolls them back on failure. An item with a null id flips its icon and flag
            // but sends no request.
            btnCollect.onSingleClick {
                if (item.isCollect) {
                    Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                    item.id?.apply {
                        item.let { result ->
                            result.collectNum -= 1
                            // cateId must be non-null for a template with an id, because it is
                            // asserted when the request is sent.
                            onCollect?.invoke(result.wallType, this, result.cateId!!, false)
                        }
                    }
                    btnCollect.setImageResource(R.drawable.ic_collect_0)
                } else {
                    Mob.click(holder.itemView.context, "dynamic_collect")
                    item.id?.apply {
                        item.let { result ->
                            result.collectNum += 1
                            onCollect?.invoke(result.wallType, this, result.cateId!!, true)
                        }
                    }
                    btnCollect.setImageResource(R.drawable.ic_collect_1)
                }
                item.isCollect = !item.isCollect
            }
            // Same badge rules as the thumbnail strip, so the pager and the strip always agree.
            vipPic.visibility = if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Proceeds only when FzApp holds an api and WeChat is installed; creates the order with
     * "WECHAT", builds a PayReq from the JSON string in data.body and sends it. The payment
     * outcome comes back later as a local broadcast handled by PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        api?.apply {
            if (isWXAppInstalled) {
                val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
                    .subscribe({
                        it?.apply {
                            // Only code 0 goes on to pay; any other code is shown in a toast and
                            // nothing is stored.
                            if (code == 0) {
                                data?.apply {
                                    // 保存交易类型
                                    FzPref.unpaidType = "WECHAT"
                                    // 支付结果标志位
                                    FzApp.instance.wechatPayType = 1
                                    // Every listed key must be present in body; org.json's
                                    // getString throws when one is missing, and then no request is
                                    // sent.
                                    body?.apply {
                                        val data2 = JSONObject(this)
                                        val appId = data2.getString("appid")
                                        val partnerId = data2.getString("partnerid")
                                        val prepayId = data2.getString("prepayid")
                                        val nonceStr = data2.getString("noncestr")
                                        val timeStamp = data2.getString("timestamp")
                                        val packageStr = data2.getString("package")
                                        val sign = data2.getString("sign")

                                        Log.d(
                                            TAG,
                                            "appid: $appId partnerid:$partnerId prepayid:$prepayId noncestr:" +
                                                    "$nonceStr timestamp:$timeStamp packageStr:" +
                                                    "$packageStr sign:$sign"
                                        )

                                        val request = PayReq()
                                        request.appId = appId
                                        request.partnerId = partnerId
                                        request.prepayId = prepayId
                                        request.nonceStr = nonceStr
                                        request.timeStamp = timeStamp
                                        request.packageValue = packageStr
                                        request.sign = sign

                                        // The app id from the server response is registered before
                                        // sendReq so the request goes out with the same app id.
                                        FzApp.instance.registerWechat(request.appId)
                                        FzApp.instance.api?.sendReq(request)
                                    }
                                }
                            } else {
                                toast("微信支付异常: $code")
                            }
                        }
                    }, { throwable ->
                        Log.d(TAG, "微信支付接口调用失败: ${throwable.message}")
                    })
                addRequest(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        // This action must match the one the WeChat result sender uses; LocalBroadcastManager
        // delivers only broadcasts sent inside this app's process.
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    /**
     * Acts only while FzApp.instance.wechatPayType is 1, which wechatPay sets before sending a
     * request. A missing errCode extra reads as 100 and is handled like any code other than the
     * three listed.
     */
    private inner class PayReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")

            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) {
                        val errCode = intent.getIntExtra("errCode", 100)
                        when (errCode) {
                            BaseResp.ErrCode.ERR_COMM -> {
                                toast("支付异常", 1)
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                toast("取消支付", 1)
                            }
                            // On success user info is reloaded at once and again after 2000 ms,
                            // the selected template is reloaded so it shows as bought, and
                            // RESULT_OK tells the caller something changed.
                            BaseResp.ErrCode.ERR_OK -> {
                                toast("支付成功", 1)
                                refreshUserInfo()
                                // 支付成功后，延迟个2秒重新获取用户信息
                                mHandler.postDelayed({
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    refreshUserInfo()
                                }, 2000)

                                selectedSourceResult?.apply {
                                    refresh(this)
                                }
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
    }

    private fun unregisterPayReceiver() {
        // Unregisters the same instance that registerPayReceiver stored; when none was registered
        // this does nothing.
        payReceiver?.apply {
            LocalBroadcastManager.getInstance(this@TemplateDetailActivity).unregisterReceiver(this)
        }
    }

    /**
     * Checks that Alipay is installed, creates the order with "ALIPAY" and passes the order string
     * in data.body to PayTask. payV2 blocks until the payment flow returns, so it runs on a new
     * Thread, and its result map is sent to mHandler under SDK_PAY_FLAG.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        val aliPayInstalled = PhoneUtils.isAliPayInstalled(this)
        if (!aliPayInstalled) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({
                it?.apply {
                    if (code == 0) {
                        data?.apply {
                            // Stored as the unpaid type until mHandler sees a successful result
                            // and clears it; a failed payment leaves it set.
                            FzPref.unpaidType = "ALIPAY"
                            body?.apply {
                                val payRunnable = Runnable {
                                    // 构造PayTask 对象
                                    val alipay = PayTask(this@TemplateDetailActivity)
                                    // 调用支付接口，获取支付结果
                                    val result = alipay.payV2(this, true)
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = result
                                    mHandler.sendMessage(msg)
                                }
                                val payThread = Thread(payRunnable)
                                payThread.start()
                            }
                        }
                    } else {
                        toast("支付宝支付异常: $code")
                    }
                }
            }, { throwable ->
                Log.d(TAG, "支付宝支付接口调用失败: ${throwable.message}")
            })
        addRequest(disposable)
    }

    /**
     * Message code that marks an Alipay result for mHandler.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity, the main thread; the Alipay result and every delayed user-info
     * refresh run through it.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // obj is the map that payV2 returned, put there by the payment thread.
                    val payResult = msg.obj as Map<String, String>
                    val alipayResult = AlipayResult(payResult)
                    val resultInfo = alipayResult.result
                    // 结果码，判断支付状态
                    val resultStatus = alipayResult.resultStatus
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d(TAG, "支付宝支付成功: ")
                        // 清空已支付的类型
                        FzPref.unpaidType = ""
                        toast("支付成功")
                        // 支付成功后去更新用户信息
                        refreshUserInfo()
                        // 支付成功后，延迟个2秒重新获取用户信息
                        postDelayed({
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            refreshUserInfo()
                        }, 2000)
                        // 交易成功，去请求最新的图片详情
                        selectedSourceResult?.apply {
                            // Reloads the bought template so its haveBuyWall state is current
                            // before the user saves again.
                            refresh(this)
                        }
                        setResult(Activity.RESULT_OK)
                    } else {
                        // Any status other than success shows the same failure toast; unpaidType
                        // is kept.
                        toast("支付失败")
                    }
                }
            }
        }
    }

    // 交易成功，图片由免费变为已购，需要手动刷新
    private fun refresh(result: SourceListResult) {
        // Reloads the template by id with page 1 and size 5 and takes the first item as the new
        // selection, then resets both lists to that single item, puts the highlight and both
        // scroll positions back to 0, sets page to 1 and loads the first page again after it,
        // leaving its own id out.
        Log.d(TAG, "支付成功的壁纸id: ${result.id}")
        result.apply {
            id?.apply {
                val disposable = PicRepo.getWallpaperByIds(this, 1, 5)
                    .subscribe({ sourceListBean ->
                        sourceListBean?.apply {
                            if (this.errorCode == 0) {
                                this.result?.apply {
                                    this@TemplateDetailActivity.selectedSourceResult = this[0]
                                    Log.d(TAG, "refresh: ${selectedSourceResult?.haveBuyWall}")
                                    picList?.clear()
                                    picList?.add(this@TemplateDetailActivity.selectedSourceResult!!)
                                    thumbPicAdapter?.currentIndex = 0
                                    templateAdapter?.setList(null)
                                    templateAdapter?.setList(picList)
                                    thumbPicAdapter?.setList(null)
                                    thumbPicAdapter?.setList(picList)
                                    thumbLayoutManager?.scrollToPositionWithOffset(0, 0)
                                    onSelectMain(0)
                                    page = 1
                                    load(false)
                                }
                            }
                        }
                    }, { throwable ->
                        Log.d(TAG, "getWallpaperList: ${throwable.message}")
                    })
                addRequest(disposable)
            }
        }
    }

    /**
     * Two stages share this method: the album pick under REQUEST_ALBUM_CODE starts UCrop with the
     * picked photo and picFilePath, and the crop result under UCrop.REQUEST_CROP opens the success
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                data?.apply {
                    // Only the first picked photo is used, even if more are returned.
                    val resultPhotos = getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    resultPhotos?.apply {
                        val photo = this[0]
                        Log.d(TAG, "picFilePath: $picFilePath")
                        // With no picFilePath the crop is not started.
                        picFilePath?.apply {
                            UCropUtils.startCrop(this, false, true,photo.uri, this@TemplateDetailActivity)
                        }

                        Log.d(
                            TAG,
                            """onActivityResult: [图片名称]：${photo.name} [宽]：${photo.width} [高]：${photo.height} [文件大小,单位bytes]：${photo.size} [日期，时间戳，毫秒]：${photo.time} [图片地址]：${photo.path} [图片类型]：${photo.type} [是否选择原图]：${photo.selectedOriginal} [视频时长]：${photo.duration}"""
                        )
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) { // UCrop 裁剪请求码
                toast("保存成功")
                // fromType is added to the intent only when it is non-empty; picFilePath is always
                // passed.
                if (TextUtils.isEmpty(fromType)) {
                    startActivity(
                        Intent(
                            this@TemplateDetailActivity,
                            TemplatePicCropSuccActivity::class.java
                        ).putExtra("picFilePath", picFilePath)
                    )
                } else {
                    startActivity(
                        Intent(
                            this@TemplateDetailActivity,
                            TemplatePicCropSuccActivity::class.java
                        ).putExtra("fromType", fromType).putExtra("picFilePath", picFilePath)
                    )
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) { // UCrop 裁剪出错
            // A crop error shows a toast; any other non-OK result, such as a cancelled crop, is
            // silent.
            toast("保存失败")
        }
    }

    private val REQUEST_PERMISSION_CODE = 666
    private var permissionCallback: PermissionCallback? = null

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. The callback is stored in a field before asking,
     * because a grant arrives later in onRequestPermissionsResult; when already granted it is
     * called back at once.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(TAG, "requestPermission: ${ContextCompat.checkSelfPermission(this@TemplateDetailActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED}")
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(
                this@TemplateDetailActivity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@TemplateDetailActivity,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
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
            // Success needs the first entry to be WRITE_EXTERNAL_STORAGE and granted; empty
            // arrays, as Android returns for an interrupted request, count as a denial and show
            // the tip.
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() &&
                permissions[0] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this@TemplateDetailActivity, "文件权限获取失败")
                // The save button's callback acts only on true, so a denial just ends the save.
                permissionCallback?.onCallback(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistered after super.onDestroy so no later WeChat broadcast reaches this destroyed
        // screen.
        unregisterPayReceiver()
    }
}
