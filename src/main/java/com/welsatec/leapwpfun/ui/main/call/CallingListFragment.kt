/*
 * Shows one category of a wall type as a two-column paged grid with pull-to-refresh and load-more.
 * requestCategory takes the first category returned for the wall type and starts the first load,
 * and every later load needs that category. Opening an item starts PicDetailActivity with the
 * category and item. A RESULT_OK coming back reloads the list from page 1. Collect taps from the
 * adapter go to PicRepo, and a refused or failed request makes the adapter undo the mark.
 */
package com.welsatec.leapwpfun.ui.main.call

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.config.FzPref
import app.binding.CallingListFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.widget.view.EmptyView
import com.welsatec.leapwpfun.widget.view.LoadingView
import yuluyao.frog.Divider

class CallingListFragment : BaseFragment() {

    private var categoryData: CategoryData? = null
    private lateinit var binding: CallingListFragmentBinding
    private var page = 1
    /**
     * page is the next page to request. It is reset to 1 on every refresh and advanced after each
     * response that has a list.
     */
    private val PAGE_SIZE = 10
    private val chargeAnimAdapter = SourceItemAdapter()
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null
    /**
     * 1 is the default order, 2 is a later visit and 3 is a manual refresh. load recomputes it on
     * every call.
     */
    private var sortType = 1

    companion object {
        /**
         * The wall type is passed in arguments. requestCategory falls back to 7 when no arguments
         * are set.
         */
        fun newInstance(wallType: Int): CallingListFragment {
            val args = Bundle()
            args.putInt("wallType", wallType)
            val fragment = CallingListFragment()
            fragment.arguments = args
            return fragment
        }

        const val CHARGE_DETAIL_REQUEST_CODE = 12345

        const val TAG = "CallingMainFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CallingListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setOnRefreshListener { load(false, true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false, false) }
        initRv()
        requestCategory()
    }

    @SuppressLint("CheckResult")
    private fun requestCategory() {
        val disposable = PicRepo.getNewCategories(arguments?.getInt("wallType") ?: 7)
            .subscribe({
                if (it.errorCode == 0) {
                    val data = it.result
                    if (data != null) {
                        // Only the first returned category is used. Its load is a first load, so
                        // sortType is not forced to 3.
                        categoryData = data[0]
                        load(true, true)
                    }
                }
            },
                {
                    Log.d(TAG, "error message: " + it.message.toString())
                    toast("加载失败")
                })
        addRequest(disposable)
    }


    @SuppressLint("CheckResult")
    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        // The refresh or load-more indicator is ended on every early return, so the header or
        // footer never stays spinning.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        // Until requestCategory has stored a category, this only ends the refresh or load-more.
        val categoryId = categoryData?.id ?: run {
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }

        /**
         * 1 本地记录是否是第一次请求该分类
         *      如果是第一次,则存储该值，且sortType为1（默认排序）
         *      不是第一次，则sortType为2
         * 2 非首次加载的下拉刷新，将sortType传为3
         */
        if (FzPref.getValueByKey("charge_" + categoryId + "_first", 0) == 0) {
            sortType = 1
            FzPref.saveValueByKey("charge_" + categoryId + "_first", 1)
        }
        else {
            sortType = 2
        }

        if (isRefresh) {
            page = 1
        }
        // For example, on the first visit to a category the request uses 1 and the pref is marked,
        // later visits use 2, and a pull-to-refresh uses 3. Because the pref check runs on every
        // call, load-more requests after the first also use 2.
        if (!isFirstLoad && isRefresh) {
            sortType = 3
        }

        Log.d(TAG, "loadData sortType: $sortType")
        val disposable =
            PicRepo.getSourceList(categoryId, categoryData!!.wallType, page, PAGE_SIZE, sortType)
                .subscribe({ it ->
                    if (it == null) return@subscribe
                    Log.d(TAG, "totalPages: " + it.totalPages + " totalSize: " + it.totalSize)
                    val list = it.result
                    val size = list?.size ?: 0
                    if (list != null) {
                        // A refresh replaces the whole list. A load-more appends only non-empty
                        // pages.
                        if (isRefresh) {
                            chargeAnimAdapter.data.clear()
                            chargeAnimAdapter.data.addAll(list)
                            chargeAnimAdapter.notifyDataSetChanged()
                            binding.refreshLayout.finishRefresh()
                        }
                        else if (size > 0) {
                            chargeAnimAdapter.data.addAll(list)
                            chargeAnimAdapter.notifyDataSetChanged()
                            binding.refreshLayout.finishLoadMore()
                        }
                        // No more data is set once the next page passes totalPages or the page
                        // came back short. For example, with totalPages 3, after page 3 page
                        // becomes 4 and no more data is set.
                        page++
                        if (page > it.totalPages || size < PAGE_SIZE) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                    else {
                        // A null list ends the indicator. It marks no more data only when nothing
                        // has been loaded yet (page 1).
                        binding.refreshLayout.finishLoading(isRefresh)
                        if (page == 1) binding.refreshLayout.setNoMoreData(true)
                    }
                }, {
                    Log.d(TAG, "error message: " + it.message.toString())
                    binding.refreshLayout.finishLoading(isRefresh)
                })
        addRequest(disposable)
    }


    @SuppressLint("CheckResult")
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                // The toast shows only on errorCode 0. Other codes and request errors undo the mark.
                if (it != null && it.errorCode == 0) {
                    if (isCollect) toast("收藏成功") else toast("取消收藏")
                } else if (it != null) {
                    revertCollect(wallId, isCollect)
                }
            },
                {
                    Log.d(TAG, "收藏 取消收藏失败: " + it.message.toString())
                    revertCollect(wallId, isCollect)
                })
        addRequest(disposable)
    }

    /**
     * The toast and the rollback both run here, and the adapter decides which item to change back.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        chargeAnimAdapter.revertCollect(wallId, isCollect)
    }


    private fun initRv() {
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext)
        // Two staggered columns with an 8-unit Divider between cells.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter
        // Items with an image or a video open the detail page under CHARGE_DETAIL_REQUEST_CODE.
        // Items with neither do nothing.
        chargeAnimAdapter.setOnItemClick {
            if (!it.oriImage.isNullOrEmpty()) {
                val intent = Intent(mContext, PicDetailActivity::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
            else if (!it.videoUrl.isNullOrEmpty()) {
                val intent = Intent(mContext, PicDetailActivity::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
        }
        chargeAnimAdapter.setOnCollect { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        // PicDetailActivity returns RESULT_OK after a collect or payment succeeds, and that
        // triggers a full reload from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == CHARGE_DETAIL_REQUEST_CODE) {
            load(true, true)
        }
    }
}
