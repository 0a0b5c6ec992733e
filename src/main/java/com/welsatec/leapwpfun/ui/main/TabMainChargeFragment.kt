/*
 * Shows a two-column grid of items for one category, fetched page by page through PicRepo. On view
 * creation it fetches the categories, keeps the first one as categoryData, and only then runs the
 * first load. After that, pull-to-refresh, load-more and a RESULT_OK return from a detail screen
 * all go back through load, which shares page and sortType as state. Loaded items go into
 * SourceItemAdapter, whose clicks open a picture or video detail screen and whose collect callback
 * calls collect, which asks the adapter to undo the mark when the server does not confirm it.
 * Every subscription is handed to addRequest.
 */
package com.welsatec.leapwpfun.ui.main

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
import com.welsatec.fz.databinding.TabMainChargeFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity
import com.welsatec.leapwpfun.ui.main.charge.ChargeVideoDetailActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import yuluyao.frog.Divider

class TabMainChargeFragment : BaseFragment() {
    private lateinit var binding: TabMainChargeFragmentBinding
    private val TAG = "ChargeAnimFragment"
    /**
     * Next page to request, counted from 1; load resets it to 1 on refresh and advances it after
     * each non-null result.
     */
    private var page = 1
    private var sortType = 1
    /**
     * Used both as the requested page size and as the end test: a page shorter than this marks the
     * list as complete.
     */
    private val PAGE_SIZE = 10

    private var chargeAnimAdapter = SourceItemAdapter()

    /**
     * Null until requestCategory succeeds; load does nothing while this or its id is null.
     */
    private var categoryData: CategoryData? = null

    /**
     * Shared by both detail screens, so onActivityResult cannot tell which one returned.
     */
    private val CHARGE_DETAIL_REQUEST_CODE = 12345


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabMainChargeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvSearch.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(mContext, SearchActivity2::class.java))
        }

        binding.ivSettings2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SettingActivity::class.java))
        }

        binding.refreshLayout.setOnRefreshListener {
            // isFirstLoad is false here, so a pull refresh always requests sort type 3.
            load(false, true)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            load(false, false)
        }

        initRv()
        requestCategory()
    }

    private fun requestCategory() {
        val disposable = PicRepo.getNewCategories(3).subscribe({
            if (0 == it.errorCode) {
                it.result?.let {
                    // Only the first category returned is used; load(true, true) then starts at
                    // page 1 with sort type 1 or 2.
                    categoryData = it.get(0)
                    load(true, true)
                }
            }
        }, {
            Log.d(TAG, "error message: ${it.message}")
        })
        addRequest(disposable)
    }


    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        categoryData?.id?.let {
            // The very first load of a category uses sort type 1, later loads use 2, pull-to-refresh uses 3
            val ssort = FzPref.getValueByKey("charge_${it}_first", 0)
            sortType = if (ssort == 0) {
                FzPref.saveValueByKey("charge_${it}_first", 1)
                1
            } else {
                2
            }

            if (isRefresh) {
                page = 1
            }

            // Example: requestCategory calls load(true, true) and gets 1 or 2; a pull refresh or a
            // detail result calls load(false, true) and gets 3; load-more calls load(false, false)
            // and gets 2, or 1 the very first time.
            if (!isFirstLoad && isRefresh) {
                sortType = 3
            }

            Log.d(TAG, "loadData sortType: $sortType")
            val disposable = PicRepo.getSourceList(
                it,
                categoryData!!.wallType,
                page,
                PAGE_SIZE,
                sortType
            ).subscribe({ sourceListBean ->
                if (sourceListBean == null) {
                    return@subscribe
                }
                Log.d(
                    TAG,
                    "totalPages: ${sourceListBean.totalPages} totalSize: ${sourceListBean.totalSize}"
                )

                // A null result on the first page means the category is empty, so the list is
                // cleared and further load-more is turned off. A null result on a later page only
                // ends the load-more indicator.
                if (sourceListBean.result == null && page == 1) {
                    chargeAnimAdapter.data.clear()
                    chargeAnimAdapter.notifyDataSetChanged()
                    binding.refreshLayout.finishLoading(isRefresh)
                    binding.refreshLayout.setNoMoreData(true)
                    return@subscribe
                }
                sourceListBean.result?.let {
                    val size = it.size
                    if (isRefresh) {
                        with(chargeAnimAdapter) {
                            data.clear()
                            data.addAll(it)
                            notifyDataSetChanged()
                        }
                        binding.refreshLayout.finishRefresh()
                    } else {
                        // An empty later page appends nothing and leaves the list as it was.
                        if (size > 0) {
                            with(chargeAnimAdapter) {
                                data.addAll(it)
                                notifyDataSetChanged()
                            }
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                    // page is advanced before the test, so the test compares the next page number.
                    // Example: with totalPages 3, loading page 3 gives 4 > 3; getting 7 items when
                    // 10 were asked gives 7 < 10. Either case stops further load-more.
                    if (++page > sourceListBean.totalPages || size < PAGE_SIZE) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                } ?: binding.refreshLayout.finishLoadMore()

            }, { e ->
                Log.d(TAG, "error message: ${e.message}")
                toast("网络异常，请检查设置后重试")
                binding.refreshLayout.finishLoading(isRefresh)
            })

            addRequest(disposable)
        }
    }


    private fun initRv() {
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(Divider(8.0f))
        binding.recyclerView.adapter = chargeAnimAdapter
        // The two checks are independent: an item with both oriImage and videoUrl starts both
        // detail screens, and an item with neither does nothing.
        chargeAnimAdapter.setOnItemClick {
            if (!it.oriImage.isNullOrEmpty()) {
                val intent = Intent(mContext, ChargePicDetailActivity::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
            if (!it.videoUrl.isNullOrEmpty()) {
                val intent = Intent(mContext, ChargeVideoDetailActivity::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }

        }
        // collect is passed by reference, so its four parameters must match what the adapter's
        // callback supplies.
        chargeAnimAdapter.setOnCollect(::collect)
    }


    /**
     * Called from the adapter when the user marks or unmarks an item; isCollect is the requested
     * new state. A null response does nothing at all.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
                // A success toast appears only for errorCode 0; another code or a failed request
                // puts the mark back.
                if (it != null && 0 == it.errorCode) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                } else if (it != null) {
                    revertCollect(wallId, isCollect)
                }

            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                revertCollect(wallId, isCollect)
            })
        addRequest(disposable)
    }

    /**
     * Shows a failure toast and asks the adapter to undo the change for wallId, passing the state
     * that had been requested.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        chargeAnimAdapter.revertCollect(wallId, isCollect)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        // A confirmed return from either detail screen reloads from page 1 with sort type 3.
        if (Activity.RESULT_OK == resultCode && requestCode == CHARGE_DETAIL_REQUEST_CODE) {
            load(false, true)
        }
    }
}
