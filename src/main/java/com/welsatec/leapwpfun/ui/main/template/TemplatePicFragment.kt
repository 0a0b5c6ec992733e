/*
 * Shows a two-column staggered grid of items from the first category returned by
 * PicRepo.getNewCategories(9), fetched in pages of ten. onViewCreated sets up the list and
 * requests the category, and once it arrives load(true,true) fetches the first page. After that,
 * pull-to-refresh, load-more and a RESULT_OK return from the detail screen each call load again.
 * Collect taps go to PicRepo.collectPic, and failures undo the adapter's mark. Every subscription
 * is passed to addRequest, and page, sortType and categoryData carry state between these calls.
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
import com.welsatec.fz.databinding.FragmentTemplatePicBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.utils.NetworkUtils
import yuluyao.frog.Divider
import java.io.Serializable

class TemplatePicFragment:BaseFragment() {

    private lateinit var binding: FragmentTemplatePicBinding
    private val TAG = "TemplatePicFragment"
    /**
     * page is 1-based and names the next page to request: refresh resets it to 1, and each
     * response with a non-null result increments it.
     */
    private var page = 1 //当前页
    private val PAGE_SIZE = 10//每页数据条数
    /**
     * load sets this to the last type sent to getSourceList: 1, 2 or 3.
     */
    private var sortType = 1
    /**
     * adapter.data is the list the grid shows. load replaces it on refresh and appends to it on
     * load-more.
     */
    private val adapter = SourceItemAdapter()
    private var categoryData: CategoryData? = null

    companion object {
        fun newInstance(): TemplatePicFragment {
            val fragment = TemplatePicFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTemplatePicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        requestCategory()
    }

    private fun initRv(){
        // Two columns that scroll vertically.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(Divider(8f))
        binding.recyclerView.adapter = adapter
        // Refresh passes isFirstLoad=false, so load sends type 3. Load-more keeps the per-category
        // type of 1 or 2.
        binding.refreshLayout.setOnRefreshListener {
            load(false,true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            load(false,false)
        }
        adapter.setOnCollect { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        adapter.setOnItemClick { item ->
            val intent = Intent(mContext, TemplateDetailActivity::class.java)
            intent.putExtra("fromType", TabMainPuzzleFragment.fromType)
            intent.putExtra("category",categoryData as Serializable?)
            intent.putExtra("result",item as Serializable)
            startActivityForResult(intent,9002)
        }
    }

    private fun requestCategory(){
        // The error callback is empty, so a failed category request changes nothing on screen.
        val requestCategory = PicRepo.getNewCategories(9).subscribe({
            it?.let {
                val data = it.result
                if (data != null && data.size > 0){
                    // Only the first returned category is used. An empty list or an error leaves
                    // the grid unloaded until the next refresh requests the category again.
                    val item = data.get(0)
                    this.categoryData = item
                    load(true,true)
                }
            }
        },{})
        addRequest(requestCategory)
    }

    /**
     * isC true marks the item as collected and false removes the mark. Only errorCode 0 counts as
     * success.
     */
    private fun collect(wallType: Int,wallId: String,categoryId:String,isC:Boolean){
        val collect = PicRepo.collectPic(wallType, wallId, categoryId, isC).subscribe({
            it?.let {
                // The toast only appears when errorCode is 0. Other codes and errors undo the mark.
                if (it.errorCode == 0){
                    if (isC){
                        toast("收藏成功")
                    }else{
                        toast("取消收藏")
                    }
                }else{
                    revertCollect(wallId, isC)
                }
            }
        },{ revertCollect(wallId, isC) })
        addRequest(collect)
    }

    /**
     * Shows the failure toast and asks the adapter to undo the mark for wallId.
     */
    private fun revertCollect(wallId: String, isC: Boolean) {
        toast("操作失败")
        adapter.revertCollect(wallId, isC)
    }

    private fun load(isFirstLoad: Boolean,isRefresh: Boolean){
        // When offline, the spinner is ended right away, so the layout does not stay in its
        // loading state.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        // Until requestCategory has stored a category, refresh and load-more request it again.
        val categoryData = this.categoryData ?: run {
            binding.refreshLayout.finishLoading(isRefresh)
            requestCategory()
            return
        }
        // If the category has no id, load returns here without requesting anything.
        val categoryId = categoryData.id?:return

        // The flag is kept per category. For id "5", key "charge_5_first" is read as 0 on the
        // first load, so it is saved as 1 and type 1 is used. Every later load of that category
        // uses type 2.
        val isFirst = FzPref.getValueByKey("charge_${categoryId}_first",0)
        val sortType = if (isFirst == 0){
            FzPref.saveValueByKey("charge_${categoryId}_first",1)
            1
        }else{
            2
        }
        this.sortType = sortType

        // A refresh restarts at page 1 and clears the no-more-data flag so load-more works again.
        if (isRefresh){
            page = 1
            binding.refreshLayout.setNoMoreData(false)
        }

        var type = sortType
        // Tracing the calls: requestCategory calls (true,true) and gets type 1 or 2, pull-refresh
        // calls (false,true) and gets 3, and load-more calls (false,false) and gets 1 or 2.
        if (!isFirstLoad && isRefresh){
            type = 3
        }
        this.sortType = type

        Log.d(TAG,"loadData sortType: $type")

        val request = PicRepo.getSourceList(categoryId, this.categoryData!!.wallType, page, PAGE_SIZE, type)
                .subscribe({
                    if (it != null){
                        Log.d(TAG,"totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                        val result = it.result
                        if (result != null){
                            val result1 = it.result ?: return@subscribe
                            val size = result1.size
                            // A refresh replaces the list even when the page is empty. An empty
                            // load-more page appends nothing, and the size check below then sets
                            // no-more-data.
                            if (isRefresh){
                                adapter.data.clear()
                                adapter.data.addAll(result1)
                                adapter.notifyDataSetChanged()
                                binding.refreshLayout.finishRefresh()
                            }else{
                                if (size > 0 ){
                                    adapter.data.addAll(result1)
                                    adapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishLoadMore()
                                }
                            }
                            page += 1
                            val totalPages = it.totalPages
                            //当前页大于等于总页数，或者是当前数据小于每页请求的数据，则没有更多数据了
                            if (page > totalPages || size < PAGE_SIZE){
                                binding.refreshLayout.setNoMoreData(true)
                            }
                            // 数据没有了
                        }else{
                            // With a null result, only the indicator is finished. On page 1
                            // nothing has loaded yet, so more data is also turned off.
                            binding.refreshLayout.finishLoading(isRefresh)
                            if (page == 1) binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                },{
                    Log.d(TAG, "load: ")
                    // The indicator is finished as failed and page is left unchanged, so the next
                    // load-more asks for the same page again.
                    if (isRefresh) binding.refreshLayout.finishRefresh(false) else binding.refreshLayout.finishLoadMore(false)
                })
        addRequest(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK return from the detail screen reloads the list as a refresh with type 3.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK){
            load(false,true)
        }
    }

}
