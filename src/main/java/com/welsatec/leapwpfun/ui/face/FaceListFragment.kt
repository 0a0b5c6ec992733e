/*
 * Shows a two-column staggered grid of face images for either the WALL_TYPE_WECHAT or the
 * WALL_TYPE_QQ wall type, picked from the fragment argument. onViewCreated resolves wallType,
 * wires the adapter and the refresh and load-more listeners, then requestCategory keeps the first
 * returned category and loads its first page of 10 items. refreshData replaces the adapter's list
 * and loadmoreData appends to it; both read the shared categoryData, page and sortType. A photo
 * returned from the album is either used as-is (gif) or compressed first, then handed to useLocal,
 * which sets the service's target file and opens PermissionActivity.
 */
package com.welsatec.leapwpfun.ui.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.WechatFaceFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryBean
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.service.WeFaceService
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.utils.isMember
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.FileWithBitmapCallback
import java.io.Serializable
import yuluyao.frog.Divider

class FaceListFragment : BaseFragment() {

    lateinit var binding: WechatFaceFragmentBinding
    private var categoryData //最新类别
            : CategoryData? = null
    private val ALBUM_REQUEST_CODE = 1234

    // 4 = 微信 5 = QQ
    private var wallType = -1
    private val adapter = SourceItemAdapter()
    /**
     * One-based page number: refreshData resets it to 1, loadmoreData increments it before
     * requesting, and a failed load-more steps it back.
     */
    private var page = 1
    /**
     * 1 on the very first load of a category, 2 on later initial loads and on load-more, 3 on
     * pull-to-refresh or after returning from the detail screen.
     */
    private var sortType = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WechatFaceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 区分是微信还是qq
        arguments?.getString(FACE_KEY)?.let {
            if (it == FACE_TYPE_WECHAT) {
                wallType = WALL_TYPE_WECHAT
            } else if (it == FACE_TYPE_QQ) {
                wallType = WALL_TYPE_QQ
            }
        }
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8F))
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refreshData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadmoreData() }
        adapter.setOnCollect(::collect)
        adapter.setOnItemClick { item: SourceListResult ->
            val intent = Intent(context, PicDetailActivity::class.java).apply {
                putExtra(
                    "category",
                    categoryData as Serializable?
                )
                putExtra("result", item as Serializable)
            }
            // Request code 9002 is matched in onActivityResult, which reloads the list when the
            // detail screen returns RESULT_OK.
            startActivityForResult(intent, 9002)
        }
        requestCategory()
    }

    private fun requestCategory() {
        val request = PicRepo.getNewCategories(wallType).subscribe({ bean: CategoryBean? ->
            bean?.result?.run {
                // Only the first category is shown. An empty list leaves the grid empty.
                if (this.isNotEmpty()) {
                    // 请求最新分类壁纸列表
                    categoryData = this[0]
                    refreshData(true)
                }
            }
        }, { toast("加载失败") })
        addRequest(request)
    }

    private fun refreshData(isFirstLoad: Boolean) {
        categoryData?.id?.let { id ->
            if (FzPref.getValueByKey("charge_" + id + "_first", 0) == 0) {
                sortType = 1
                FzPref.saveValueByKey("charge_" + id + "_first", 1)
            } else {
                sortType = 2
            }
            page = 1
            // A non-first load always ends with sortType 3, although the preference flag is still
            // written above.
            if (!isFirstLoad) {
                sortType = 3
            }
            val request = PicRepo.getSourceList(
                id, wallType,
                page, 10, sortType
            ).subscribe({ bean: SourceListBean? ->
                binding.refreshLayout.finishRefresh()
                bean?.result?.run {
                    // A refresh replaces the whole list rather than merging with it.
                    adapter.data.clear()
                    adapter.data.addAll(this)
                    adapter.notifyDataSetChanged()
                    // A page shorter than the requested size of 10 is treated as the last one, so
                    // load-more is switched off.
                    if (this.size < 10) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }
            }, {
                binding.refreshLayout.finishRefresh()
            })
            addRequest(request)
        } ?: binding.refreshLayout.finishRefresh()
    }

    private fun loadmoreData() {
        sortType = 2
        val category = categoryData ?: run {
            binding.refreshLayout.finishLoadMore()
            return
        }
        // Takes the wall type from the category object rather than from the fragment field, and
        // sends an empty id when the category has none.
        val request = PicRepo.getSourceList(category.id ?: "", category.wallType,
            ++page, 10, sortType
        ).subscribe({ bean: SourceListBean? ->
            binding.refreshLayout.finishLoadMore()
            bean?.result?.run {
                adapter.data.addAll(this)
                adapter.notifyDataSetChanged()
                if (this.size < 10) {
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        }, {
            // Undoes the increment, so the next load-more asks for the same page again.
            page--
            binding.refreshLayout.finishLoadMore()
        })

        addRequest(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 9002 && resultCode == Activity.RESULT_OK -> {
                refreshData(false)
            }
            requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    //获取选择器返回的数据
                    val resultPhotos =
                        it.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    resultPhotos?.let { photos ->
                        val photo = photos[0]
                        // Both type spellings are checked because the type may be a bare extension
                        // or a MIME type.
                        if (photo.type == "gif" || photo.type == "image/gif") { //gif不压缩直接使用
                            useLocal(photo.path)
                        } else {
                            compressPic(context!!, photo.uri)
                        }
                    }
                }
            }
            requestCode == 10096 && resultCode == Activity.RESULT_OK -> {
                toast("设置成功")
            }
        }
    }

    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        val options =
            Tiny.FileCompressOptions()
        // Output settings for the compression: ARGB_8888 bitmap and JPEG-style quality 90 out of
        // 100; the callback closes the progress dialog before it reports success or failure.
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90
        Tiny.getInstance().source(picUri).asFile().withOptions(options)
            .compress(FileWithBitmapCallback { isSuccess: Boolean, bitmap: Bitmap?, outfile: String?, t: Throwable? ->
                hideProgressDialog()
                if (isSuccess) {
                    useLocal(outfile!!)
                } else {
                    toast("图片处理失败")
                }
            })
    }

    private fun useLocal(path: String) {
        // When common ads are enabled and the user is not a member, the method returns without
        // setting a face file or opening the permission screen.
        if (commonAdEnabled() && !isMember()) {
            return  // 没达到使用条件
        }
        // Defaults to 3, so a wallType of -1 still opens PermissionActivity with type 3, but no
        // target file or switch is set.
        var serviceType = 3
        when (wallType) {
            WALL_TYPE_WECHAT -> {
                WeFaceService.targetWechatFaceFile = path
                FzPref.setWechhatFaceSwitch(true)
                serviceType = 3
            }
            WALL_TYPE_QQ -> {
                WeFaceService.targetQQFaceFile = path
                FzPref.setQqFaceSwitch(true)
                serviceType = 4
            }
        }
        // Request code 10096 leads to the success toast in onActivityResult.
        startActivityForResult(Intent(context, PermissionActivity::class.java)
            .putExtra("serviceType", serviceType), 10096)
    }

    private fun collect(wallType: Int, wallDesc: String, id: String, isLike: Boolean) {
        val request = PicRepo.collectPic(wallType, wallDesc, id, isLike)
            .subscribe({bean ->
                bean?.run {
                    // Only errorCode 0 shows a toast; other codes and network errors are ignored
                    // without any message.
                    if (errorCode == 0) {
                        if (isLike) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }
            }, {})
        addRequest(request)
    }

    companion object {
        const val FACE_KEY = "face_type"
        const val FACE_TYPE_WECHAT = "wechat"
        const val FACE_TYPE_QQ = "qq"
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5

        /**
         * faceType should be FACE_TYPE_WECHAT or FACE_TYPE_QQ; onViewCreated maps any other string
         * to nothing and leaves wallType at -1.
         */
        fun newInstance(faceType: String): FaceListFragment {
            val args = Bundle()
            args.putString(FACE_KEY, faceType)
            val fragment = FaceListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
