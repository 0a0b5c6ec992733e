/*
 * Lists charge animation sources for one category in a two-column staggered grid with
 * pull-to-refresh and load-more paging. On creation it asks PicRepo for categories with argument 3
 * and keeps the first one. load then fetches pages of ten into the SourceItemAdapter, carrying
 * page and sortType across calls. Tapping an item opens a picture or video detail screen for a
 * result, and an OK result reloads from page one. Collect toggles from the adapter are sent to
 * PicRepo, and a failed call is handed back to the adapter's revertCollect.
 */
package com.welsatec.leapwpfun.ui.main.charge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.config.FzPref
import app.binding.ActivityChargeAnimBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.widget.view.EmptyView
import com.welsatec.leapwpfun.widget.view.LoadingView
import java.io.Serializable
import yuluyao.frog.Divider

class ChargeAnimActivity: BaseActivity() {
    override val binding: ActivityChargeAnimBinding by lazy{ ActivityChargeAnimBinding.inflate(LayoutInflater.from(this))}
    /**
     * 1-based number of the next page to request; reset to 1 on refresh and advanced after each
     * non-null result list.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Sent with every list request; load sets it to 1, 2 or 3.
     */
    private var sortType = 1
    /**
     * Null until requestCategory succeeds, so load does nothing before then.
     */
    private var categoryData: CategoryData? = null
    private val CHARGE_DETAIL_REQUEST_CODE = 12345
    private var emptyView: EmptyView? = null
    private var loadingView: LoadingView? = null
    private val chargeAnimAdapter = SourceItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener { finish() }
        // Refresh passes isFirstLoad false, which makes load use sortType 3; load-more keeps the
        // current page.
        binding.refreshLayout.setOnRefreshListener { load(false,true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false,false) }
        initRv()
        requestCategory()
    }

    private fun requestCategory() {
        // Only a response with errorCode 0 is used, and its item 0 becomes the category. The first
        // load starts only from here, so if this request fails the list stays empty and the error
        // is only logged.
        addRequest(PicRepo.getNewCategories(3)
                .subscribe({
                    if (it.errorCode == 0){
                        it.result?.run {
                            categoryData = this[0]
                            load(true,true)
                        }
                    }
                },{
                    Log.d(TAG, "error message: ${it.message}")
                })
        )
    }

    private fun load(isFirstLoad: Boolean,isRefresh: Boolean){
        // When offline, shows a toast and calls finishLoading with isRefresh, so the pending
        // refresh or load-more state is ended before returning.
        if (!NetworkUtils.isNetworkConnected(this)){
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        categoryData?.run {
            if (id == null)
                // return@load leaves the whole load call, not just the run block.
                return@load
            // Example: the first load ever for category id 5 reads charge_5_first as 0, so it
            // sends sortType 1 and stores 1. Every later load for id 5 uses 2 unless the
            // pull-to-refresh rule below replaces it.
            if (FzPref.getValueByKey("charge_${id}_first",0) == 0){
                sortType = 1
                FzPref.saveValueByKey("charge_${id}_first",1)
            }else{
                sortType = 2
            }
            if (isRefresh){
                page = 1
            }
            // A pull-to-refresh uses sortType 3. The reload after a detail screen passes
            // isFirstLoad true and keeps 1 or 2.
            if (!isFirstLoad && isRefresh){
                sortType = 3
            }
            Log.d(TAG, "loadData sortType: $sortType")
            val loadSource = PicRepo.getSourceList(id!!,categoryData!!.wallType,page,PAGE_SIZE,sortType)
                    .subscribe({
                        if (it != null){
                            Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                            if (it.result != null){
                                it.result?.run {
                                    val size = this.size
                                    // A refresh replaces the list. A load-more appends only when
                                    // the page is non-empty.
                                    if (isRefresh){
                                        chargeAnimAdapter.data.clear()
                                        chargeAnimAdapter.data.addAll(this)
                                        chargeAnimAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishRefresh()
                                    }else{
                                        if (size > 0){
                                            chargeAnimAdapter.data.addAll(this)
                                            chargeAnimAdapter.notifyDataSetChanged()
                                            binding.refreshLayout.finishLoadMore()
                                        }
                                    }
                                    // page advances only after the data is applied. Example: with
                                    // totalPages 3, loading page 3 makes page 4, which is greater
                                    // than 3, so paging ends; a page of 7 items, fewer than 10,
                                    // also ends paging.
                                    if (++page > it.totalPages || size < PAGE_SIZE){
                                        binding.refreshLayout.setNoMoreData(true)
                                    }
                                }

                            }else if (page == 1){
                                chargeAnimAdapter.data.clear()
                                chargeAnimAdapter.notifyDataSetChanged()
                                binding.refreshLayout.finishLoading(isRefresh)
                                binding.refreshLayout.setNoMoreData(true)
                            }else{
                                binding.refreshLayout.finishLoadMore()
                            }
                        }
                    },{
                        Log.d(TAG, "error message: ${it.message}")
                        binding.refreshLayout.finishLoading(isRefresh)
                    })
            addRequest(loadSource)
        }
    }

    /**
     * errorCode 0 shows a collected or uncollected toast. A non-zero code or a failed request goes
     * to revertCollect. A null response does nothing.
     */
    fun collect(wallType: Int,wallId: String,categoryId: String,isCollect: Boolean){
        addRequest(PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({
                    it?.run {
                        if (errorCode == 0){
                            if (isCollect){
                                toast("收藏成功")
                            }else{
                                toast("取消收藏")
                            }

                        }else{
                            revertCollect(wallId, isCollect)
                        }
                    }
                },{
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    revertCollect(wallId, isCollect)
                })
        )
    }

    /**
     * Shows a failure toast, then passes wallId and the requested isCollect to the adapter's
     * revertCollect.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        chargeAnimAdapter.revertCollect(wallId, isCollect)
    }

    private fun initRv(){
        loadingView = LoadingView(this)
        emptyView = EmptyView(this)
        binding.rv.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter
        // An item with both oriImage and videoUrl non-empty starts both detail screens. Each one
        // gets the category and the item as Serializable extras under "category" and "result".
        chargeAnimAdapter.setOnItemClick {
            if (!it.oriImage.isNullOrEmpty()){
                val intent = Intent(this, ChargePicDetailActivity::class.java)
                intent.putExtra("category",categoryData as Serializable?)
                intent.putExtra("result",it as Serializable)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
            if (!it.videoUrl.isNullOrEmpty()){
                val intent = Intent(this, ChargeVideoDetailActivity::class.java)
                intent.putExtra("category",categoryData as Serializable?)
                intent.putExtra("result",it as Serializable)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
        }
        // The adapter calls collect with wallType, wallId, categoryId and isCollect.
        chargeAnimAdapter.setOnCollect(::collect)
    }
    /**
     * Only RESULT_OK for CHARGE_DETAIL_REQUEST_CODE reloads. load(true,true) resets page to 1 and
     * keeps sortType 1 or 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == CHARGE_DETAIL_REQUEST_CODE)
                load(true,true)
        }
    }
}
