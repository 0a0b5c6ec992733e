/*
 * Shows one category's wallpapers in a two-column staggered grid, loading them page by page from
 * PicRepo and appending a page on each load-more gesture. A fetch goes through load, which first
 * gets a guest token when FzPref holds none, and then loadData, which picks the sort type and page
 * number and decides whether to replace or append the adapter data. Taps on items either open the
 * detail screen, whose OK result reloads page one, or follow a special item's jump type; collect
 * toggles a favourite and rolls the adapter mark back on failure. An EventBus RefreshCurrent event
 * forces a refresh while the fragment is resumed and visible. Other helpers fetch native ads into
 * cachedAds and splice them into a page after every four items, with consumedCount tracking which
 * cached ad comes next.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.databinding.FragmentPicListBinding
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.RefreshCurrent
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.MainActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.web.ExternalWebActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.NetworkUtils
import com.welsatec.leapwpfun.utils.WechatUtils
import com.welsatec.leapwpfun.widget.view.EmptyView
import com.welsatec.leapwpfun.widget.view.LoadingView
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import yuluyao.frog.Divider

/**
 * Expects its arguments to hold a CategoryData under "category", as newInstance stores it; without
 * one the grid gets no adapter and nothing loads.
 */
class PicListFragment : BaseFragment() {
    private lateinit var binding: FragmentPicListBinding
    private var categoryData: CategoryData? = null
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and incremented after each
     * response that carries a result list.
     */
    private var page: Int = 1
    /**
     * Also the end-of-data threshold: a page shorter than this stops further load-more.
     */
    private val PAGE_SIZE = 16  //每页的数量
    private val sourceAdapter: SourceItemAdapter = SourceItemAdapter()
    /**
     * Sort code sent with the list request, recomputed by loadData on every call as 1, 2 or 3.
     */
    private var sortType = 1
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null
    private var mAdParams: AdParam? = null
    private var showListAd: Boolean = false
    /**
     * An iteration over this list sees its contents as they were when the iteration began, even if
     * an ad callback clears and refills it meanwhile.
     */
    val cachedAds = CopyOnWriteArrayList<NativeUnifiedADData>()
    /**
     * Index of the next unused ad in cachedAds; reset to 0 whenever a new non-empty batch replaces
     * the cache.
     */
    var consumedCount = 0
    /**
     * Gets the category name appended in onViewCreated, so each instance logs under its own
     * category.
     */
    var TAG = "PicListFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPicListBinding.inflate(inflater, container, false)
        // Registered here and unregistered in onDestroyView, so the RefreshCurrent subscriber
        // exists only while the view does.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off; the layout only drives load-more, which calls load(false) to
        // append the next page.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener {
            load(false)
        }
        if (arguments?.getSerializable("category") != null){
            categoryData = arguments?.getSerializable("category") as CategoryData
            // All setup below runs only when the category has a non-null category name; otherwise
            // the grid has no adapter and no load starts.
            categoryData?.category?.let {
                TAG = "PicListFragment-$it"
                sourceAdapter.setOnCollect {
                        wallType: Int, wallId: String, categoryId: String, isCollect: Boolean ->
                    collect(wallType, wallId, categoryId, isCollect)
                }
                sourceAdapter.setOnItemClick {
                    Mob.indexClickFuncStatistics(mContext)
                    // Only wallType 1 opens the detail screen; request code 9002 is matched in
                    // onActivityResult to reload the list.
                    if (it.wallType == 1) {  //图片
                        val intent = Intent(mContext, PicDetailActivity::class.java)
                        intent.putExtra("result", it)
                        intent.putExtra("category", categoryData)
                        startActivityForResult(intent, 9002)
                    }
                }
                sourceAdapter.setOnSpecialClick {
                    Mob.indexClickFuncStatistics(mContext)
                    // Jump types other than 1, 3, 4 and 5 do nothing.
                    when (it.jumpType) {
                        1 -> {  //跳小程序
                            WechatUtils.jumpOtherApplet(it.miniproId, it.jumpUrl)
                        }
                        3 -> {  //跳外部APP
                            try {
                                val i = Intent(Intent.ACTION_VIEW, Uri.parse(it.jumpUrl))
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(i) //启动意图
                            } catch (e: Exception) {
                                Toast.makeText(mContext, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()
                            }
                        }
                        4 -> {  //应用内部界面
                            try {
                                // A jumpUrl such as "…MainActivity?=home" selects the tab "home";
                                // without "?=", lastIndexOf gives -1, so the substring starts at
                                // index 1.
                                if (it.jumpUrl.contains("MainActivity")){
                                    //跳转现有Tab页面，Tab名在"?="之后
                                    val tabName = it.jumpUrl.substring(it.jumpUrl.lastIndexOf("?=") + 2)
                                    (activity as MainActivity).showTabFragment(tabName)
                                }else{
                                    //拼写跳转类路径
                                    val intent = Intent()
                                    // Otherwise jumpUrl is used as an activity class name inside
                                    // this app's package; any failure here, including a failed
                                    // cast to MainActivity above, is swallowed with no message.
                                    intent.component = ComponentName(mContext.packageName, it.jumpUrl)
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        5->{
                            startActivity(Intent(mContext, ExternalWebActivity::class.java).putExtra("url", it.jumpUrl))
                        }
                    }
                }
                loadingView = LoadingView(mContext)
                emptyView = EmptyView(mContext)
                binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                binding.rv.addItemDecoration(Divider(8f))
                binding.rv.adapter = sourceAdapter
                // The first load replaces the adapter data with page 1.
                load(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun gotoTop(){
        // Scrolls only when resumed and visible, so a paused or hidden instance ignores the call.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible){
            binding.rv.scrollToPosition(0)
        }
    }
    @Subscribe
    fun refreshCurrent(e: RefreshCurrent){
        // The same guard limits the refresh to the instance on screen; it calls loadData directly
        // with force set, so sortType becomes 3 and the token check in load is skipped.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible){
            loadData(true,true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9002->{  //从图片详情返回，刷新图片列表
                // Reloads page 1 only when the detail screen reports RESULT_OK; any other result
                // leaves the list unchanged.
                if (resultCode == Activity.RESULT_OK){
                    load(true)
                }
            }
        }
    }

    //收藏
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        // A null response leaves both the mark and the toasts untouched.
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({
                    // The toast shows only when errorCode is 0; another code or a failed request
                    // flips the mark back and says so.
                    if (it != null && it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else toast("取消收藏")
                    } else if (it != null) {
                        revertCollect(wallId, isCollect)
                    }
                },{
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    revertCollect(wallId, isCollect)
                })
        addRequest(disposable)
    }

    /**
     * Shared by the error-code path and the failure path: it tells the user and asks the adapter
     * to undo the mark for wallId.
     */
    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败，请稍后重试")
        sourceAdapter.revertCollect(wallId, isCollect)
    }

    //先加载广告，再加载列表数据
    private fun firstLoad(isRefresh: Boolean) {
        // Without a network nothing is requested, not even the list.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        "dd_jt_list_xxl_code".toAdConfig { adConfig ->
            adConfig?.let { config ->
                config.toAdParam()?.let { adParam ->
                    mAdParams = adParam
                    // Both callbacks end in loadData, so the list loads whether or not ads arrive;
                    // if the config or the param resolves to null, neither callback runs and no
                    // list request is made from here.
                    NativeUnifiedAD(mContext, adParam.adsId, object : NativeADUnifiedListener {
                        override fun onNoAD(adError: AdError?) {
                            Log.d(
                                TAG, "onNoAD errCode: ${adError?.errorCode} " +
                                        "errMsg: ${adError?.errorMsg}"
                            )
                            loadData(isRefresh, false)
                        }

                        override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                            if (ads.isNullOrEmpty()) return loadData(isRefresh, false)
                            // A non-empty batch replaces the cache and resets consumedCount, so
                            // the next index starts at 0 of the new batch. A null or empty batch
                            // keeps the old cache and only loads the list.
                            cachedAds.clear()
                            consumedCount = 0
                            cachedAds.addAll(ads)
                            Log.d(TAG, "cachedAds size: ${cachedAds.size}")
                            loadData(isRefresh, false)
                        }
                    }).loadData(adParam.adCount)
                }
            }
        }

    }

    //没有token时先游客登录，再加载列表数据
    private fun load(isRefresh: Boolean) {
        // When offline, finishLoadMore(false) ends any load-more spinner as failed.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.finishLoadMore(false)
            return
        }

        // With a stored token the list request goes out directly.
        if (FzPref.token.isNotEmpty()) {
            Log.d(TAG, "token is Not Empty: ")
            loadData(isRefresh, false)
        } else {
            Log.d(TAG, "token is Empty: ")
            // Guest login; its token is saved to FzPref, so later calls take the branch above.
            val disposable = UserRepo.login("", "", "", 0)
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            val token = it.result
                            // After login the retry is always a refresh of page 1, even when load
                            // was called for load-more.
                            if (token != null) {
                                FzPref.token = token
                                // 使用新令牌重新发起请求
                                loadData(true, false)
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                            binding.swipeLayout.finishLoadMore(false)
                        }
                    }
                }, {
                    Log.d(TAG, "游客登录失败: ${it.message}")
                    binding.swipeLayout.finishLoadMore(false)
                })
            addRequest(disposable)

        }
    }

    private fun loadData(isRefresh: Boolean, isRefreshForce: Boolean) {
        // Without a category id the method returns before any request is made.
        val categoryId = categoryData?.id ?: return
        // sortType：该分类首次请求传1，强制刷新传3，其余传2
        val firstLoadSortTypeKey = "static_${categoryId}_first"
        // Per-category counter kept in FzPref under static_<id>_first; the default 0 means this
        // category has not been requested yet.
        var firstLoadSortType = FzPref.getValueByKey(firstLoadSortTypeKey, 0)
        Log.d(TAG, "loadData sortType: $sortType")
        // 判断该分类是不是第一次请求数据
        if (firstLoadSortType == 0) {
            // Example: the first call for id 7 sends sortType 1 and stores 1, so every later call
            // for id 7 sends 2.
            sortType = 1
            firstLoadSortType++
            FzPref.saveValueByKey(firstLoadSortTypeKey, firstLoadSortType)
        } else {
            sortType = 2
        }
        if (isRefresh) {
            page = 1
            binding.swipeLayout.setNoMoreData(false)
        }
        // Force is applied after the counter update, so a forced first request still records the
        // category as seen but sends 3.
        if (isRefreshForce) {
            sortType = 3
        }
        val disposable =
            PicRepo.getSourceList(categoryId, categoryData!!.wallType, page, PAGE_SIZE, sortType)
                .subscribe({
                    if (it != null) {
                        Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                        val photos = it.result
                        if (photos != null) {
                            val size = photos.size
                            if (isRefresh) {
                                // A refresh replaces the list; the special item, if FzApp holds
                                // one, goes to index 0 above the photos.
                                sourceAdapter.data.clear()
                                sourceAdapter.data.addAll(photos)
                                val specailContent = FzApp.instance.wallpaperPop
                                if (specailContent != null) {
                                    val item =
                                        SourceListResult(isSpecial = true, specialContent = specailContent)
                                    sourceAdapter.data.add(0, item)
                                }
                                binding.swipeLayout.finishRefresh()
                            } else {
                                // On the append path an empty page adds nothing but still finishes
                                // the load-more state.
                                if (size > 0) {
                                    sourceAdapter.data.addAll(photos)
                                }
                                binding.swipeLayout.finishLoadMore()
                            }
                            sourceAdapter.notifyDataSetChanged()

                            if (isRefreshForce && parentFragment is DynamicMainFragment) {
                            }
                            // Example: with totalPages 3, page becomes 4 after page 3 arrives,
                            // which is past the total; a page of 10 items, fewer than 16, also
                            // ends paging.
                            page++
                            if (page > it.totalPages || size < PAGE_SIZE) {
                                binding.swipeLayout.setNoMoreData(true)
                            }
                        } else {
                            // A null result on page 1 shows the empty view and stops paging; on a
                            // later page only the loading state is finished.
                            if (page == 1) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.swipeLayout.setNoMoreData(true)
                            }
                            binding.swipeLayout.finishLoading(isRefresh)
                        }
                    }
                }, {
                    Log.d(TAG, "加载列表失败: ${it.message}")
                    // A failed request finishes whichever state was active as failed; page is not
                    // advanced, so the next load-more asks for the same page.
                    if (isRefresh) binding.swipeLayout.finishRefresh(false) else binding.swipeLayout.finishLoadMore(false)
                })
        addRequest(disposable)
    }

    //插入广告
    private fun addAdData(isRefresh: Boolean, photos: ArrayList<SourceListResult>) {
        //每4条数据后插入一个广告位
        val datas = ArrayList<SourceListResult>()
        // Example: 10 photos split into chunks of 4, 4 and 2, giving photo×4, slot, photo×4, slot,
        // photo×2, slot: 13 items with 3 ad slots, one after each chunk including the last.
        var chunked = photos.chunked(4)
        for (li in chunked){
            val adData = SourceListResult()
            adData.isAd = true  //标记广告数据
            datas.addAll(li)
            datas.add(adData)
        }

        //将获取广告数据，按照特定规则插入到集合中
        val noFillAd: ArrayList<SourceListResult> = ArrayList() //用于移除数据里多余未填充的广告条目的临时集合
        // With 2 cached ads and consumedCount 0, the first two slots get ads and consumedCount
        // becomes 2; the third slot goes into noFillAd and triggers loadNativeAd, once for each
        // such slot.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            //当前下拉返回的数据中总共需要填充几条广告
            for (i in datas) {
                if ((i.isAd && consumedCount < cachedAds.size) && i.ad == null) {
                    i.ad = cachedAds[consumedCount]
                    consumedCount++
                } else if ((i.isAd && consumedCount >= cachedAds.size) && i.ad == null) {
                    //需要的广告大于返回填充广告的实际总数
                    //标记多余的未填充
                    noFillAd.add(i)
                    //需要的广告大于返回填充广告的实际总数，去重新请求广告
                    loadNativeAd()
                }
            }

            //移除需要广告填充的条目中的所有未填充广告的条目
            if (noFillAd.size > 0) {
                // Unfilled slots are dropped, so no ad cell without an ad reaches the adapter.
                datas.removeAll(noFillAd)
            }
        } else {
            //没有可用广告，移除所有广告位条目
            for (i in datas) {
                if (i.isAd) {
                    //标记多余的未填充
                    noFillAd.add(i)
                }
            }
            // This is false only when datas is empty, since every chunk holds at least one photo;
            // in that case there is nothing to remove.
            if (noFillAd.size < datas.size) {
                datas.removeAll(noFillAd)
            }
        }


        // A refresh replaces the adapter data; otherwise the page, with its filled ad slots, is
        // appended.
        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(datas)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(datas)
            sourceAdapter.notifyDataSetChanged()
        }
        // Requests a new batch after each page; a non-empty batch replaces cachedAds and restarts
        // consumedCount at 0.
        loadNativeAd()
    }

    /**
     * Same ad request as firstLoad but without the list load: a non-empty batch replaces the
     * cache, while an empty batch or onNoAD leaves the cache and the index as they are.
     */
    private fun loadNativeAd() {
        "dd_jt_list_xxl_code".toAdConfig { adConfig ->
            adConfig?.let { config ->
                config.toAdParam()?.let { adParam ->
                    mAdParams = adParam
                    NativeUnifiedAD(mContext, adParam.adsId, object : NativeADUnifiedListener {
                        override fun onNoAD(adError: AdError?) {
                            Log.d(
                                TAG, "onNoAD errCode: ${adError?.errorCode} " +
                                        "errMsg: ${adError?.errorMsg}"
                            )
                        }

                        override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                            if (ads.isNullOrEmpty()) return
                            cachedAds.clear()
                            consumedCount = 0
                            cachedAds.addAll(ads)
                            Log.d(TAG, "cachedAds size: ${cachedAds.size}")

                        }
                    }).loadData(adParam.adCount)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the category as a Serializable under "category", the key that onViewCreated reads
         * back.
         */
        fun newInstance(category: CategoryData): PicListFragment {
            val args = Bundle()
            val fragment = PicListFragment()
            args.putSerializable("category", category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // loadingView exists only if the category setup ran, hence the null-safe call.
        loadingView?.stopAnimation()
    }
    
    
}
