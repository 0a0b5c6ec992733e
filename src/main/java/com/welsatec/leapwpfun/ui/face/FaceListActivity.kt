/*
 * Shows a two-column staggered grid of skin pictures for either the WeChat or QQ wall type, chosen
 * by the "face_type" extra, and lets the user apply a local picture as that app's face skin. On
 * create it fetches the category list for the wall type and keeps the first category. Pages of ten
 * items are then loaded into SourceItemAdapter: refresh replaces the list from page 1, and
 * load-more appends the next page. A local pick goes through EasyPhotos; GIFs are used by path,
 * while other images are compressed with Tiny first. The file is then handed to WeFaceService
 * before PermissionActivity opens, and results from the detail, album and permission screens
 * return through onActivityResult, told apart by request code.
 */
package com.welsatec.leapwpfun.ui.face

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.WechatFaceActivityBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.service.WeFaceService
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.VipDialog
import com.welsatec.leapwpfun.ui.main.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.getScreenHeight
import com.welsatec.leapwpfun.utils.getScreenWidth
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.welsatec.leapwpfun.utils.isMember
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import yuluyao.frog.Divider

class FaceListActivity : BaseActivity() {

    companion object {
        const val FACE_KEY = "face_type"
        const val FACE_TYPE_WECHAT = "wechat"
        const val FACE_TYPE_QQ = "qq"
        /**
         * Wall type codes sent to PicRepo; useLocal also uses them to choose the face service.
         */
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
    }

    /**
     * Null until requestCategory succeeds. It gates refresh and load-more and is passed to
     * PicDetailActivity with each clicked item.
     */
    private var categoryData: CategoryData? = null
    private val ALBUM_REQUEST_CODE = 1234
    override val binding: WechatFaceActivityBinding by lazy { WechatFaceActivityBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Stays -1 if the extra is neither known value, so the category request uses -1 and useLocal
     * takes its else branch.
     */
    private var wallType = -1
    private val adapter = SourceItemAdapter()
    /**
     * One-based page index. Refresh resets it to 1, load-more pre-increments it, and a failed
     * load-more rolls it back.
     */
    private var page = 1

    /**
     * Overwritten before every list request: 1 or 2 on the initial load, 3 on any later refresh, 2
     * on every load-more.
     */
    private var sortType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra(FACE_KEY)
        if (type == FACE_TYPE_WECHAT) {
            binding.tvTitle.text = "微信皮肤"
            wallType = WALL_TYPE_WECHAT
        } else if (type == FACE_TYPE_QQ) {
            binding.tvTitle.text = "QQ皮肤"
            wallType = WALL_TYPE_QQ
        }
        binding.btnBack.onSingleClick { onBackPressed() }
        binding.btnLocal.onSingleClick {
            // When ads are enabled and the user is not a member, the VIP dialog replaces the
            // album; useLocal repeats this same check.
            if (commonAdEnabled() && !isMember()) {
                VipDialog().apply {
                    setOnMemberBuy {
                        startActivity(Intent(this@FaceListActivity, MemberActivity::class.java))
                    }
                }.show(this.supportFragmentManager, "open_vip")
            } else {
                // The picked photos come back in onActivityResult under ALBUM_REQUEST_CODE.
                EasyPhotos.createAlbum(
                    this,
                    false,
                    true,
                    GlideEngine.getInstance()
                )
                    .setFileProviderAuthority(PhoneUtils.getPackageName(this) + ".fileProvider")
                    .setSkinCustom(true)
                    .setGif(true)
                    .setVideo(true)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false).start(ALBUM_REQUEST_CODE)
            }
        }
        binding.rv.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))

        binding.rv.adapter = adapter

        // Pull-to-refresh passes false, so the request is sent with sort type 3.
        binding.refreshLayout.setOnRefreshListener { refreshData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadmoreData() }
        adapter.setOnCollect(::collect)
        adapter.setOnItemClick {
            val intent = Intent(this, PicDetailActivity::class.java).apply {
                this.putExtra("category", categoryData)
                this.putExtra("result", it)
            }
            // A RESULT_OK from the detail screen under 9002 reloads the first page with sort type
            // 3.
            this.startActivityForResult(intent, 9002)
        }
        // List loading waits for the category, since every list request needs its id.
        requestCategory()
    }

    private fun requestCategory() {
        // Only the first category returned is used. An empty list or a failed request leaves
        // categoryData null, so refresh requests the category again and load-more fetches nothing.
        addRequest(PicRepo.getNewCategories(wallType).subscribe({
            it?.result?.let { result ->
                if (result.size > 0) {
                    categoryData = result[0]
                    refreshData(true)
                }
            }
        }, {
            toast("加载失败")
        }))
    }

    private fun refreshData(isFirstLoad: Boolean) {
        // A pull-to-refresh before the category has arrived requests the category again.
        val categoryId = categoryData?.id
        if (categoryId == null) {
            binding.refreshLayout.finishRefresh()
            requestCategory()
            return
        }
        // The first load of a category uses sort type 1, later loads use 2
        val key = "charge_${categoryId}_first"
        // Example: for category id 12 the key is "charge_12_first". The first read returns 0,
        // stores 1 and sorts with 1, and every later read returns 1 and sorts with 2. The flag is
        // set even when this call is a refresh, because the check runs before the override below.
        sortType = if (FzPref.getValueByKey(key, 0) == 0) {
            FzPref.saveValueByKey(key, 1)
            1
        } else {
            2
        }

        // Resetting the page makes the next load-more ask for page 2.
        page = 1

        if (!isFirstLoad) {
            sortType = 3
        }
        addRequest(PicRepo.getSourceList(categoryId, wallType, page, 10, sortType).subscribe({
            binding.refreshLayout.finishRefresh()
            it?.result?.let { result ->
                adapter.data.clear()
                adapter.data.addAll(result)
                adapter.notifyDataSetChanged()
                // Ten is the page size, so a shorter page means the last page has been reached.
                if (result.size < 10) {
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        }, {
            // On failure only the spinner stops and the shown list is kept.
            binding.refreshLayout.finishRefresh()
        }))
    }

    private fun loadmoreData() {
        sortType = 2
        val category = categoryData
        if (category == null) {
            binding.refreshLayout.finishLoadMore()
            return
        }
        // The wall type comes from the category rather than from the activity. Pre-incrementing
        // means that after a refresh the first load-more asks for page 2.
        addRequest(PicRepo.getSourceList(categoryData?.id ?: "", category.wallType, ++page, 10, sortType).subscribe({
            binding.refreshLayout.finishLoadMore()
            it?.result?.let { result ->
                adapter.data.addAll(result)
                adapter.notifyDataSetChanged()
                if (result.size < 10) {
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        }, {
            // Undoes the increment so the next load-more asks for the same page again.
            page--
            binding.refreshLayout.finishLoadMore()
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9002 && resultCode == RESULT_OK) {
            refreshData(false)
        } else if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            val resultPhotos: ArrayList<Photo>? =
                data?.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)
            if (resultPhotos != null) {
                // Only the first picked photo is used.
                val photo = resultPhotos[0]
                // GIFs are applied from their path without compression; every other type is
                // compressed from its content Uri first.
                if (photo.type == "gif" || photo.type == "image/gif") {
                    Log.d(TAG, "onActivityResult: ${photo.path}")
                    useLocal(photo.path)
                } else {
                    compressPic(this, photo.uri)
                }
            }
        } else if (requestCode == 10096 && resultCode == RESULT_OK) {
            toast("设置成功")
        }
    }

    /**
     * Compresses the picture to a file with ARGB_8888 at quality 90. The callback hides the
     * progress dialog and passes the output path to useLocal on success, or shows an error toast
     * on failure. The screen size is only logged.
     */
    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        val options = Tiny.FileCompressOptions().apply {
            config = Bitmap.Config.ARGB_8888
            quality = 90
        }
        Log.d(
            TAG,
            "screenWidth: ${context.getScreenWidth()} screenHeight: ${context.getScreenHeight()}"
        )
        Tiny.getInstance().source(picUri)
            .asFile()
            .withOptions(options)
            .compress { isSuccess, bitmap, outfile, t ->
                hideProgressDialog()
                if (isSuccess) {
                    Log.d(TAG, "outfile: $outfile")
                    useLocal(outfile)
                } else {
                    Log.d(TAG, "本地图片压缩失败 ")
                    toast("图片处理失败")
                }
            }
    }

    private fun useLocal(file: String) {
        // The member gate is checked again here; when it fails, the file is dropped without any
        // message.
        if (!commonAdEnabled() || isMember()) {
            // Service type passed on to PermissionActivity
            val toService = when (wallType) {
                WALL_TYPE_WECHAT -> {
                    WeFaceService.setTargetWechatFaceFile(file)
                    FzPref.setWechhatFaceSwitch(true)
                    3
                }

                WALL_TYPE_QQ -> {
                    WeFaceService.setTargetQQFaceFile(file)
                    FzPref.setQqFaceSwitch(true)
                    4
                }

                else -> 3
            }
            this.startActivityForResult(
                Intent(this, PermissionActivity::class.java).putExtra("serviceType", toService),
                10096
            )
        }
    }

    /**
     * Passed to the adapter as its collect callback. A toast appears only when errorCode is 0, and
     * request errors are ignored.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        addRequest(PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
            if (it != null && it.errorCode == 0) {
                if (isCollect)
                    toast("收藏成功")
                else
                    toast("取消收藏")
            }
        }, {}))
    }

}
