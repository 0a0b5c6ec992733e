/*
 * Shows the user's uploaded works in a two-column grid, with pull-to-refresh and automatic
 * load-more, fetched from PicRepo.getProduction ten at a time. The first entry of the list is a
 * placeholder item with itemType 0, which the adapter draws as an "add" tile. Tapping that tile
 * opens the EasyPhotos album, and the picked photo comes back through onActivityResult and goes on
 * to UploadPicActivity. Tapping a work opens PicDetailActivity when wallType is 1, and
 * DynamicDetailActivity otherwise. fetchData is the only loader: onResume and the refresh gesture
 * start again from page 1, while load-more goes on from the current page.
 */
package com.welsatec.fz.ui.user

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.R
import com.welsatec.fz.databinding.FragmentProductionBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.huantansheng.easyphotos.models.album.entity.Photo

import util.ContextValidator

import yuluyao.frog.Divider

class ProductionFragment : BaseFragment() {

    private lateinit var binding: FragmentProductionBinding
    private var adapter: ProductionAdapter? = null
    /**
     * Ties the album launch to the check in onActivityResult.
     */
    private val requestCode = 101
    /**
     * The next page to request. It is reset to 1 on refresh and raised only after a page with a
     * non-null result.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Used only when the server sends no result, to hold just the add tile.
     */
    private val results = ArrayList<SourceListResult>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.productionRv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = ProductionAdapter(R.layout.item_production_list)
        // These ids must be registered, or the child click listener below is not called for these
        // views.
        adapter!!.addChildClickViewIds(R.id.add_production_layout, R.id.pic_layout)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.add_production_layout -> {
                    // The file size limit 20971520 bytes is 20 × 1024 × 1024, which is 20 MiB.
                    EasyPhotos.createAlbum(
                        this@ProductionFragment,
                        false,
                        true,
                        GlideEngine.getInstance()
                    ).setFileProviderAuthority(mContext.packageName + ".fileProvider")
                        .setGif(true).setVideo(true)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .setMaxFileSize(20971520L)
                        .start(requestCode)
                }

                R.id.pic_layout -> {
                    // The tapped work is sent to the detail screen together with a CategoryData
                    // built from its own cateId, wallType and category.
                    val bean = adapter.data[position]
                    if (bean != null) {
                        val picResult = bean as SourceListResult
                        val category = CategoryData(
                            picResult.cateId,
                            picResult.wallType,
                            picResult.category
                        )
                        // The same wallType split is used in convert, where only wallType 1 hides
                        // the video badge.
                        if (picResult.wallType == 1) {
                            val intent = Intent(view.context, PicDetailActivity::class.java)
                            intent.putExtra("category", category)
                            intent.putExtra("result", picResult)
                            startActivity(intent)
                        } else {
                            val intent = Intent(mContext, com.welsatec.leapwpfun.ui.main.DynamicDetailActivity::class.java)
                            intent.putExtra("result", picResult)
                            intent.putExtra("category", category)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        binding.swipeLayout.setColorSchemeColors(Color.parseColor("#48E0CE"))
        binding.swipeLayout.setOnRefreshListener {
            fetchData(true)
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            fetchData(false)
        }
        // The next page loads automatically as the list nears its end, but not while the first
        // page is too short to fill the screen.
        adapter?.loadMoreModule?.isAutoLoadMore = true
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.productionRv.addItemDecoration(Divider(8f))
        binding.productionRv.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        fetchData(true)
    }

    private fun fetchData(isRefresh: Boolean) {
        // When offline, it stops the spinner, marks a load-more as failed so the footer can retry,
        // and returns without a request; page stays unchanged.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.isRefreshing = false
            if (!isRefresh) adapter?.loadMoreModule?.loadMoreFail()
            return
        }
        // Load-more does not change page here; it requests the page left by the last successful
        // response.
        if (isRefresh) page = 1
        val disposable = PicRepo.getProduction(page, pageSize).subscribe({ productionBean ->
            binding.swipeLayout.isRefreshing = false
            if (productionBean?.errorCode == 0) {
                if (productionBean.result != null) {
                    val pageResults = productionBean.result!!
                    // The count is taken before the add tile is inserted, so it counts only server
                    // items. For example, 10 works from the server give 11 list entries, with
                    // currentSize 10.
                    val currentSize = pageResults.size
                    if (isRefresh) {
                        adapter?.setList(null)
                        // itemType 0 marks the leading cell that opens the photo picker
                        val pic = SourceListResult()
                        pic.itemType = 0
                        // Inserting at index 0 before setList keeps the add tile first on every
                        // refresh. Load-more appends server items only.
                        pageResults.add(0, pic)

                        adapter?.setList(null)
                        adapter?.setList(pageResults)
                    } else {
                        adapter?.addData(pageResults)
                    }
                    // Example with pageSize 10 and totalPages 3: after page 1, page is 2, and 2 ≤
                    // 3 with 10 ≥ 10, so load-more stays open. After page 3, page is 4, so it
                    // ends. A page of 7 items also ends it, whatever totalPages says.
                    page++
                    if (page <= productionBean.totalPages && currentSize >= pageSize) {
                        adapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    }
                    // Turned back on because the null-result branch turns load-more off.
                    adapter?.loadMoreModule?.isEnableLoadMore = true
                } else {
                    // A null result, in refresh or load-more alike, replaces the grid with only
                    // the add tile and turns off load-more.
                    val pic = SourceListResult()
                    pic.itemType = 0
                    results.clear()
                    results.add(pic)
                    adapter?.setList(null)
                    adapter?.setList(results)
                    adapter?.loadMoreModule?.isEnableLoadMore = false
                }
            } else if (!isRefresh) {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }) { t ->
            Log.d(javaClass.simpleName, "load: " + t.message)
            binding.swipeLayout.isRefreshing = false
            if (!isRefresh) adapter?.loadMoreModule?.loadMoreFail()
        }
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a RESULT_OK return from this fragment's own album request.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == this.requestCode)) {
            if (data != null) {
                val photos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                if (photos != null) {
                    Log.d(javaClass.simpleName, "onActivityResult: " + photos.size)
                    // Only the first selected photo is passed to UploadPicActivity.
                    val photo = photos[0]
                    val intent = Intent(mActivity, UploadPicActivity::class.java)
                    intent.putExtra("photo", photo)
                    startActivity(intent)
                    Log.d(
                        javaClass.simpleName, "onActivityResult: " +
                                "[图片名称]：${photo.name} [宽]：${photo.width} [高]：${photo.height} [文件大小,单位bytes]：${photo.size} [日期，时间戳，毫秒]：${photo.time} [图片地址]：${photo.path} [图片类型]：${photo.type} [是否选择原图]：${photo.selectedOriginal} [视频时长]：${photo.duration}"
                    )
                }
            }
        }
    }

    /**
     * One layout serves both kinds of cell. convert shows either the picture part or the add part,
     * chosen by itemType.
     */
    inner class ProductionAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val picLayout = holder.getView<RelativeLayout>(R.id.pic_layout)
            val addLayout = holder.getView<RelativeLayout>(R.id.add_production_layout)
            if (item.itemType == 0) {
                picLayout.visibility = View.GONE
                addLayout.visibility = View.VISIBLE
            } else {
                picLayout.visibility = View.VISIBLE
                addLayout.visibility = View.GONE
                val cover = item.thumbUrl
                // The Glide load is skipped when ContextValidator.isValid rejects the item's context.
                if (ContextValidator.isValid(holder.itemView.context)) {
                    Glide.with(holder.itemView.context)
                        .load(cover)
                        .override(474, 600)
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(
                                    (10 * Resources.getSystem().displayMetrics.density).toInt()
                                )
                            )
                        )
                        .into(holder.getView<ImageView>(R.id.pic_img))
                }
                if (item.wallType == 1) {
                    holder.getView<ImageView>(R.id.iv_video_logo).visibility = View.GONE
                } else {
                    holder.getView<ImageView>(R.id.iv_video_logo).visibility = View.VISIBLE
                }
            }
        }
    }
}
