/*
 * Shows a horizontally paged list of avatar templates with a synced thumbnail strip, and turns the
 * selected template into a cropped avatar. The screen starts from a template passed in its intent
 * and loads more templates of the same category page by page. It keeps selectedSourceResult in
 * step with whichever main page or thumbnail is chosen. Saving asks for storage permission, then
 * either downloads the template's foreground picture at once or first gates it behind an unlock,
 * membership or purchase dialog; picFilePath carries that file through the album picker and UCrop,
 * which onActivityResult chains together. Purchases go through WeChat or Alipay, whose results
 * arrive via PayReceiver or mHandler and both end in refresh of the bought template.
 */
package com.welsatec.leapwpfun.ui.main.avatar

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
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
import com.welsatec.leapwpfun.utils.formatCount as getPicCount
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isValidContextForGlide
import com.welsatec.fz.utils.showTip as showCustomToast
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.welsatec.leapwpfun.widget.RoundedCornersTransform
import com.welsatec.fz.widget.SmoothLinearLayoutManager
import com.yalantis.ucrop.UCrop
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.File
import kotlinx.coroutines.delay
import org.json.JSONObject

class AvatarDIYDetailActivity : BaseActivity() {
    override val binding by lazy { TemplateDetailBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Order matters here: the pay receiver and both adapters must exist before the intent extras
     * are read, because the "result" branch fills the adapters and load() appends to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnBack.setOnClickListener { finish() }
        Mob.diyAvatarDetailStatistics(this)
        Mob.enterDetailStatistics(this)

        registerPayReceiver()

        initMainRv()
        initThumbRv()

        // The category has to be read before load(false), which returns without any request when
        // categoryData or its id is null.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }
        // With a starting template, both lists are seeded with that single item so it sits at
        // index 0, matching the thumbnail's initial currentIndex of 0; load(false) then appends
        // the first page with that id filtered out.
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult?.id?.let { reportNew(it, selectedSourceResult!!.wallType) }
            // picList is only created in this branch, and refresh later reuses it to hold the
            // bought template.
            picList = ArrayList()
            picList?.add(selectedSourceResult!!)
            // Both adapters get the same list so a position means the same template in either one;
            // the scroll listener and thumbnail clicks rely on that.
            avatarDIYPicAdapter?.setList(null)
            avatarDIYPicAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)
            load(false)
        }
        // fromType is forwarded to AvatarDIYCropSuccActivity after a successful crop; when it is
        // null or empty it is left out of that intent.
        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")
        }

        // The permission check comes first; only on success is the use reported and cropPic run
        // for the current selection, which is whatever item was last snapped to or tapped. A null
        // selection makes the click do nothing; id and cateId must be non-null.
        binding.tvSave.onSingleClick {
            Mob.useFuncStatistics(this)
            Mob.click(this, false, "avatar_diy_click")
            requestPermission(object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        selectedSourceResult?.let {
                            reportJtWp(it.wallType, it.id!!, it.cateId!!)
                            cropPic(it)
                        }
                    }
                }
            })
        }

        // launchWhenCreated starts the block once the lifecycle reaches CREATED, and the lifecycle
        // scope cancels it on destroy, so the activity report fires once, 1800 ms after creation,
        // only if the screen is still alive.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport()
        }

        showEnterDetailCpAd()
    }

    /**
     * Reports that this template's detail was opened. Only an errorCode of 0 sets
     * ReportPref.reportJtDetail; other codes and errors are just logged. Like every request here,
     * the subscription is passed to addRequest.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable = PicRepo
            .dataReportNew(picId, wallType)
            .subscribe({ result ->
                if (result.errorCode == 0) {
                    ReportPref.reportJtDetail = true
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, { e ->
                Log.d(TAG, "上报异常: ${e.message}" )
            })
        addRequest(disposable)
    }

    /**
     * Reports that a template is being used when saving starts; the result is only logged and
     * never blocks cropPic.
     */
    fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        val disposable = PicRepo
            .wpUseReport(wallType, wallId, categoryId)
            .subscribe({ result ->
                if (result.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, { e ->
                Log.d(TAG, "上报异常: ${e.message}" )
            })
        addRequest(disposable)
    }

    private var fromType: String? = null

    /**
     * Decides whether the user may save the template. With commonAdEnabled() false, or for a
     * member, or for an already bought template, it downloads straight away. Otherwise useAccess
     * picks the gate: 1 means unlock by ad or money unless a local record for oriImage exists, and
     * 2 or 3 shows the member-or-buy dialog. Any other useAccess value matches no branch and
     * nothing happens.
     */
    fun cropPic(source: SourceListResult) {
        if (commonAdEnabled()) {
            if (isMember() || source.haveBuyWall) {
                downloadPicToLocal(source)
                return
            }
            if (commonAdEnabled()) {
                when(source.useAccess) {
                    1 -> {
                        // pictureHelper remembers templates unlocked by ad, looked up here by
                        // oriImage; a found record skips the dialog, so the ad unlock is needed
                        // only once per template.
                        if (pictureHelper.getPicture(source.oriImage!!) == null) {
                            unlockDialog = UnlockDialog.newInstance(1, "dd_unlock_wallpaper_qpsp_code", "dd_unlock_wallpaper_jlsp_code", source)
                            unlockDialog?.onVideoUnlock = {

                            }
                            // Paying from the unlock dialog goes through checkLogin, which may
                            // send the user to log in instead of paying.
                            unlockDialog?.onMoneyUnlock = {
                                checkLogin(it)
                            }
                            // After the ad closes, the unlock is stored with today's date from
                            // currDateStr, then the download starts. If categoryData or its id is
                            // null nothing is stored, so the dialog appears again next time, but
                            // the download still proceeds.
                            unlockDialog?.onAdClose = {
                                categoryData?.id?.let { categoryId ->
                                    pictureHelper.insertPicture(categoryId, source.id!!, source.thumbUrl!!, source.detailUrl!!, source.oriImage!!, 1, currDateStr )
                                }

                                downloadPicToLocal(source)
                            }
                            unlockDialog?.show(supportFragmentManager, "VideoUnlockDialog")
                        } else {
                            downloadPicToLocal(source)
                        }
                    }
                    2, 3 -> {
                        if (isMember() || source.haveBuyWall) {
                            downloadPicToLocal(source)
                        } else {
                            // Both buy choices take the same path: checkLogin, then the payment
                            // dialog for this template's productId and orderTypeId.
                            VipOrBuyDialog.newInstance(source).apply {
                                onMemberBuy = {
                                    checkLogin(it)
                                }
                                onClickBuy = {
                                    checkLogin(it)
                                }
                                show(supportFragmentManager, "vip_or_buy")
                            }
                        }
                    }
                }
            } else {
                downloadPicToLocal(source)
            }
        } else {
            downloadPicToLocal(source)
        }
    }

    /**
     * Shared gate in front of paying, used by both the unlock dialog and the member-or-buy dialog.
     */
    private fun checkLogin(source: SourceListResult) {
        // No stored user info or a userType of 0 sends the user to LoginActivity instead of the
        // payment dialog.
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfo == null || userInfo.userType == 0) {
            //跳去登录
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }

    /**
     * Both payment buttons pass the template's productId and orderTypeId unchanged; the chosen
     * provider's method creates the order and opens the payment app.
     */
    private fun showMemberPayDialog(source: SourceListResult) {
        PaymentDialog.newInstance().apply {
            wechatCallback = {
                wechatPay(source.productId, source.orderTypeId)
            }
            alipayCallback = {
                alipay(source.productId, source.orderTypeId)
            }
            show(supportFragmentManager, "PayDialog")
        }
    }

    private var permissionCallback: PermissionCallback? = null

    /**
     * Gets the template's cut-out foreground picture into DCIM, then opens the EasyPhotos album so
     * the user picks a photo to combine with it. An empty mainCutPicUrl stops with a toast. A file
     * already at the path from getFile2 is reused without downloading. In both cases picFilePath
     * is set before the album starts, because onActivityResult hands it to the crop step.
     */
    private fun downloadPicToLocal(sourceListResult: SourceListResult) {
        if (TextUtils.isEmpty(sourceListResult.mainCutPicUrl)) {
            toast("缺少模板裁剪前景图")
            return
        }

        val file2 = HttpDownFileUtils.getInstance().getFile2(
            sourceListResult.mainCutPicUrl,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
        )
        Log.d(TAG, "isExist: ${file2.exists()}" )
        if (file2.exists()) {
            picFilePath = file2.absolutePath
            EasyPhotos.createAlbum(
                this,
                false,
                false,
                GlideEngine.getInstance()
            ).setAvatarDIYCustom(true).setCleanMenu(false).setPuzzleMenu(false).start(REQUEST_ALBUM_CODE)
        } else {
            // The loading indicator covers only the download. State 1 with a File result succeeds
            // and state -1 fails; both dismiss it on the UI thread. Any other state is ignored.
            showLoading(false)
            HttpDownFileUtils
                .getInstance()
                .downFileFromServiceToLocalDir(sourceListResult.mainCutPicUrl!!,
                    Environment.DIRECTORY_DCIM,
                    true,
                    false,
                    { state, `object`, total, speed, progress ->
                        if (state == 1 && `object` is File) {
                            runOnUiThread { dismissLoading() }
                            picFilePath = `object`.absolutePath
                            Log.d(TAG, "absolutePath: ${`object`.absoluteFile.absolutePath}" )
                            EasyPhotos.createAlbum(
                                this,
                                false,
                                false,
                                GlideEngine.getInstance()
                            ).setAvatarDIYCustom(true).setCleanMenu(false).setPuzzleMenu(false).start(REQUEST_ALBUM_CODE)
                        } else if (state == -1) {
                            runOnUiThread {
                                dismissLoading()
                                toast("网络异常，请检查设置后重试")
                            }
                        }
                    })
        }
    }

    private var categoryData: CategoryData? = null
    /**
     * Request code for the album result; the when in onActivityResult checks it before
     * UCrop.REQUEST_CROP.
     */
    private val REQUEST_ALBUM_CODE = 101

    //    图片列表
    private var picList: ArrayList<SourceListResult>? = null

    /**
     * 主 Rv
     * 缩略图 Rv
     **/
    private var avatarDIYPicAdapter: AvatarDIYPicAdapter? = null
    /**
     * Kept so onSelectBar and refresh can scroll the thumbnail strip directly.
     */
    private var thumbLayoutManager: LinearLayoutManager? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null
    /**
     * The template that the save button and a payment success act on. It is set from the intent,
     * from the main list once a snap settles, or from a thumbnail tap, and refresh replaces it.
     */
    var selectedSourceResult: SourceListResult? = null
    /**
     * Next page to request. It starts at 1 and only grows after a response with a non-null result,
     * so after an error the next call asks for the same page again.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    private var sortType = 1

    /**
     * Fetches the next page of the category's templates and appends it to both adapters; when
     * isRefresh is true it resets page to 1 and replaces their contents instead. With no network
     * it stops with a toast, and without a category id it stops silently. Example: with selected
     * id "a" and a page of 10 that includes "a", 9 items are appended and page goes from 1 to 2.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        val wallTypeStr = categoryData?.id ?: return
        if (isRefresh) page = 1

        val disposable = PicRepo
            .getSourceList(wallTypeStr, categoryData!!.wallType, page, PAGE_SIZE, sortType)
            .subscribe({val data = it
                if (data == null) return@subscribe
                Log.d(TAG, "totalPages: ${data.totalPages} totalSize: ${data.totalSize}")
                if (data.result != null) {
                    val list = data.result
                    list?.let {
                        // size is taken before the selected item is removed, so a page holding
                        // only that item still counts as non-empty and addData receives an empty
                        // list.
                        val size = it.size
                        val selectedId = selectedSourceResult?.id
                        if (size > 0 && selectedId != null) {
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                val bean = iterator.next()
                                if (bean.id == selectedId) iterator.remove()
                            }
                        }
                        if (isRefresh) {
                            avatarDIYPicAdapter?.setList(null)
                            avatarDIYPicAdapter?.setList(it)
                            thumbPicAdapter?.setList(null)
                            thumbPicAdapter?.setList(it)
                        } else if (size > 0) {
                            avatarDIYPicAdapter?.addData(it)
                            thumbPicAdapter?.addData(it)
                        }
                        // page advances even when every item was filtered out, so the next call
                        // moves on to the following page.
                        page++
                    }
                }
            }, {
                // A failed request is only logged; the lists and page stay as they were.
                Log.d(TAG, "load: ")
            })
        addRequest(disposable)
    }

    /**
     * The main list shows one template at a time. PagerSnapHelper snaps to an item, and when
     * scrolling goes idle the first fully visible position becomes the selection and is mirrored
     * in the thumbnail strip. A position of -1, meaning no item is fully visible, is skipped.
     */
    private fun initMainRv() {
        val linearLayoutManager = SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvMain.layoutManager = linearLayoutManager
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
                val lm = binding.rvMain.layoutManager as LinearLayoutManager
                val pos = lm.findFirstCompletelyVisibleItemPosition()
                Log.d(TAG, "onScrollStateChanged: $pos")
                if (pos < 0) return
                selectedSourceResult = avatarDIYPicAdapter?.data?.get(pos)
                onSelectBar(pos)
            }
        })
        avatarDIYPicAdapter = AvatarDIYPicAdapter(R.layout.item_avatar_diy_detail_pic)
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvMain)
        binding.rvMain.adapter = avatarDIYPicAdapter
        // Binding collect here lets the adapter's collect icon fire the network request without
        // holding a reference to the activity.
        avatarDIYPicAdapter?.onCollect = ::collect
    }

    /**
     * Sends a collect or uncollect request. On errorCode 0 the toast follows isCollect and
     * RESULT_OK is set so the caller can tell that something changed. Any other code, or a failed
     * request, flips the adapter item back. A null result does neither.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo
            .collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({ result->
                if (result != null && result.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                    setResult(Activity.RESULT_OK)
                } else if (result != null) {
                    revertCollect(wallId, isCollect)
                }

            }, {
                revertCollect(wallId, isCollect)
            })
        addRequest(disposable)
    }

    /**
     * Undo step for the optimistic toggle in AvatarDIYPicAdapter; the adapter restores the item's
     * state for wallId.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        avatarDIYPicAdapter?.revertCollect(wallId, isCollect)
    }


    /**
     * 缩略图列表
     **/
    private fun initThumbRv() {
        thumbLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvThumb.layoutManager = thumbLayoutManager
        thumbPicAdapter = ThumbPicAdapter(R.layout.item_avatar_diy_thumb_pic)
        binding.rvThumb.adapter = thumbPicAdapter

        thumbPicAdapter?.setOnItemClickListener { _, _, position ->
            if (thumbPicAdapter!!.currentIndex != position) {
                selectedSourceResult = thumbPicAdapter?.data?.get(position)
                onSelectBar(position)
                onSelectMain(position)
            }
        }
    }

    /**
     * 选中 bar 事件
     *
     * @param currIndex
     */
    private fun onSelectBar(currIndex: Int) {
        // Moves the highlight. Only the old and new rows are rebound, because ThumbPicAdapter
        // draws the border by comparing currentIndex with each row's position. Example: going from
        // 2 to 5 notifies rows 2 and 5, then scrolls the strip so row 5 sits at offset 0.
        val preIndex = thumbPicAdapter?.currentIndex ?: return
        if (preIndex == currIndex) return
        thumbPicAdapter?.currentIndex = currIndex
        thumbPicAdapter?.notifyItemChanged(preIndex)
        thumbPicAdapter?.notifyItemChanged(currIndex)

        thumbLayoutManager?.scrollToPositionWithOffset(currIndex, 0)
    }

    /**
     * 选中 main 事件
     *
     * @param currIndex
     */
    private fun onSelectMain(currIndex: Int) {
        // Jumps the main list to the same index as the tapped thumbnail, with offset 0 so the item
        // starts at the list edge.
        val mainLayoutManager = binding.rvMain.layoutManager as LinearLayoutManager
        mainLayoutManager.scrollToPositionWithOffset(currIndex, 0)
    }

    /**
     * 微信支付
     **/
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val wxApi = FzApp.instance.api
        if (wxApi != null) {
            if (wxApi.isWXAppInstalled) {
                val unionId = FzPref.reportInfoUnionId
                val disposable = PayRepo
                    .pay(productId, orderTypeId, unionId, "WECHAT")
                    .subscribe({ result ->
                        if (result == null) return@subscribe
                        if (result.code == 0) {
                            val data = result.data
                            if (data == null) return@subscribe
                            FzPref.unpaidType = "WECHAT"
                            FzApp.instance.wechatPayType = 1

//                            微信支付
                            val payBody = data.body
                            if (payBody != null) {
                                // The body is a JSON object whose appid, partnerid, prepayid,
                                // noncestr, timestamp, package and sign fields are copied one to
                                // one into PayReq; getString throws JSONException if any key is
                                // missing.
                                val jsonObject = JSONObject(payBody)
                                val appId = jsonObject.getString("appid")
                                val partnerId = jsonObject.getString("partnerid")
                                val prepayId = jsonObject.getString("prepayid")
                                val nonceStr = jsonObject.getString("noncestr")
                                val timeStamp = jsonObject.getString("timestamp")
                                val packageValue = jsonObject.getString("package")
                                val sign = jsonObject.getString("sign")

                                Log.d(TAG, "appid: $appId partnerid:$partnerId prepayid:$prepayId noncestr:$nonceStr timestamp:$timeStamp packageStr:$packageValue sign:$sign")
                                val request = PayReq()
                                request.appId = appId
                                request.partnerId = partnerId
                                request.prepayId = prepayId
                                request.nonceStr = nonceStr
                                request.timeStamp = timeStamp
                                request.packageValue = packageValue
                                request.sign = sign
                                // The app id from the server's order is registered right before
                                // sendReq, so the request goes out under the same id it was signed
                                // for.
                                FzApp.instance.registerWechat(request.appId)
                                FzApp.instance.api?.sendReq(request)
                            }
                        } else {
                            toast("微信支付异常: " + result.code)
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
     * Marks messages carrying an Alipay result, so mHandler ignores any other message.
     */
    private val SDK_PAY_FLAG = 1
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                val result = AlipayResult(msg.obj as Map<String, String>)
                val resultInfo = result.result
                val resultStatus = result.resultStatus
                //                判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(TAG, "支付宝支付成功: ")
                    FzPref.unpaidType = ""
                    toast("支付成功")
                    refreshUserInfo()

                    postDelayed( {
                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                        refreshUserInfo()
                    }, 2000)
                    if (selectedSourceResult != null) refresh(selectedSourceResult!!)
                    setResult(Activity.RESULT_OK)
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    private var payReceiver: PayReceiver? = null

    /**
     * Listens for the local broadcast that carries WeChat payment results. LocalBroadcastManager
     * only delivers within this process; the receiver is registered in onCreate and removed in
     * onDestroy.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Uses the same order flow as wechatPay, with "ALIPAY" as the channel. payV2 returns only once
     * it has the result map, so it runs on a new thread and posts that map to mHandler with
     * SDK_PAY_FLAG. wechatPayType is not touched here.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        val unionId = FzPref.reportInfoUnionId
        val disposable = PayRepo
            .pay(productId, orderTypeId, unionId, "ALIPAY")
            .subscribe({ result ->
                if (result == null) return@subscribe
                if (result.code == 0) {
                    val data = result.data
                    if (data == null) return@subscribe
                    FzPref.unpaidType = "ALIPAY"

//                    支付宝支付
                    val payBody = data.body
                    payBody?.let {
                        val payRunnable = Runnable {
                            val alipay = PayTask(this@AvatarDIYDetailActivity)
                            val result = alipay.payV2(payBody, true)
                            val msg = Message()
                            msg.what = SDK_PAY_FLAG
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }
                        val payThread = Thread(payRunnable)
                        payThread.start()
                    }
                } else {
                    toast("支付宝支付异常: " + result.code)
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * Reloads the bought template by id and restarts the lists from it. The first entry of the
     * reply becomes the selection, both adapters are reset to that single item with the highlight
     * at 0, both lists scroll to the start, and page 1 is loaded again with that id filtered out.
     * The result list is expected to hold at least one item.
     */
    private fun refresh(source: SourceListResult) {
        Log.d(TAG, "支付成功的壁纸id: ${source.id}" )
        // Without an id no request is made and the disposable stays null.
        val disposable = source.id?.let {
            PicRepo
                .getWallpaperByIds(it, 1, 5)
                .subscribe({
                    if (it != null && it.errorCode == 0) {
                        val list = it.result
                        if (list != null) {
                            selectedSourceResult = list[0]
                            Log.d(TAG, "refresh: ${selectedSourceResult?.haveBuyWall}")
                            picList?.clear()
                            picList?.add(selectedSourceResult!!)
                            thumbPicAdapter?.currentIndex = 0
                            avatarDIYPicAdapter?.setList(null)
                            avatarDIYPicAdapter?.setList(picList)
                            thumbPicAdapter?.setList(null)
                            thumbPicAdapter?.setList(picList)
                            thumbLayoutManager?.scrollToPositionWithOffset(0, 0)
                            onSelectMain(0)
                            page = 1
                            load(false)
                        }
                    }
                }, {
                    Log.d(TAG, "getWallpaperList: ${it.message}" )
                })
        }
        disposable?.let { addRequest(it) }
    }

    /**
     * Set by downloadPicToLocal to the downloaded foreground file, then read twice: passed to the
     * crop step and forwarded to the success screen.
     */
    private var picFilePath: String? = null//裁剪的图片地址

    //    裁剪相关
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")
        // A crop error shows its toast; any other non-OK result, such as a cancelled album or crop, is ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) toast("保存失败")
        if (resultCode != Activity.RESULT_OK) return
        // The album result passes picFilePath and the first picked photo's uri to
        // UCropUtils.startCrop; when picFilePath is null no crop starts. A crop result opens
        // AvatarDIYCropSuccActivity with picFilePath, adding fromType only when it is non-empty.
        when (requestCode) {
            REQUEST_ALBUM_CODE -> {
                if (data == null) return
                val photos: ArrayList<Photo>? = data.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                photos?.let {
                    Log.d(TAG, "picFilePath: $picFilePath")
                    picFilePath?.let { path -> UCropUtils.startCrop(path, false, false, photos[0].uri, this) }
                    Log.d(TAG, "onActivityResult: [图片名称]：${photos[0].name} [宽]：${photos[0].width} [高]：${photos[0].height} [文件大小,单位bytes]：${photos[0].size} [日期，时间戳，毫秒]：${photos[0].time} [图片地址]：${photos[0].path} [图片类型]：${photos[0].type} [是否选择原图]：${photos[0].selectedOriginal} [视频时长]：${photos[0].duration}")
                }
            }
            UCrop.REQUEST_CROP -> {
                toast("保存成功")
                if (TextUtils.isEmpty(fromType)) {
                    startActivity(Intent(this, AvatarDIYCropSuccActivity::class.java).putExtra("picFilePath", picFilePath))
                } else {
                    startActivity(Intent(this, AvatarDIYCropSuccActivity::class.java).putExtra("fromType", fromType).putExtra("picFilePath", picFilePath))
                }
            }
        }
    }

    private val REQUEST_PERMISSION_CODE = 666

    /**
     * The callback is stored before asking, because the answer arrives later in
     * onRequestPermissionsResult; when permission is already held it runs at once on the same
     * call. Only the latest callback is kept, so a second request before the first answer replaces
     * it.
     */
    private fun requestPermission(callback: PermissionCallback) {
        Log.d(TAG, "requestPermission: ${ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED}")
        permissionCallback = callback
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSION_CODE)
        } else {
            callback.onCallback(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Success needs the first permission to be WRITE_EXTERNAL_STORAGE and granted. An
            // empty result array, which Android delivers when the request is interrupted, counts
            // as a denial and shows the failure toast.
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
     * Balances registerPayReceiver from onCreate; the null check covers a receiver that was never
     * created.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Computed on first use and then fixed, so an activity kept open past midnight stores the
     * earlier day with later unlocks.
     */
    private val currDateStr: String by lazy { DateUtils.getYearMonthDay() }

    /**
     * Created on first use in cropPic, with this activity as its context.
     */
    private val pictureHelper: PictureHelper by lazy { PictureHelper(this) }

    private var unlockDialog: UnlockDialog? = null

    /**
     * Binds one full-size template page. oriImage gets rounded corners with a radius of 10 times
     * the system display density, e.g. 30 px at density 3.0, and the author avatar is cropped to a
     * circle.
     */
    inner class AvatarDIYPicAdapter(layoutId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {
        var onCollect: ((wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val iv = holder.getView<ImageView>(R.id.iv)
            val tv_title = holder.getView<TextView>(R.id.tvTitle)
            val iv_avatar = holder.getView<ImageView>(R.id.ivAvatar)
            val tv_used_count = holder.getView<TextView>(R.id.tv_used_count)
            val ivCollect = holder.getView<ImageView>(R.id.btnCollect)
            val pic_vip = holder.getView<ImageView>(R.id.pic_vip)
            val pic_bought = holder.getView<TextView>(R.id.tv_bought)

            // The Glide loads only run when the context is valid for Glide; title, counts, icons
            // and badges are bound either way.
            if (isValidContextForGlide(holder.itemView.context)) {
                if (item.oriImage != null) GlideApp.with(holder.itemView.context).load(item.oriImage).transform(RoundedCornersTransform(holder.itemView.context, Resources.getSystem().displayMetrics.density * 10, true, true, false, false)).into(iv)
                Glide.with(holder.itemView.context).load(item.headimgurl).transform(CircleCrop()).into(iv_avatar)
            }
            tv_title.text = item.title
            // The title row is hidden when the title is null or empty.
            tv_title.visibility = if (item.title == null || item.title?.length == 0) View.GONE else View.VISIBLE
            if (item.isCollect) {
                ivCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                ivCollect.setImageResource(R.drawable.ic_collect_0)
            }

            tv_used_count.text = "${getPicCount(item.useNum)}人喜欢"

            // The toggle is optimistic. The icon and isCollect flip at once, and collect() flips
            // them back if the request fails. collectNum and the request only happen when id is non-null. cateId
            // must be non-null here.
            ivCollect.onSingleClick {
                if (item.isCollect) {
                    Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                    item.id?.let {
                        item.collectNum -= 1
                        onCollect?.invoke(item.wallType, it, item.cateId!!, false)
                    }
                    ivCollect.setImageResource(R.drawable.ic_collect_0)
                } else {
                    Mob.click(holder.itemView.context, "dynamic_collect")
                    item.id?.let {
                        item.collectNum += 1
                        onCollect?.invoke(item.wallType, it, item.cateId!!, true)
                    }
                    ivCollect.setImageResource(R.drawable.ic_collect_1)
                }
                item.isCollect = !item.isCollect
            }

            // The VIP badge shows for any useAccess other than 1 and the bought label for bought
            // templates, but both only while commonAdEnabled() is true, matching the gating in
            // cropPic.
            pic_vip.visibility =
                if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            pic_bought.visibility =
                if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * currentIndex is the highlighted row. It starts at 0 to match the seeded template and is
     * changed only by onSelectBar and refresh; each row compares it with its adapterPosition on
     * bind, so a change needs notifyItemChanged on the affected rows.
     */
    private inner class ThumbPicAdapter(layoutId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {
        var currentIndex = 0
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val iv_thumb_border = holder.getView<ImageView>(R.id.iv_border)
            val iv_thumb = holder.getView<ImageView>(R.id.iv_thumb)
            val pic_vip = holder.getView<ImageView>(R.id.pic_vip)
            val pic_bought = holder.getView<TextView>(R.id.tv_bought)

            item.oriImage?.let {
                GlideApp
                    .with(holder.itemView.context)
                    .load(it)
                    .into(iv_thumb)
            }
            if (currentIndex == holder.adapterPosition) {
                iv_thumb_border.setImageResource(R.drawable.template_thmub_selected)
            } else {
                // Resource 0 clears the border image on rows that are not selected.
                iv_thumb_border.setImageResource(0)
            }
            pic_vip.visibility =
                if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            pic_bought.visibility =
                if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Acts only when wechatPayType is 1, as set by wechatPay before it sends the request. ERR_OK
     * follows the Alipay success path: user info is refreshed now and again after 2000 ms through
     * mHandler, the selected template is reloaded and RESULT_OK is set. A missing errCode defaults
     * to 100 and ends in the generic error toast.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            when(intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    if (FzApp.instance.wechatPayType == 1) {
                        when(intent.getIntExtra("errCode", 100)) {
                            BaseResp.ErrCode.ERR_OK -> {
                                toast("支付成功", 1)
                                refreshUserInfo()

                                mHandler.postDelayed( {
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    refreshUserInfo()
                                }, 2000)
                                if (selectedSourceResult != null) refresh(selectedSourceResult!!)
                                setResult(Activity.RESULT_OK)
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> toast("取消支付", 1)
                            else -> toast("支付异常", 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for requestPermission; isSucc is true when the storage permission was already held
     * or has just been granted.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }
}
