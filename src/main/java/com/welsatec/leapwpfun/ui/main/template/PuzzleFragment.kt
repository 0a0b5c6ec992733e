/*
 * Shows a two-column staggered grid of items for the first category returned by
 * PicRepo.getNewCategories, with pull-to-refresh and load-more paging of 10 items. On view
 * creation it fetches the category, and that success triggers the first load(). page and sortType
 * are fragment state shared across every load call. Each path through load() finishes the refresh
 * layout, so its spinner always stops. Collect toggles go to the server and are undone in the
 * adapter on failure. Tapping an item opens PuzzleDetailActivity with request code 9002, and an OK
 * result refreshes the list.
 */
package com.welsatec.leapwpfun.ui.main.template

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
import com.welsatec.fz.databinding.FragmentPuzzleBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.utils.NetworkUtils
import yuluyao.frog.Divider

class PuzzleFragment : BaseFragment() {

    companion object {
        fun newInstance(): PuzzleFragment {
            val bundle = Bundle()
            val fragment = PuzzleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentPuzzleBinding

    /**
     * Null until requestCategory succeeds; load() uses it as a guard and re-requests the category
     * while it is null.
     */
    private var categoryData: CategoryData? = null

    private val TAG = "PuzzleFragment"
    /**
     * The next page to request. It is reset to 1 on refresh and incremented only after a response
     * with a non-null result.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Recomputed on every load from the per-category flag and the kind of load.
     */
    private var sortType = 1
    private val adapter = SourceItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        requestCategory()
    }

    private fun initRv() {
        // Two vertical columns, with item heights left to the adapter.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(Divider(8f))
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh counts as not first, so load() switches it to sort type 3.
            load(isFirstLoad = false, isRefresh = true)
        }
        binding.refreshLayout.setOnLoadMoreListener() {
            load(isFirstLoad = false, isRefresh = false)
        }
        adapter.setOnCollect { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        adapter.setOnItemClick {
            val intent = Intent(mContext, PuzzleDetailActivity::class.java)
            intent.putExtra("fromType", TabMainPuzzleFragment.fromType)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            // The same 9002 code is checked in onActivityResult to refresh after the detail
            // screen.
            startActivityForResult(intent, 9002)
        }
    }

    private fun requestCategory() {
        val disposable = PicRepo.getNewCategories(11)
            .subscribe({ bean ->
                if (bean != null) {
                    val result = bean.result
                    if (result != null && result.size > 0) {
                        // Only the first category is used. An empty or failed response leaves
                        // categoryData null, so the next load() requests the category again.
                        categoryData = result[0]
                        // This is the only caller that passes isFirstLoad = true. A load-more
                        // fired before the category arrived therefore ends up here as a full first
                        // refresh.
                        load(isFirstLoad = true, isRefresh = true)
                    }
                }
            }, {

            })
        addRequest(disposable)
    }

    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({ bean ->
                    if (bean != null) {
                        // The toast appears only on errorCode 0. Other codes and errors undo the
                        // mark.
                        if (bean.errorCode == 0) {
                            // isCollect is the requested new state, so the toast reports what was
                            // just asked for.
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
                    revertCollect(wallId, isCollect)
                })
        addRequest(disposable)
    }

    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        // Undoes the adapter's mark for wallId, so a failure with an unknown reason also restores
        // the previous state.
        adapter.revertCollect(wallId, isCollect)
    }

    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            // Stops whichever spinner is active; page and data stay unchanged.
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        if (categoryData == null) {
            binding.refreshLayout.finishLoading(isRefresh)
            // The spinner is stopped first, because the category callback starts a fresh load of
            // its own.
            requestCategory()
            return
        }
        categoryData?.let {
            val cId = it.id
            if (cId != null) {
                // The first load of a category uses sort type 1, later loads use 2
                val first = FzPref.getValueByKey("charge_${cId}_first", 0)
                // Trace: the very first load sees 0, uses sort 1 and saves 1. A following
                // load-more sees 1 and uses sort 2.
                if (first == 0) {
                    sortType = 1
                    FzPref.saveValueByKey("charge_${cId}_first", 1)
                } else {
                    sortType = 2
                }
                if (isRefresh) {
                    page = 1
                    binding.refreshLayout.setNoMoreData(false)
                }
                // A user-driven refresh overrides both cases with sort 3. Only the
                // category-triggered first load keeps 1 or 2.
                if (!isFirstLoad && isRefresh) {
                    sortType = 3
                }
                Log.d(TAG, "loadData sortType: ${sortType}")
                val disposable = PicRepo.getSourceList(
                    cId,
                    it.wallType,
                    page,
                    PAGE_SIZE,
                    sortType
                )
                    .subscribe({ bean ->
                        if (bean != null) {
                            Log.d(TAG, "totalPages: ${bean.totalPages} totalSize: ${bean.totalSize}")
                            if (bean.result != null) {
                                val result = bean.result
                                if (result != null) {
                                    val size = result.size
                                    if (isRefresh) {
                                        adapter.data.clear()
                                        adapter.data.addAll(result!!)
                                        adapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishRefresh()
                                    } else {
                                        // An empty load-more page adds nothing, and the size check
                                        // below then marks the end.
                                        if (size > 0) {
                                            adapter.data.addAll(result!!)
                                            adapter.notifyDataSetChanged()
                                            binding.refreshLayout.finishLoadMore()
                                        }
                                    }
                                    // Example: with totalPages 3, loading page 3 moves page to 4,
                                    // which is greater than 3, so no more data. A short page such
                                    // as 7 of 10 ends paging too.
                                    page++
                                    if (page > bean.totalPages || size < PAGE_SIZE) {
                                        binding.refreshLayout.setNoMoreData(true)
                                    }
                                }
                            } else {
                                // A null result stops the spinner. On page 1 it also blocks
                                // load-more, since the list has nothing.
                                binding.refreshLayout.finishLoading(isRefresh)
                                if (page == 1) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        }
                    }, {
                        Log.d(TAG, "load: ")
                        // On error page is not advanced, so the next load-more retries the same
                        // page.
                        binding.refreshLayout.finishLoading(isRefresh)
                    })
                addRequest(disposable)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK refreshes; a cancelled detail screen leaves the list as it was.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            load(isFirstLoad = false, isRefresh = true)
        }
    }
}
