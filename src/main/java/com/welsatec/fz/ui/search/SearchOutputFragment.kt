/*
 * Shows search results in a two-column staggered grid, loading them page by page through
 * PicRepo.searchPic and rendering them with SourceItemAdapter. The host activity is cast to
 * SearchActivity2, which supplies the search word and the ad settings. The page field is shared by
 * search and onSearchResult: search resets it to 1 on a refresh, and onSearchResult advances it
 * after each successful response. Tapping an item opens a detail screen chosen by its wallType.
 * When one of those screens returns RESULT_OK for request code 12345, the search reruns from the
 * first page. The adapter's collect toggle goes through PicRepo.collectPic and reports success
 * with a toast.
 */
package com.welsatec.fz.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.FragmentSearchOutputBinding
import app.config.SwitchSettings
import app.refresh.RefreshLayout
import app.widget.SpaceItemDecoration
import com.welsatec.fz.http.PicRepo
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.main.SourceItemAdapter
import com.welsatec.fz.ui.main.f_avatar.AvatarDIYDetailActivity
import com.welsatec.fz.ui.main.f_charge.ChargePicDetailActivity
import com.welsatec.fz.ui.main.f_charge.ChargeVideoDetailActivity
import com.welsatec.fz.ui.main.f_condom.CondomContentActivity
import com.welsatec.fz.ui.main.f_condom.CondomListFragment
import com.welsatec.fz.ui.main.f_paper.DynamicDetailActivity
import com.welsatec.fz.ui.main.f_paper.PicDetailActivity2
import com.welsatec.fz.ui.main.f_template.PuzzleDetailActivity
import com.welsatec.fz.ui.main.f_template.TemplateDetailActivity
import com.welsatec.fz.widget.view.EmptyView
import com.welsatec.fz.widget.view.LoadingView

class SearchOutputFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by setupViews, onSearchResult and onSearchPicError, so
     * search should only be called once the view exists.
     */
    private lateinit var binding: FragmentSearchOutputBinding

    /**
     * Its items list is edited directly, and notifyDataSetChanged then redraws the whole grid.
     */
    private val adapter: SourceItemAdapter = SourceItemAdapter()

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    /**
     * Sends a collect or uncollect request. The subscription is handed to addDisposable, and the
     * outcome goes to onCollectResult or onCollectError.
     */
    private fun collect(picId: Int, wallType: String, cateId: String, isCollect: Boolean) {
        addDisposable(
            PicRepo.collectPic(picId, wallType, cateId, isCollect).subscribe(
                { bean: BaseBean? -> onCollectResult(isCollect, bean) },
                { it: Throwable? -> onCollectError(it) }
            )
        )
    }

    private fun onCollectResult(isCollect: Boolean, bean: BaseBean?) {
        // Only errorCode 0 counts as success; a null bean or a nonzero code produces no toast and
        // no log.
        if (bean != null && bean.errorCode == 0) {
            if (isCollect) {
                showToast("收藏成功")
            } else {
                showToast("取消收藏")
            }
        }
    }

    private fun onCollectError(it: Throwable?) {
        Log.d(logTag(), "收藏 取消收藏失败: ${it?.message}")
    }

    private fun setupViews() {

        loadingView = LoadingView(hostContext())
        emptyView = EmptyView(hostContext())

        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Load more starts disabled and is enabled only after a refresh result succeeds, so a
        // later page is never requested before the first one.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(8f))
        binding.recyclerView.adapter = adapter

        // Each tap builds a CategoryData from the item's cateId, wallType and category, then
        // routes by wallType; a wallType not listed here does nothing. Detail screens are started
        // with request code 12345 so that onActivityResult can rerun the search when they return
        // RESULT_OK.
        adapter.itemClickListener = {
            val category = CategoryData(it.cateId, it.wallType, it.category)
            when (it.wallType) {
                1,4,5,6,7,10, 13 -> {
                    val intent = Intent(hostContext(), PicDetailActivity2::class.java)
                    intent.putExtra("category", category)
                    intent.putExtra("result", it)
                    startActivityForResult(intent, 12345)
                }
                2 -> {
                    val intent = Intent(hostContext(), DynamicDetailActivity::class.java)
                    intent.putExtra("result", it)
                    intent.putExtra("category", category)
                    startActivityForResult(intent, 12345)
                }
                3 -> {
                    // Type 3 opens the charge picture screen when oriImage is non-empty and the
                    // charge video screen when videoUrl is non-empty; if neither is set, nothing
                    // opens.
                    if(!it.oriImage.isNullOrEmpty()) {
                        // 收费图
                        val intent = Intent(hostContext(), ChargePicDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", it)
                        startActivityForResult(intent, 12345)
                    }

                    if(!it.videoUrl.isNullOrEmpty()) {
                        // 收费视频
                        val intent = Intent(hostContext(), ChargeVideoDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", it)
                        startActivityForResult(intent, 12345)
                    }
                }
                9 -> {
                    val intent = Intent(hostContext(), TemplateDetailActivity::class.java)
                    intent.putExtra("result", it)
                    intent.putExtra("category", category)
                    startActivityForResult(intent, 12345)
                }
                11 -> {
                    val intent = Intent(hostContext(), PuzzleDetailActivity::class.java)
                    intent.putExtra("result", it)
                    intent.putExtra("category", category)
                    startActivityForResult(intent, 12345)
                }
                12 -> {
                    val intent = Intent(hostContext(), AvatarDIYDetailActivity::class.java)
                    intent.putExtra("result", it)
                    intent.putExtra("category", category)
                    startActivityForResult(intent, 12345)
                }
                14 -> {
                    // Type 14 passes the item through the shared
                    // CondomListFragment.selectedResult, with only its id as an extra, and uses
                    // startActivity, so returning from it never triggers a new search.
                    CondomListFragment.selectedResult.value = it
                    startActivity(
                        Intent(hostContext(), CondomContentActivity::class.java)
                            .putExtra("id", it.id)
                    )
                }
            }

        }

        adapter.collectListener = { picId: Int, wallType: String, cateId: String, isCollect: Boolean ->
            collect(picId, wallType, cateId, isCollect)
        }
    }

    /**
     * The next page number to request: it starts at 1, is reset by search(true) and is incremented
     * after each successful response that carries a result list.
     */
    private var page = 1

    /**
     * Items requested per page; also the threshold below which a returned page is treated as the
     * last.
     */
    private val pageSize = 16

    private fun onLoadMore(it: RefreshLayout) {
        // Reads the current word from the host activity, which must be a SearchActivity2; a null
        // word sends no request.
        val searchWord = (activity as SearchActivity2).searchWord()
        searchWord?.let {
            search(false, searchWord)
        }
    }

    private fun onSearchResult(refresh: Boolean, bean: SourceListBean?) {
        bean?.apply {
            if (errorCode == 0) {
                result?.apply {

                    val pageSize = size
                    if (refresh) {
                        adapter.items.clear()
                        adapter.items.addAll(this)
                        // The ad is inserted only when at least two results came back, the general
                        // switch is 1 and the activity reports the ad as shown. With exactly two
                        // results, index 2 equals the list size, so the ad is appended at the end.
                        if(pageSize >= 2 && SwitchSettings.generalSwitch == 1) {
                            val searchActivity = activity as SearchActivity2
                            // 在第三个位置插入广告
                            if(searchActivity.isAdShown()) {
                                adapter.items.add(2, SourceListResult(isAD = true, ad = searchActivity.adTitle()))
                            }

                        }
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.setEnableLoadMore(true)
                    } else if (pageSize > 0) {
                        adapter.items.addAll(this)
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishLoadMore()
                    }
                    page++

                    if (page > totalPages) {
                        binding.refreshLayout.setNoMoreData(true)
                    } else if (pageSize < this@SearchOutputFragment.pageSize) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                } ?: binding.refreshLayout.finishLoadMore()
            } else {
                // A nonzero errorCode finishes load more and shows the server's message; a null
                // bean is ignored entirely.
                binding.refreshLayout.finishLoadMore()
                showToast(errorMsg)
            }
        }
    }

    /**
     * Used for any failed request. Both finishRefresh and finishLoadMore are called because this
     * path does not know which kind of request failed.
     */
    private fun onSearchPicError(it: Throwable?) {
        Log.d(logTag(), "searchPic: ${it?.message}")
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        showToast("网络异常，请检查设置后重试")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 12345 with RESULT_OK reloads: the word is read from SearchActivity2
        // again, and the search restarts at page 1, replacing the list.
        if(resultCode == Activity.RESULT_OK && requestCode == 12345) {
            Log.d(logTag(), "onActivityResult: 12345")
            val searchWord = (activity as SearchActivity2).searchWord()
            searchWord?.let {
                search(true, searchWord)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchOutputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView has assigned binding, since it configures the views through
        // it.
        setupViews()
    }

    /**
     * With refresh true, page resets to 1 and onSearchResult replaces the list; with false, the
     * current page is requested and appended. The subscription is handed to addDisposable.
     */
    fun search(refresh: Boolean, searchWord: String) {

        if (refresh) {
            page = 1
        }
        Log.d(logTag(), "searchPic page: $page")
        addDisposable(
            PicRepo.searchPic(searchWord, page, pageSize)
                .subscribe(
                    { it: SourceListBean? ->
                        onSearchResult(
                            refresh,
                            it
                        )
                    },
                    { it: Throwable? ->
                        onSearchPicError(
                            it
                        )
                    }
                )
        )

    }
}
