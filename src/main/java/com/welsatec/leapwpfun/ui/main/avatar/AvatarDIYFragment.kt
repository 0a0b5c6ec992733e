/*
 * Shows a two-column staggered grid of items for the first category returned by
 * PicRepo.getNewCategories(12), with pull-to-refresh and load-more paging. onViewCreated sets up
 * the list and then requests the category. Once the category arrives, load fetches pages through
 * getSourceList. The refresh layout's listeners and a returning detail screen call load again. The
 * page and sortType fields are shared by every load call and are changed on each one.
 */
package com.welsatec.leapwpfun.ui.main.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.config.FzPref
import app.binding.AvatarDiyBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainAvatarFragment
import com.welsatec.leapwpfun.utils.NetworkUtils

import yuluyao.frog.Divider

class AvatarDIYFragment : BaseFragment() {
    private lateinit var binding: AvatarDiyBinding
    /**
     * Stays null until requestCategory gets a non-empty result. While it is null, load stops the
     * spinner and asks for the category again instead of loading.
     */
    private var categoryData: CategoryData? = null
    private val TAG = "AvatarDIYFragment"
    /**
     * Next page to fetch, counted from 1. It is reset to 1 on refresh and advanced after each
     * response that has a result list.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Recomputed by load before each request: 1 on the first load ever of a category, 2
     * afterwards, and 3 on a pull-down refresh.
     */
    private var sortType = 1
    private val adapter = SourceItemAdapter()

    companion object {
        fun newInstance(): AvatarDIYFragment {
            val bundle = Bundle()
            val fragment = AvatarDIYFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AvatarDiyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        requestCategory()
    }

    private fun initRv() {
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recyclerView.addItemDecoration(Divider(8f))
        binding.recyclerView.adapter = adapter
        // Both listeners pass isFirstLoad false, so a pull-down always requests with sortType 3,
        // while load-more appends the next page.
        binding.refreshLayout.setOnRefreshListener { load(false, true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false, false) }
        adapter.setOnCollect(::collect)
        adapter.setOnItemClick {
            val intent = Intent(mContext, AvatarDIYDetailActivity::class.java)
            intent.putExtra("fromType", TabMainAvatarFragment.fromType)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            // Request code 9002 is matched in onActivityResult, which reloads the list when the
            // detail screen returns RESULT_OK.
            startActivityForResult(intent, 9002)
        }
    }

    private fun requestCategory() {
        // Only the first category is used. A null or empty result, or an error, leaves
        // categoryData null and loads nothing.
        PicRepo.getNewCategories(12)
            .subscribe({
                if (it != null && it.result != null && it.result!!.size > 0) {
                    categoryData = it.result!![0]
                    // The list loads only once the first category has arrived. Before that, load()
                    // requests the category again.
                    load(true, true)
                }
            }, {
            }).let {
                addRequest(it)
            }
    }

    /**
     * Called by the adapter for an item. A reply with a nonzero errorCode, or a failed request,
     * asks the adapter to revert that item. A null reply does neither.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) toast("收藏成功")
                    else toast("取消收藏")
                } else if (it != null) {
                    revertCollect(wallId, isCollect)
                }
            }, {
                revertCollect(wallId, isCollect)
            }).let {
                addRequest(it)
            }
    }

    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        adapter.revertCollect(wallId, isCollect)
    }

    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        if (categoryData == null) {
            binding.refreshLayout.finishLoading(isRefresh)
            requestCategory()
            return
        }
        categoryData?.id?.let { categoryId ->
            if (FzPref.getValueByKey("charge_" + categoryId + "_first", 0) == 0) {
                sortType = 1
                FzPref.saveValueByKey("charge_" + categoryId + "_first", 1)
            } else {
                sortType = 2
            }

            // Clearing the no-more-data state lets load-more work again after an earlier page set
            // it.
            if (isRefresh) {
                page = 1
                binding.refreshLayout.setNoMoreData(false)
            }

            //如果下拉刷新
            if (!isFirstLoad && isRefresh) {
                sortType = 3
            }
            //如果是刷新，sortType为3

            Log.d(TAG, "loadData sortType: $sortType")

            PicRepo.getSourceList(
                categoryId,
                categoryData!!.wallType,
                page,
                PAGE_SIZE,
                sortType
            )
                .subscribe({
                    if (it != null) {
                        Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                        // A null list only stops the spinner and does not advance page. On page 1
                        // it also turns load-more off.
                        if (it.result == null) {
                            binding.refreshLayout.finishLoading(isRefresh)
                            if (page == 1) {
                                binding.refreshLayout.setNoMoreData(true)
                            }
                            return@subscribe
                        }
                        val result = it.result
                        if (result == null) {
                            return@subscribe
                        }
                        val num = result.size
                        // A refresh replaces the whole list, while load-more appends. An empty
                        // load-more page skips finishLoadMore, but no-more-data is still set below
                        // because 0 < PAGE_SIZE.
                        if (isRefresh) {
                            adapter.data.clear()
                            adapter.data.addAll(result)
                            adapter.notifyDataSetChanged()
                            binding.refreshLayout.finishRefresh()
                        } else {
                            if (num > 0) {
                                adapter.data.addAll(result)
                                adapter.notifyDataSetChanged()
                                binding.refreshLayout.finishLoadMore()
                            }
                        }
                        // Example: after page 3 with totalPages 3, page becomes 4 > 3, so loading
                        // stops. After page 1 with 7 items, 7 < 10 stops it as well.
                        if (++page > it.totalPages || num < PAGE_SIZE)
                            binding.refreshLayout.setNoMoreData(true)
                    }
                }, {
                    Log.d(TAG, "load: ")
                    // Page is left unchanged, so the next load-more asks for the same page again.
                    binding.refreshLayout.finishLoading(isRefresh)
                }).let {
                    addRequest(it)
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            load(false, true)
        }
    }
}
