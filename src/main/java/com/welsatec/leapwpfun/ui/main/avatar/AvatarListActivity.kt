/*
 * Shows one category's items in a two-column staggered grid, pulling pages from PicRepo into a
 * SourceItemAdapter. The category arrives as a serializable intent extra; without it nothing is
 * requested. Pull-to-refresh resets the shared page counter to 1 and replaces the list, while
 * load-more appends the next page, and both advance the counter after a successful page. Tapping
 * an item opens PicDetailActivity for a result, and an OK result refreshes the list. Collect
 * toggles from the adapter go to PicRepo, with the adapter's revertCollect called when the request
 * fails or reports a nonzero error code.
 */
package com.welsatec.leapwpfun.ui.main.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.databinding.ActivityAvatarListBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.widget.view.EmptyView
import com.welsatec.leapwpfun.widget.view.LoadingView
import yuluyao.frog.Divider

class AvatarListActivity : BaseActivity() {
    override val binding by lazy { ActivityAvatarListBinding.inflate(LayoutInflater.from(this)) }
    private var categoryData: CategoryData? = null

    private val chargeAnimAdapter: SourceItemAdapter = SourceItemAdapter()
    /**
     * Next page to request: reset to 1 on refresh and incremented after each response that carries
     * a non-null list.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Passed unchanged to every getSourceList call; nothing here changes it.
     */
    private var sortType = 1

    /**
     * Lets onActivityResult recognise results coming back from PicDetailActivity.
     */
    private val DETAIL_REQUEST_CODE = 12345

    private lateinit var loadingView: LoadingView
    private lateinit var emptyView: EmptyView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            load(false, true)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            load(false, false)

        }
        initRv()
        // The extra is read twice, once to test for null and once to cast, so a missing extra
        // leaves categoryData null and load sends no request.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
            categoryData?.category?.apply {
                binding.tvTitle.text = this
            }
            load(true, true)
        }
    }

    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        // Without a connection the current refresh or load-more indicator is ended through
        // finishLoading(isRefresh) so the layout does not stay spinning.
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        // Inside apply, this is the category id, which becomes the first argument of
        // getSourceList.
        categoryData?.id?.apply {
            if (isRefresh) {
                page = 1
            }
            val d =
                PicRepo.getSourceList(
                    this,
                    categoryData!!.wallType,
                    page,
                    PAGE_SIZE,
                    sortType
                )
                    .subscribe({
                        if (it != null) {
                            Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                            if (it.result != null) {
                                val list = it.result
                                if (list != null) {
                                    val currSize = list.size
                                    // A refresh replaces the whole list, while load-more appends
                                    // only when the page is non-empty. An empty load-more page
                                    // skips finishLoadMore but still reaches the no-more-data
                                    // check below.
                                    if (isRefresh) {
                                        chargeAnimAdapter.data.clear()
                                        chargeAnimAdapter.data.addAll(list)
                                        chargeAnimAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishRefresh()
                                    } else {
                                        if (currSize > 0) {
                                            chargeAnimAdapter.data.addAll(list)
                                            chargeAnimAdapter.notifyDataSetChanged()
                                            binding.refreshLayout.finishLoadMore()
                                        }
                                    }
                                    // No more data is flagged when the next page would pass
                                    // totalPages or the page came back short. With totalPages 2,
                                    // loading page 2 makes page 3, which is past the end. A page
                                    // of 4 items is fewer than PAGE_SIZE 10, so it also ends
                                    // paging.
                                    page++
                                    if (page > it.totalPages || currSize < PAGE_SIZE) {
                                        binding.refreshLayout.setNoMoreData(true)
                                    }
                                }
                            } else {
                                // A null result list ends the indicator. When page is still 1,
                                // meaning nothing has loaded since the last refresh, paging is
                                // also marked finished.
                                binding.refreshLayout.finishLoading(isRefresh)
                                if (page == 1) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        }
                    }, {
                        // Any error in the request ends the indicator for the current mode and
                        // leaves page unchanged, so the same page is requested again next time.
                        Log.d(TAG, "getSourceList failed: ${it.message}")
                        binding.refreshLayout.finishLoading(isRefresh)
                        toast("加载失败，请稍后重试")
                    })
            addRequest(d)
        }
    }

    private fun initRv() {
        loadingView = LoadingView(this)
        emptyView = EmptyView(this)
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter
        // The detail screen gets a CategoryData built from the tapped item's fields together with
        // the item itself.
        chargeAnimAdapter.setOnItemClick {
            val catData = CategoryData(it.cateId, it.wallType, it.category)
            startActivityForResult(Intent(this, PicDetailActivity::class.java).apply {
                putExtra("category", catData)
                putExtra("result", it)
            }, DETAIL_REQUEST_CODE)
        }
        chargeAnimAdapter.setOnCollect(::collect)
    }

    /**
     * Registered as the adapter's collect callback. A null response does nothing, errorCode 0
     * shows a success toast for the chosen action, and any other code or a thrown error triggers
     * revertCollect.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val d = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it != null) {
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
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                revertCollect(wallId, isCollect)
            })
        addRequest(d)
    }

    /**
     * Shows a failure toast, then passes wallId and the attempted isCollect to the adapter so it
     * can restore that item.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        chargeAnimAdapter.revertCollect(wallId, isCollect)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        // Only an OK result from the detail request reloads, starting again from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == DETAIL_REQUEST_CODE) {
            load(false, true)
        }
    }
}
