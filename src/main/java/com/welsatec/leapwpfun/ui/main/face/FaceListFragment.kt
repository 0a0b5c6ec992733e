/*
 * Shows a category's face images in a two-column staggered grid and turns a picked image into a
 * face file for a QQ, WeChat or global service. Pages of ten items come from PicRepo; a refresh
 * replaces the adapter's data and load-more appends to it, and both tell the refresh layout when
 * there is no more data. The page, sort type and wall type fields are shared by the two loaders.
 * Activity results bring the flow back here: a detail screen triggers a reload, an album pick goes
 * through compression (skipped for GIFs) to useLocal, and useLocal launches PermissionActivity.
 */
package com.welsatec.leapwpfun.ui.main.face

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
import app.binding.FaceListFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.utils.isMember
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny

import yuluyao.frog.Divider

class FaceListFragment : BaseFragment() {
    lateinit var binding: FaceListFragmentBinding

    companion object {
        const val WALL_TYPE_KEY = "wall_type"
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
        const val WALL_TYPE_GLOBAL = 13

        /**
         * The wall type stored in the arguments is read from category.wallType, and the category
         * itself is stored as a Serializable under "category".
         */
        fun newInstance(wallType: Int, category: CategoryData): FaceListFragment {
            val args = Bundle().apply {
                putInt(WALL_TYPE_KEY, category.wallType)
                putSerializable("category", category)
            }
            val fragment = FaceListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FaceListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Set from the arguments in onViewCreated; it selects which face target and service type
     * useLocal uses.
     */
    private var wallType = WALL_TYPE_WECHAT
    private val adapter = SourceItemAdapter()
    /**
     * One-based page index. Refresh resets it to 1 and load-more advances it before each request.
     */
    private var page = 1
    /**
     * Sort order sent to PicRepo. Only refreshData and loadmoreData set it, just before they
     * request.
     */
    private var sortType = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wallType = arguments?.getInt(WALL_TYPE_KEY) ?: WALL_TYPE_WECHAT
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            refreshData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadmoreData()
        }
        adapter.setOnCollect(::collect)
        adapter.setOnItemClick {
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            startActivityForResult(intent, 9002)
        }
        // Read before refreshData(true) on the next line, because refreshData does nothing while
        // categoryData or its id is null.
        categoryData = (arguments?.getSerializable("category") as CategoryData?)
        refreshData(true)
    }

    private var categoryData: CategoryData? = null

    /**
     * Reloads page 1 and replaces the list. The "no more data" flag is cleared first so that
     * load-more works again after an earlier short page.
     */
    private fun refreshData(isFirstLoad: Boolean) {
        binding.refreshLayout.setNoMoreData(false)
        categoryData?.let { data ->
            data.id?.let { catId ->
                if (FzPref.getValueByKey("charge_${catId}_first", 0) == 0) {
                    sortType = 1
                    FzPref.saveValueByKey("charge_${catId}_first", 1)
                } else {
                    sortType = 2
                }
                page = 1
                // Pull-to-refresh and the return from the detail screen pass false, so they always
                // request with sort 3.
                if (!isFirstLoad) {
                    sortType = 3
                }
                val disposable = PicRepo.getSourceList(catId, wallType, page, 10, sortType)
                    .subscribe({
                        binding.refreshLayout.finishRefresh()
                        it?.result?.let { list ->
                            adapter.data.clear()
                            adapter.data.addAll(list)
                            adapter.notifyDataSetChanged()
                            // A page with fewer than ten items ends paging. For example, seven
                            // results set no-more-data, so load-more stops firing.
                            if (list.size < 10) {
                                binding.refreshLayout.setNoMoreData(true)
                            }
                        }
                    }, {
                        binding.refreshLayout.finishRefresh()
                    })
                addRequest(disposable)
            }
        }
    }

    /**
     * Always requests with sort 2. The page is incremented before the call and decremented on
     * error, so a failed page 3 leaves page at 2 and the next try asks for page 3 again.
     */
    private fun loadmoreData() {
        sortType = 2
        val disposable = PicRepo.getSourceList(
            categoryData?.id ?: "",
            categoryData!!.wallType,
            ++page,
            10,
            sortType)
            .subscribe({
                binding.refreshLayout.finishLoadMore()
                it?.result?.let { list ->
                    adapter.data.addAll(list)
                    adapter.notifyDataSetChanged()
                    if (list.size < 10) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }
            }, {
                page--
                binding.refreshLayout.finishLoadMore()
            })
        addRequest(disposable)
    }

    private val ALBUM_REQUEST_CODE = 1234
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 9002 is the detail screen opened from an item click, 10096 is PermissionActivity
        // started by useLocal, and ALBUM_REQUEST_CODE carries album results.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            refreshData(false)
        } else if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val selectedPhotos: ArrayList<Photo>? =
                data.getParcelableArrayListExtra("keyOfEasyPhotosResult")
            // Only the first selected photo is used. GIFs skip compression and are used by their
            // file path.
            selectedPhotos?.let { result ->
                val first = result[0]
                if (first.type != "gif" && first.type != "image/gif") {
                    compressPic(requireContext(), first.uri)
                } else {
                    useLocal(first.path)
                }
            }
        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }

    /**
     * Compresses to a file at quality 90 with ARGB_8888. The progress dialog is shown before
     * compression and hidden in the callback whether or not compression succeeded.
     */
    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        val options = Tiny.FileCompressOptions()
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90
        Tiny.getInstance().source(picUri).asFile().withOptions(options)
            .compress { isSuccess, bitmap, outfile, t ->
                hideProgressDialog()
                if (isSuccess) {
                    useLocal(outfile)
                } else {
                    toast("图片处理失败")
                }
            }
    }

    private fun useLocal(file: String) {
        // service type passed to PermissionActivity: 3 wechat, 4 QQ, 13 global
        var serviceType = 3
        // When common ads are enabled and the user is not a member, nothing happens and the picked
        // file is dropped.
        if (!commonAdEnabled() || isMember()) {
            when (wallType) {
                WALL_TYPE_WECHAT -> {
                    QingService.targetWechatFaceFile = file
                    serviceType = 3
                    FzPref.wechhatFaceSwitch = true
                }
                WALL_TYPE_QQ -> {
                    QingService.targetQQFaceFile = file
                    serviceType = 4
                    FzPref.qqFaceSwitch = true
                }
                WALL_TYPE_GLOBAL -> {
                    QingService.targetGlobalFaceFile = file
                    serviceType = 13
                    FzPref.globalFaceSwitch = true
                }
            }
            // A wall type outside the three handled values sets no target file, yet
            // PermissionActivity is still started with service type 3.
            startActivityForResult(Intent(mContext, PermissionActivity::class.java)
                .putExtra("serviceType", serviceType), 10096)
        }
    }

    /**
     * Passed to the adapter as its collect callback. The request result decides whether the
     * adapter's collect mark stays or is reverted.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                it?.let {
                    // Only errorCode 0 shows a toast. Other codes and errors undo the mark.
                    if (it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    } else {
                        revertCollect(wallId, isCollect)
                    }
                }
            }, { revertCollect(wallId, isCollect) })
        addRequest(disposable)
    }

    /**
     * Shows the failure toast and asks the adapter to undo the collect change for this wall id.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        adapter.revertCollect(wallId, isCollect)
    }
}
