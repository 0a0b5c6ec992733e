/*
 * Shows a two-column staggered grid of picture sources for one category, which is passed in the
 * fragment arguments and loaded page by page through PicRepo. onViewCreated reads the category,
 * sets up the list and the refresh layout, and starts the first refresh. refreshData resets to
 * page 1 and replaces the list, while loadMoreData requests the next page and appends it. Both
 * share page and sortType, and both mark the end of data when a page comes back with fewer than 10
 * items. Tapping an item opens PicDetailActivity, and an OK result from it reloads the list.
 */
package com.welsatec.leapwpfun.ui.main.face

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.FragmentFaceBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import yuluyao.frog.Divider

class FaceFragment : BaseFragment() {

    companion object {
        /**
         * The "category" key must match the one read in onViewCreated, which force-casts it and
         * throws if the fragment was created without these arguments.
         */
        fun newInstance(category: CategoryData): FaceFragment {
            val faceFragment = FaceFragment()
            val data = Bundle()
            data.putSerializable("category", category)
            faceFragment.arguments = data
            return faceFragment
        }

    }

    private lateinit var binding: FragmentFaceBinding
    private var categoryData: CategoryData? = null
    /**
     * One-based page index: refresh sets it to 1, load-more pre-increments it, and a failed
     * load-more decrements it back.
     */
    private var page = 1
    /**
     * Sort mode sent with every list request: 1 or 2 on the first refresh, 3 on later refreshes, 2
     * on load-more.
     */
    private var sortType = 1
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentFaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val adapter: SourceItemAdapter = SourceItemAdapter()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryData = arguments!!.getSerializable("category") as CategoryData
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.rv.addItemDecoration(Divider(8.0f))
        binding.rv.adapter = adapter

        // A user pull passes false, so the request uses sortType 3.
        binding.refreshLayout.setOnRefreshListener { refreshData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreData() }
        adapter.setOnCollect(this::collect)
        adapter.setOnItemClick {
            val intent = Intent(mContext, PicDetailActivity::class.java)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            startActivityForResult(intent, 9002)
        }
        // Passing true lets the per-category first-visit flag choose between sortType 1 and 2.
        refreshData(true)
    }

    //第一次刷新的时候onlyNew 为true
    private fun refreshData(onlyNew: Boolean) {
        // Clears an earlier end-of-data state so load-more works again after a refresh.
        binding.refreshLayout.setNoMoreData(false)
        val id = categoryData?.id ?: return
        // The first call ever for a category id stores 1 under "charge_<id>_first" and uses
        // sortType 1, and later calls use 2. This runs before the onlyNew check, so a pull also
        // sets the flag. For example, the first open uses 1, a reopen uses 2, and a pull uses 3.
        sortType = if (FzPref.getValueByKey("charge_${id}_first", 0) == 0) {
            FzPref.saveValueByKey("charge_${id}_first", 1)
            1
        } else {
            2
        }
        page = 1
        if (!onlyNew) {
            sortType = 3
        }
        PicRepo.getSourceList(
                id,
                categoryData!!.wallType,
                page,
                10,
                sortType
        ).subscribe({ sourceListBean ->
            if (sourceListBean == null || sourceListBean.result == null) {
                binding.refreshLayout.finishRefresh()
                return@subscribe
            }
            val results = sourceListBean.result
            // A refresh replaces the whole list rather than appending to it.
            adapter.data.clear()
            adapter.data.addAll(results)
            adapter.notifyDataSetChanged()
            binding.refreshLayout.finishRefresh()
            // 10 is the requested page size, so 7 results means this is the last page.
            if(results.size<10){
                binding.refreshLayout.setNoMoreData(true)
            }
        }, { e ->
            binding.refreshLayout.finishRefresh()
        }).let { addRequest(it) }
    }

    private fun loadMoreData() {
        sortType = 2
        // Right after a refresh the request asks for page 2. If it fails, the error handler
        // restores page so the same page is retried next time.
        PicRepo.getSourceList(
                categoryData?.id ?: "",
                categoryData!!.wallType,
                ++page,
                10,
                sortType
        ).subscribe({ sourceListBean ->
            if (sourceListBean == null || sourceListBean.result == null) {
                binding.refreshLayout.finishLoadMore()
                return@subscribe
            }
            val results = sourceListBean.result
            adapter.data.addAll(results)
            adapter.notifyDataSetChanged()
            binding.refreshLayout.finishLoadMore()
            if(results.size<10){
                binding.refreshLayout.setNoMoreData(true)
            }
        }, { e ->
            page--
            binding.refreshLayout.finishLoadMore()
        }).let { addRequest(it) }
    }


    /**
     * Passed to the adapter as its collect callback. Toasts only when errorCode is 0, and failures
     * are ignored.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({
                    if (it == null) return@subscribe
                    if (it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }, {}
                ).let { addRequest(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9002 is the request code used by the item click. An OK result reloads the list with
        // sortType 3.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            refreshData(false)
        }
    }

}
