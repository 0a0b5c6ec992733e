/*
 * Shows wallpaper puzzle templates in a horizontal pager kept in step with a thumbnail strip, and
 * leads the user from a chosen template to a finished puzzle. The intent supplies a category and a
 * starting wallpaper; that wallpaper is shown alone first, and load() then appends the category's
 * pages to both adapters. Tapping save asks for storage permission, then cropPic decides between
 * unlocking by ad, membership, purchase or direct use. The template's foreground is then
 * downloaded, the user picks photos in an EasyPhotos album, GestureImageActivity builds the
 * puzzle, and PuzzleSuccActivity shows the result. WeChat payments report back through a local
 * broadcast and Alipay payments through mHandler; both end in refresh(). The steps share
 * selectedSourceResult, picFilePath, page and the thumbnail adapter's currentIndex.
 */
package com.welsatec.leapwpfun.ui.main.template

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Resources
import android.net.Uri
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
import android.widget.Toast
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
import app.binding.ActivityPuzzleDetailBinding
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
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.welsatec.leapwpfun.utils.formatCount as getPicCount
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.widget.RoundedCornersTransform
import com.welsatec.fz.widget.SmoothLinearLayoutManager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.File
import kotlinx.coroutines.delay
import org.json.JSONObject

class PuzzleDetailActivity : BaseActivity() {
    /**
     * Read from the "category" extra in onCreate; load() does nothing while it or its id is null.
     */
    private var categoryData: CategoryData? = null
    /**
     * The template the save button acts on. It is replaced on entry, on every settled pager
     * scroll, on thumbnail taps and after a paid refresh.
     */
    var selectedSourceResult: SourceListResult? = null

    private var puzzlePicAdapter: PuzzlePicAdapter? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null

    private var thumbLayoutManager: LinearLayoutManager? = null

    /**
     * Absolute path of the downloaded template foreground. It is set before the album opens, then
     * passed to GestureImageActivity and PuzzleSuccActivity in onActivityResult.
     */
    private var picFilePath: String? = null
    private val REQUEST_ALBUM_CODE = 101
    private val REQUEST_PUZZLE_CODE = 102

    /**
     * Holds only the wallpaper passed in the intent, or the re-fetched one after a payment; later
     * pages go straight into the adapters.
     */
    private var picList: ArrayList<SourceListResult>? = null

    private var permissionCallback: PermissionCallback? = null

    /**
     * The next page load() will request. Each successful response increments it; refresh and
     * load(true) reset it to 1.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    private var sortType = 1

    private var fromType: String? = null

    override val binding: ActivityPuzzleDetailBinding by lazy {
        ActivityPuzzleDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Lazy, so the date is taken once at first use and stays the same for the life of the
     * activity.
     */
    private val currDateStr: String by lazy {
        DateUtils.getYearMonthDay()
    }

    private val pictureHelper: PictureHelper by lazy {
        PictureHelper(this)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Alipay results computed on a background thread are therefore handled here on the UI
     * thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // SDK_PAY_FLAG is declared further down, but it is only read when a message arrives,
            // after construction has finished, so it already holds 1.
            if (msg.what == SDK_PAY_FLAG) {
                // payV2 returns a map of result fields, which AlipayResult wraps to expose
                // resultStatus.
                val result = AlipayResult((msg.obj as Map<String, String>))
                val resultInfo = result.result
                val resultStatus = result.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(TAG, "支付宝支付成功: ")
                    // Clearing the pending payment type marks that no payment is outstanding once
                    // this one succeeded.
                    FzPref.unpaidType = ""
                    toast("支付成功")

                    // 刷新用户信息
                    refreshUserInfo()
                    // 延迟两秒后，再次获取用户信息
                    postDelayed({
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        refreshUserInfo()
                    }, 2000)

                    // Re-fetches the paid wallpaper so its haveBuyWall flag and badges reflect the
                    // purchase.
                    selectedSourceResult?.let {
                        refresh(it)
                    }

                    // Tells the calling screen that something changed and it should reload.
                    setResult(RESULT_OK)
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            finish()
        }

        Mob.enterDetailStatistics(this)

        // 注册微信支付的广播
        registerPayReceiver()

        // The adapters must exist before the intent extras are handled below, because those steps
        // call setList on them.
        initMainRv()
        initThumbRv()

        // The category must be read before the "result" block, since load() uses categoryData to
        // choose what to fetch.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult?.id?.let {
                reportNew(it, selectedSourceResult!!.wallType)
            }
            // The entry wallpaper is shown alone at position 0. load(false) then appends the
            // category's first page, from which that same wallpaper is filtered out.
            picList = ArrayList()
            picList!!.add(selectedSourceResult!!)
            puzzlePicAdapter?.setList(null)
            puzzlePicAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)

            load(false)
        }

        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")
        }

        // The flow runs permission check, then usage report, then cropPic, so nothing is
        // downloaded to DCIM without write permission.
        binding.tvSave.onSingleClick {
            Mob.useFuncStatistics(this)
            Mob.click(this, false, "puzzle_template_click")
            // 请求读写存储卡的权限
            requestPermission(object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        selectedSourceResult?.run {
                            reportJtWp(wallType, id!!, cateId!!)
                            cropPic(this)
                        }
                    }
                }
            })
        }

        // launchWhenCreated runs the block only while the lifecycle is at least CREATED, and
        // activeReport fires 1800 ms after creation.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport()
        }

        showEnterDetailCpAd()
    }

    /**
     * On errorCode 0 it sets ReportPref.reportJtDetail; other codes and errors are only logged.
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
     * Reports that a wallpaper was used. The outcome is only logged and does not block the save
     * flow.
     */
    fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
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
     * Gating happens only when ads are enabled, the user is not a member and the wallpaper is not
     * bought; in every other case the template downloads at once. Within the gate, useAccess 1
     * unlocks by video, and 2 or 3 ask for membership or purchase. Any other useAccess value
     * matches no branch, so nothing happens.
     */
    private fun cropPic(sourceResult: SourceListResult) {
        if (commonAdEnabled()) {
            if (!isMember() && !sourceResult.haveBuyWall) { // 处于非会员期间，且当前图片未购买情况
                if (commonAdEnabled()) {
                    when (sourceResult.useAccess) {
                        1 -> { // 激励广告
                            // A record already stored for this oriImage counts as unlocked and
                            // skips the dialog. Otherwise the unlock dialog is shown.
                            pictureHelper.getPicture(sourceResult.oriImage!!)?.run {
                                downloadPicToLocal(sourceResult)
                            } ?: kotlin.run {
                                unlockDialog = UnlockDialog.newInstance(
                                    1,
                                    "dd_unlock_wallpaper_qpsp_code",
                                    "dd_unlock_wallpaper_jlsp_code",
                                    sourceResult
                                )
                                unlockDialog?.apply {
                                    onVideoUnlock = {
                                    }
                                    onMoneyUnlock = {
                                        checkLogin(it)
                                    }
                                    // When the ad closes, a record with access type 1 and today's
                                    // date is stored, but only if the category id is known. The
                                    // download then starts whether or not that record was written.
                                    onAdClose = {
                                        categoryData?.id?.let { categoryId ->
                                            pictureHelper.insertPicture(
                                                categoryId,
                                                sourceResult.id!!,
                                                sourceResult.thumbUrl!!,
                                                sourceResult.detailUrl!!,
                                                sourceResult.oriImage!!,
                                                1,
                                                currDateStr
                                            )
                                        }

                                        downloadPicToLocal(sourceResult)
                                    }

                                    show(this@PuzzleDetailActivity.supportFragmentManager, "VideoUnlockDialog")
                                }
                            }
                        }
                        2, 3 -> {
                            // This repeats the outer condition, so inside this branch it always
                            // holds and the else path below is not reached from here.
                            if (!isMember() && !sourceResult.haveBuyWall) { // 处于非会员期间，且当前图片未购买情况
                                // Both buttons lead through checkLogin, so a logged-out user is
                                // sent to LoginActivity before any payment dialog appears.
                                VipOrBuyDialog.newInstance(sourceResult).apply {
                                    onMemberBuy = {
                                        checkLogin(it)
                                    }
                                    onClickBuy = {
                                        checkLogin(it)
                                    }

                                    show(this@PuzzleDetailActivity.supportFragmentManager, "vip_or_buy")
                                }
                            } else {
                                downloadPicToLocal(sourceResult)
                            }
                        }
                    }
                } else {
                    downloadPicToLocal(sourceResult)
                }
            } else {
                downloadPicToLocal(sourceResult)
            }
        } else {
            downloadPicToLocal(sourceResult)
        }
    }

    /**
     * FzPref.userInfo is stored JSON. No stored user info or a userType of 0 means the user is not
     * logged in, which opens LoginActivity. Otherwise the pay dialog is shown.
     */
    private fun checkLogin(it: SourceListResult) {
        // 需要先判定用户是否已登录
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfo == null || userInfo.userType == 0) { // 未登录，跳转登录页
            startActivity(Intent(this, LoginActivity::class.java))
        } else { // 已登录
            showMemberPayDialog(it)
        }
    }

    /**
     * Both payment routes use the wallpaper's productId and orderTypeId, so the same product is
     * ordered whichever method the user picks.
     */
    private fun showMemberPayDialog(sourceResult: SourceListResult) {
        PaymentDialog.newInstance().apply {
            wechatCallback = {
                wechatPay(sourceResult.productId, sourceResult.orderTypeId)
            }
            alipayCallback = {
                alipay(sourceResult.productId, sourceResult.orderTypeId)
            }

            show(this@PuzzleDetailActivity.supportFragmentManager, "PayDialog")
        }
    }

    /**
     * Without a mainCutPicUrl the flow stops with a toast. Otherwise an existing local copy in
     * public DCIM is reused, and only a missing file is downloaded.
     */
    private fun downloadPicToLocal(sourceListResult: SourceListResult) {
        if (TextUtils.isEmpty(sourceListResult.mainCutPicUrl)) {
            toast("缺少模板裁剪前景图")
        } else {
            // 下载的目录
            val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
            // getFile2 gives the local file that this URL maps to inside DCIM. Its existence is
            // what decides whether a download is needed.
            var file = HttpDownFileUtils.getInstance().getFile2(sourceListResult.mainCutPicUrl, fileDir)

            Log.d(TAG, "isExist: " + file.exists())

            if (file.exists()) {
                picFilePath = file.absolutePath

                // The album allows up to 4 photos. Its result returns to onActivityResult under
                // REQUEST_ALBUM_CODE.
                EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                    .setCount(4)
                    .setWechatTemplateCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            } else {
                showLoading(false)

                // The callback reports code 1 with the File on success and -1 on failure. Loading
                // is dismissed through runOnUiThread, so the callback may arrive off the main
                // thread.
                HttpDownFileUtils.getInstance()
                    .downFileFromServiceToLocalDir(sourceListResult.mainCutPicUrl!!, Environment.DIRECTORY_DCIM, true, false) { code, file, current, total, isProgress ->
                        if (code == 1 && file is File) {
                            runOnUiThread {
                                dismissLoading()
                            }

                            picFilePath = file.absolutePath
                            Log.d(TAG, "absolutePath: " + file.absoluteFile.absolutePath)

                            EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                                .setCount(4)
                                .setWechatTemplateCustom(true)
                                .setCleanMenu(false)
                                .setPuzzleMenu(false)
                                .start(REQUEST_ALBUM_CODE)
                        } else if (code == -1) {
                            runOnUiThread {
                                dismissLoading()
                                toast("网络异常，请检查设置后重试")
                            }
                        }
                    }
            }
        }
    }

    /**
     * With isRefresh false, the current page is appended, or nothing if the response is empty.
     * With isRefresh true, page resets to 1 and both adapters are replaced. Example: a first page
     * of 10 that contains the entry wallpaper adds 9 items and moves page to 2.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
        } else {
            categoryData?.run {
                id?.let {
                    if (isRefresh) {
                        page = 1
                    }

                    // 获取当前类型的壁纸列表
                    val disposable =
                        PicRepo.getSourceList(it, wallType, page, PAGE_SIZE, sortType)
                            .subscribe({
                                it?.run {
                                    Log.d(TAG, "totalPages: $totalPages totalSize: $totalSize")
                                    this.result?.run {
                                        // size is taken before the entry wallpaper is removed. A
                                        // page holding only that wallpaper therefore still counts
                                        // as non-empty and appends an empty list.
                                        var size = this.size
                                        if (size > 0) {
                                            // 移除刚才从指定目录进入时传递进来的那一张壁纸
                                            selectedSourceResult?.id?.let { id ->
                                                val iterator = iterator()
                                                while (iterator.hasNext()) {
                                                    val next = iterator.next()
                                                    if (next.id == id) {
                                                        iterator.remove()
                                                    }
                                                }
                                            }
                                        }

                                        if (isRefresh) {
                                            puzzlePicAdapter?.setList(null)
                                            puzzlePicAdapter?.setList(this)
                                            thumbPicAdapter?.setList(null)
                                            thumbPicAdapter?.setList(this)
                                        } else {
                                            if (size > 0) {
                                                puzzlePicAdapter?.addData(this)
                                                thumbPicAdapter?.addData(this)
                                            }
                                        }

                                        // The page advances after every successful response, even
                                        // when it was empty.
                                        page++
                                    }
                                }
                            }, {
                                Log.d(TAG, "load: ")
                            })
                    addRequest(disposable)
                }
            }
        }
    }

    private fun initMainRv() {
        val layoutManager = SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMain.layoutManager = layoutManager
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // PagerSnapHelper settles one page in view. The first completely visible position
                // is -1 while no item is fully shown, which the >= 0 check below skips.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItemPosition =
                        (binding.rvMain.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    Log.d(TAG, "onScrollStateChanged: $firstVisibleItemPosition")
                    if (firstVisibleItemPosition >= 0) {
                        // A settled swipe makes the visible page the selected template and moves
                        // the thumbnail highlight to match.
                        selectedSourceResult = puzzlePicAdapter?.data?.get(firstVisibleItemPosition)
                        onSelectBar(firstVisibleItemPosition)
                    }
                }
            }
        })
        puzzlePicAdapter = PuzzlePicAdapter(R.layout.item_puzzle_detail_pic)
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvMain)
        binding.rvMain.adapter = puzzlePicAdapter
        // The adapter invokes this after it has already flipped the heart icon and the item's
        // isCollect. A server error therefore has to undo that flip.
        puzzlePicAdapter?.onCollect = ::collect
    }

    /**
     * isCollect is the new state requested. On success, the result is marked RESULT_OK so the
     * caller reloads; a non-zero errorCode or a failed request reverts the change.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                it?.run {
                    if (it.errorCode == 0) { // 处理成功
                        // 展示 toast
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }

                        // 返回上一界面时，页面数据需要刷新
                        setResult(RESULT_OK)
                    } else {
                        revertCollect(wallId, isCollect)
                    }
                }
            }, {
                revertCollect(wallId, isCollect)
            })
        addRequest(disposable)
    }

    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        // PuzzlePicAdapter has no member of this name, so this call resolves to the imported
        // revertCollect extension.
        puzzlePicAdapter?.revertCollect(wallId, isCollect)
    }

    private fun initThumbRv() {
        thumbLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvThumb.layoutManager = thumbLayoutManager
        thumbPicAdapter = ThumbPicAdapter(R.layout.item_puzzle_thumb_pic)
        binding.rvThumb.adapter = thumbPicAdapter
        // Tapping the thumbnail already selected does nothing. Any other tap updates the selection
        // and the highlight, and scrolls the main pager to that position.
        thumbPicAdapter?.setOnItemClickListener { adapter, view, position ->
            if (thumbPicAdapter!!.currentIndex != position) {
                selectedSourceResult = thumbPicAdapter?.data?.get(position)
                onSelectBar(position)
                onSelectMain(position)
            }
        }
    }

    /**
     * Both the old and the new position are re-bound, so one border is cleared and the other
     * drawn. The strip then scrolls the new item to its start.
     */
    private fun onSelectBar(position: Int) {
        thumbPicAdapter?.run {
            val lastPosition = currentIndex

            if (lastPosition == position) {
                return
            }

            currentIndex = position
            notifyItemChanged(lastPosition)
            notifyItemChanged(position)

            thumbLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun onSelectMain(position: Int) {
        (binding.rvMain.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * Does nothing when the WeChat API object is null. The result does not come back here; it
     * arrives later through PayReceiver as a broadcast.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        if (api != null) {
            if (api.isWXAppInstalled) { // 已安装微信客户端
                // 调用微信支付接口，需要先获取微信预订单数据
                val disposable = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT"
                )
                    .subscribe({ response ->
                        response?.run {
                            if (code == 0) {
                                data?.run {
                                    FzPref.unpaidType = "WECHAT"
                                    // Setting wechatPayType to 1 is what lets PayReceiver act on
                                    // the next pay broadcast; PayReceiver ignores broadcasts when
                                    // another value is set.
                                    FzApp.instance.wechatPayType = 1
                                    body?.run {
                                        // The order body is JSON whose fields are copied
                                        // one-to-one into PayReq. A missing key makes getString
                                        // throw inside this subscriber.
                                        val jsonObject = JSONObject(body)
                                        val appId = jsonObject.getString("appid")
                                        val partnerId = jsonObject.getString("partnerid")
                                        val prepayId = jsonObject.getString("prepayid")
                                        val nonceStr = jsonObject.getString("noncestr")
                                        val timeStamp = jsonObject.getString("timestamp")
                                        val packageStr = jsonObject.getString("package")
                                        val sign = jsonObject.getString("sign")

                                        Log.d(
                                            TAG,
                                            "appid: $appId partnerid:$partnerId noncestr:$nonceStr timestamp:$timeStamp packageStr:$packageStr"
                                        )

                                        val req = PayReq()
                                        req.appId = appId
                                        req.partnerId = partnerId
                                        req.prepayId = prepayId
                                        req.nonceStr = nonceStr
                                        req.timeStamp = timeStamp
                                        req.packageValue = packageStr
                                        req.sign = sign

                                        // The app is registered with the appid from the order
                                        // before the request is sent through the shared API
                                        // object.
                                        FzApp.instance.registerWechat(req.appId)
                                        FzApp.instance.api?.sendReq(req)
                                    }
                                }
                            } else {
                                toast("微信支付异常: $code")
                            }
                        }
                    }, {
                        Log.d(TAG, "微信支付接口调用失败: " + it.message)
                    })
                addRequest(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    private var payReceiver: PayReceiver? = null

    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) {
                        // A broadcast without errCode reads as 100, which matches neither
                        // ERR_USER_CANCEL nor ERR_OK and so falls to the payment-error toast.
                        when (intent.getIntExtra("errCode", 100)) {
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                toast("取消支付", Toast.LENGTH_LONG)
                            }
                            BaseResp.ErrCode.ERR_OK -> {
                                toast("支付成功", Toast.LENGTH_LONG)

                                // 刷新用户信息
                                refreshUserInfo()
                                // 延迟两秒后，再次获取用户信息
                                mHandler.postDelayed({
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    refreshUserInfo()
                                }, 2000)

                                selectedSourceResult?.let {
                                    refresh(it)
                                }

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
     * Registered in onCreate and unregistered in onDestroy, so pay broadcasts reach only a living
     * activity.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.run {
            LocalBroadcastManager.getInstance(this@PuzzleDetailActivity).unregisterReceiver(payReceiver!!)
        }
    }

    private val SDK_PAY_FLAG = 1
    /**
     * Returns early with a toast when the Alipay app is missing. Otherwise it requests an order,
     * then pays with its body on a background thread.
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
        )
            .subscribe({ response ->
                response?.run {
                    if (code == 0) {
                        data?.run {
                            FzPref.unpaidType = "ALIPAY"
                            body?.run {
                                // payV2 blocks until the payment finishes, so it runs on a new
                                // Thread. Its result map is posted to mHandler under SDK_PAY_FLAG.
                                val payRunnable = Runnable {
                                    val alipay = PayTask(this@PuzzleDetailActivity)
                                    val result = alipay.payV2(body, true)

                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = result
                                    mHandler.sendMessage(msg)
                                }

                                // 异步调用
                                Thread(payRunnable).start()
                            }
                        }
                    } else {
                        toast("支付宝支付异常: $code")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: " + it.message)
            })
        addRequest(disposable)
    }

    /**
     * Fetches the wallpaper by id with page 1 and size 5, and takes the first match as the new
     * selection. The lists are then reset to that one item, page returns to 1, and the category is
     * reloaded after it.
     */
    private fun refresh(selectedResult: SourceListResult) {
        val ids = selectedResult.id
        Log.d(TAG, "支付成功的壁纸id: $ids")
        if (ids == null) {
            return
        }

        val disposable = PicRepo.getWallpaperByIds(ids, 1, 5)
            .subscribe({ response ->
                response?.run {
                    if (errorCode == 0) { // 列表请求成功
                        result?.apply {
                            selectedSourceResult = get(0)
                            Log.d(TAG, "refresh: ${selectedSourceResult?.haveBuyWall}")

                            picList?.clear()
                            picList?.add(selectedSourceResult!!)
                            // The highlight index is reset before the new lists are bound, so the
                            // border is drawn at position 0.
                            thumbPicAdapter?.currentIndex = 0
                            puzzlePicAdapter?.setList(null)
                            puzzlePicAdapter?.setList(picList)
                            thumbPicAdapter?.setList(null)
                            thumbPicAdapter?.setList(picList)
                            thumbLayoutManager?.scrollToPositionWithOffset(0, 0)
                            onSelectMain(0)

                            page = 1

                            load(false)
                        }
                    }
                }
            }, {
                Log.d(TAG, "getWallpaperList: ${it.message}")
            })
        addRequest(disposable)
    }

    private var unlockDialog: UnlockDialog? = null

    /**
     * Binds one full-size template page: image, author avatar, title, like count, collect toggle,
     * VIP badge and bought tag.
     */
    inner class PuzzlePicAdapter(layoutResId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId, null) {
        /**
         * Set by the activity to collect(). It receives the new collect state, not the old one.
         */
        var onCollect: ((wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val picIv = holder.getView<ImageView>(R.id.iv)
            val title = holder.getView<TextView>(R.id.tvTitle)
            val avatarIv = holder.getView<ImageView>(R.id.ivAvatar)
            val usedCountTv = holder.getView<TextView>(R.id.tv_used_count)
            val collectIv = holder.getView<ImageView>(R.id.btnCollect)
            val vipIv = holder.getView<ImageView>(R.id.pic_vip)
            val boughtTv = holder.getView<TextView>(R.id.tv_bought)

            // Images load only when isValidContextForGlide allows it for the holder's context; the
            // text fields below are bound either way.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.oriImage?.run {
                    GlideApp.with(holder.itemView.context)
                        .load(this)
                        .transform(
                            RoundedCornersTransform(
                                holder.itemView.context,
                                (10 * Resources.getSystem().displayMetrics.density),
                                leftTop = true,
                                rightTop = true,
                                leftBottom = false,
                                rightBottom = false
                            )
                        )
                        .into(picIv)
                }
                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(avatarIv)
            }

            title.text = item.title
            title.visibility =
                if (item?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (item.isCollect) { // 已收藏
                collectIv.setImageResource(R.drawable.ic_collect_1)
            } else {
                collectIv.setImageResource(R.drawable.ic_collect_0)
            }
            // The count shown is useNum formatted by formatCount, not collectNum.
            usedCountTv.text = "${getPicCount(item.useNum)}人喜欢"

            // The icon, collectNum and isCollect are changed before the server answers. A click on
            // an item without an id still flips the icon and the flag but sends no request.
            collectIv.onSingleClick {
                if (item.isCollect) {
                    Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                    item.id?.run {
                        item.collectNum--
                        onCollect?.invoke(item.wallType, this, item.cateId!!, false)
                    }
                    collectIv.setImageResource(R.drawable.ic_collect_0)
                } else {
                    Mob.click(holder.itemView.context, "dynamic_collect")
                    item.id?.run {
                        item.collectNum++
                        onCollect?.invoke(item.wallType, this, item.cateId!!, true)
                    }
                    collectIv.setImageResource(R.drawable.ic_collect_1)
                }

                item.isCollect = !item.isCollect
            }

            // The VIP badge is hidden for ad-unlocked templates (useAccess 1) and whenever ads are
            // disabled. The bought tag appears only for purchased templates while ads are enabled.
            vipIv.visibility = if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
            boughtTv.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    private inner class ThumbPicAdapter(layoutResId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId, null) {
        /**
         * Position of the highlighted thumbnail. onSelectBar and refresh keep it in step with the
         * main pager.
         */
        var currentIndex = 0
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val borderIv = holder.getView<ImageView>(R.id.iv_border)
            val iv = holder.getView<ImageView>(R.id.iv_thumb)
            val vipIv = holder.getView<ImageView>(R.id.pic_vip)
            val boughtTv = holder.getView<TextView>(R.id.tv_bought)

            item.oriImage?.run {
                GlideApp.with(holder.itemView.context)
                    .load(this)
                    .into(iv)
            }

            // Compared with adapterPosition at bind time, so only re-bound items redraw their
            // border; setImageResource(0) clears it.
            if (currentIndex == holder.adapterPosition) {
                borderIv.setImageResource(R.drawable.template_thmub_selected)
            } else {
                borderIv.setImageResource(0)
            }

            vipIv.visibility = if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
            boughtTv.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The callback is kept in a field so onRequestPermissionsResult can reach it. When permission
     * is already granted, it is called at once with true.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(
            TAG,
            "requestPermission: ${ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED}"
        )
        this.permissionCallback = permissionCallback
        // 文件权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PERMISSION_GRANTED
        ) { // 未授权
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_CODE
            )
        } else { // 已授权
            permissionCallback.onCallback(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) { // 权限请求结果
            // 判断用户授权的结果
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PERMISSION_GRANTED) {
                Log.d(TAG, "读写权限获取成功: ")
                // 读写权限获取成功
                if (permissionCallback != null) {
                    permissionCallback!!.onCallback(true)
                }
            } else { // 权限获取拒绝
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this, "文件权限获取失败")
                if (permissionCallback != null) {
                    permissionCallback!!.onCallback(false)
                }
            }
        }
    }

    /**
     * Declared after its first use in requestPermission, but it is read only from methods, so it
     * already holds its value.
     */
    private val REQUEST_PERMISSION_CODE = 666

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")
        // Canceled or failed results from the album or the puzzle screen are ignored, which leaves
        // the user on this page.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) { // 调取拼图界面
                data?.run {
                    // EasyPhotos returns the chosen photos under this extra key. Their URIs are
                    // handed on in the order they were picked.
                    val photoList: ArrayList<Photo>? =
                        getParcelableArrayListExtra("keyOfEasyPhotosResult")

                    photoList?.run {
                        val puzzleList: ArrayList<Uri> = ArrayList()
                        if (isNotEmpty()) {
                            forEach {
                                puzzleList.add(it.uri)
                            }

                            // The puzzle screen needs the foreground path, so without picFilePath
                            // the picked photos are dropped.
                            picFilePath?.run {
                                val intent = Intent(this@PuzzleDetailActivity, GestureImageActivity::class.java)
                                intent.putExtra("bgPicPath", this)
                                intent.putParcelableArrayListExtra("uriList", puzzleList)
                                startActivityForResult(intent, REQUEST_PUZZLE_CODE)
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_PUZZLE_CODE) { // 完成拼图，跳转到成功页
                toast("保存成功")

                // fromType is forwarded only when the intent supplied one, so PuzzleSuccActivity
                // can tell which entry point led here.
                if (TextUtils.isEmpty(fromType)) {
                    startActivity(Intent(this, PuzzleSuccActivity::class.java).putExtra("picFilePath", picFilePath))
                } else {
                    startActivity(Intent(this, PuzzleSuccActivity::class.java).putExtra("fromType", fromType).putExtra("picFilePath", picFilePath))
                }
            }
        }
    }

    /**
     * Carries whether WRITE_EXTERNAL_STORAGE ended up granted, both for the immediate check and
     * for the dialog result.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in onCreate so LocalBroadcastManager holds no reference
        // to this activity after it is destroyed.
        unregisterPayReceiver()
    }
}
