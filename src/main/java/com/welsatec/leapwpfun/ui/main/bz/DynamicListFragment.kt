/*
 * Shows one wallpaper category as a two-column staggered grid, paging items from PicRepo 16 at a
 * time through a load-more swipe layout. onViewCreated reads the category from the arguments,
 * wires the adapter callbacks and calls load. load logs in as a guest when FzPref.token is empty,
 * then hands off to loadData, which picks a sort type, replaces or appends adapter data and tracks
 * the page and no-more-data state. Between onCreateView and onDestroyView the fragment is
 * registered with EventBus, and a RefreshCurrent event forces a reload with sort type 3. Native
 * ads from NativeUnifiedAD are kept in cachedAds and handed out in order by consumedCount when
 * addAdData interleaves ad slots.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.FzPref
import app.binding.DynamicListBinding
import com.welsatec.leapwpfun.db.VideoCacheDb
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

class DynamicListFragment : BaseFragment() {

    companion object {
        /**
         * Stores the category as a Serializable under "category". onViewCreated reads the same
         * key, and without it the fragment wires nothing and never loads.
         */
        fun newInstance(category: CategoryData): DynamicListFragment {
            val bundle = Bundle()
            val fragment = DynamicListFragment()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DynamicListBinding
    private var categoryData: CategoryData? = null
    /**
     * The last ad the adapter reported as clicked. onResume resumes it and onDestroy destroys it.
     */
    private var clickNativeUnifiedAd: NativeUnifiedADData? = null
    /**
     * Index into cachedAds of the next ad to hand out. It is reset to 0 whenever cachedAds is
     * refilled.
     */
    var consumedCount = 0
    private var emptyView: EmptyView? = null

    /**
     * Limits this fragment instance to one attempt at seeding videoCacheDb, made on the first
     * non-empty load-more page.
     */
    private var isInsertData = false

    private var loadingView: LoadingView? = null
    private var mAdParams: AdParam? = null
    private var showListAd = false

    var TAG = "DynamicListFragment"
    /**
     * The 1-based page requested next. A refresh resets it to 1, and each response with a non-null
     * result advances it by one.
     */
    private var page = 1

    private val PAGE_SIZE = 16
    private val videoCacheDb by lazy { VideoCacheDb(mContext) }
    private val sourceAdapter = SourceItemAdapter()

    /**
     * 1 on the first load ever made for a category, 2 afterwards and 3 for a forced refresh. It is
     * recomputed on every loadData call.
     */
    private var sortType = 1

    /**
     * Copy-on-write, so iterating the list while an ad callback clears or refills it does not
     * throw ConcurrentModificationException.
     */
    val cachedAds = CopyOnWriteArrayList<NativeUnifiedADData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DynamicListBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView. EventBus rejects a second registration of
        // the same subscriber, so the pairing must stay balanced.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled, so data is fetched only by load-more and by programmatic
        // reloads.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener { load(false) }
        // All setup is nested under these checks. If the category argument or its category field
        // is missing, the list gets no adapter, no layout manager and no load.
        arguments?.getSerializable("category")?.let {
            categoryData = it as CategoryData
            categoryData?.category?.let {
                TAG = "DynamicListFragment-$it"
                sourceAdapter.setOnAdClick { unifiedAd ->
                    clickNativeUnifiedAd = unifiedAd
                }
                sourceAdapter.setOnCollect(::collect)
                sourceAdapter.setOnItemClick {
                    Mob.indexClickFuncStatistics(mContext)
                    // Only wallType 2 opens the detail screen; other types do nothing. Request
                    // code 9001 is matched in onActivityResult.
                    when (it.wallType) {
                        2 -> {
                            val intent = Intent(mContext, com.welsatec.leapwpfun.ui.main.DynamicDetailActivity::class.java)
                            intent.putExtra("result", it)
                            intent.putExtra("category", categoryData)
                            startActivityForResult(intent, 9001)
                        }
                    }
                }
                sourceAdapter.setOnSpecialClick {
                    Mob.indexClickFuncStatistics(mContext)
                    // Handles jump types 1, 3, 4 and 5; any other jumpType does nothing.
                    when (it.jumpType) {
                        1 -> {
                            //跳转微信小程序
                            WechatUtils.jumpOtherApplet(it.miniproId, it.jumpUrl)
                        }

                        3 -> {
                            //跳转浏览器
                            try {
                                val intent = Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        it.jumpUrl
                                    )
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)

                            } catch (e: Exception) {
                                // Reached when no installed app can handle the parsed URL, for
                                // example when startActivity throws ActivityNotFoundException.
                                Toast.makeText(mContext, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()
                            }
                        }

                        4 -> {
                            //应用内跳转
                            try {
                                val jumpUrl = it.jumpUrl
                                if (jumpUrl.contains("MainActivity")) {
                                    // Takes the text after the last "?=" as the tab index. For
                                    // example, "x.MainActivity?=2" yields "2" for showTabFragment.
                                    val index = jumpUrl.substring(jumpUrl.lastIndexOf("?=") + 2)
                                    (activity as MainActivity).showTabFragment(index)
                                } else {
                                    // Otherwise jumpUrl is treated as an activity class name
                                    // inside this app's package. Any failure falls into the empty
                                    // catch, so nothing is shown.
                                    val intent =
                                        Intent().setComponent(
                                            ComponentName(
                                                mContext.packageName,
                                                it.jumpUrl
                                            )
                                        )
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        5 -> {
                            //内置外部浏览器
                            startActivity(
                                Intent(
                                    mContext,
                                    ExternalWebActivity::class.java
                                )
                                    .putExtra("url", it.jumpUrl)
                            )
                        }
                    }
                }
                loadingView = LoadingView(mContext)
                emptyView = EmptyView(mContext)
                // 设置布局管理器
                val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.addItemDecoration(Divider(8f))
                binding.recyclerView.adapter = sourceAdapter

                // Initial load, which starts at page 1 and replaces any adapter data.
                load(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 when the detail screen finishes with RESULT_OK.
        if (9001 == requestCode && resultCode == Activity.RESULT_OK) {
            load(true)
        }
    }

    fun gotoTop() {
        // Scrolls only when resumed and visible, so a tab that is not on screen keeps its
        // position.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    @Subscribe
    fun refreshCurrent(e: RefreshCurrent) {
        // Calls loadData directly with a forced sort type, skipping the network and token checks
        // done by load. Only the resumed, visible fragment reacts.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (this.isVisible)
                loadData(true, true)
        }
    }

    /**
     * Fetches the ad config, then the native ads, then the data. Data loads after onNoAD or after
     * a non-empty ad list. A null or empty list leaves cachedAds unchanged and does not call
     * loadData, and a null config or param stops the chain before any request.
     */
    private fun firstLoad(isRefresh: Boolean) {
        "dd_dt_list_xxl_code".toAdConfig {
            it?.let { adConfig ->
                adConfig.toAdParam()?.let { adParam ->
                    mAdParams = adParam
                    NativeUnifiedAD(mContext, adParam.adsId, object : NativeADUnifiedListener {
                        override fun onNoAD(adError: AdError?) {
                            Log.d(
                                TAG,
                                "onNoAD errCode: ${adError?.errorCode} errMsg: ${adError?.errorMsg}"
                            )
                            loadData(isRefresh)
                        }

                        override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                            if (!list.isNullOrEmpty()) {
                                cachedAds.clear()
                                consumedCount = 0
                                cachedAds.addAll(list)
                                Log.d(TAG, "cachedAds size: ${cachedAds.size}")
                                loadData(isRefresh)
                            }
                        }

                    }).loadData(adParam.adCount)


                }
            }
        }
    }

    private fun load(isRefresh: Boolean) {
        // Without a network, a toast is shown and the load-more indicator is stopped so it does
        // not keep spinning. A refresh has no indicator to stop here.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            if (!isRefresh) binding.swipeLayout.finishLoadMore()
            return
        }
        if (FzPref.token.isNotEmpty()) {
            loadData(isRefresh)
        } else {
            // Guest login with empty credentials. A returned token is saved and data loads from
            // page 1 whatever isRefresh was. Failures are only logged.
            val disposable = UserRepo.login("", "", "", 0)
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            it.result?.let { token ->
                                FzPref.token = token
                                loadData(true)
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                        }
                    }
                }, {
                    Log.d(TAG, "游客登录失败: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    private fun loadData(isRefresh: Boolean, isRefreshForce: Boolean = false) {
        categoryData?.id?.let { id ->
            var isFirst = FzPref.getValueByKey("dynamic_${id}_first", 0)
            Log.d(TAG, "loadData sortType: $sortType")

            if (isFirst == 0) {
                sortType = 1
                FzPref.saveValueByKey("dynamic_${id}_first", 1)
            } else {
                sortType = 2
            }

            // The page is reset before the request is built, so a refresh always fetches page 1.
            if (isRefresh) this.page = 1
            if (isRefreshForce) sortType = 3
            val source = PicRepo.getSourceList(
                id,
                categoryData!!.wallType,
                page,
                PAGE_SIZE,
                sortType
            )
            val disposable = source.subscribe({ bean ->
                bean?.let {
                    bean.result?.let {
                        bean.result?.let { list ->
                            val count = list.size
                            Log.d(TAG, "page: $page isRefresh: $isRefresh")
                            // A refresh replaces the list. When FzApp.instance.wallpaperPop is
                            // set, a special item is inserted at index 0, so the adapter then
                            // holds one more entry than the page returned.
                            if (isRefresh) {
                                sourceAdapter.data.clear()
                                sourceAdapter.data.addAll(list)

                                binding.swipeLayout.finishRefresh()
                                FzApp.instance.wallpaperPop?.let {
                                    val result = SourceListResult(
                                        isSpecial = true,
                                        specialContent = it
                                    )
                                    sourceAdapter.data.add(0, result)
                                }
                            } else {

                                // Load-more appends only non-empty pages. The first such page is
                                // also written to videoCacheDb as JSON if the database has no
                                // data. isInsertData is set before that check, so later pages
                                // never retry.
                                if (count > 0) {

                                    //插入数据库
                                    if (!isInsertData) {
                                        isInsertData = true
                                        if (videoCacheDb.data.isEmpty()) {
                                            Log.d(TAG, "video cache insert: ")
                                            videoCacheDb.insert(Gson().toJson(list))
                                        }
                                    }
                                    sourceAdapter.data.addAll(list)
                                }

                                binding.swipeLayout.finishLoadMore()
                            }
                            // Rebinds the whole list after either a replacement or an append.
                            sourceAdapter.notifyDataSetChanged()
                            if (isRefreshForce) {
                                if (parentFragment is DynamicMainFragment) {
                                }
                            }
                            // The page is advanced first and then checked. For example, with
                            // totalPages 3, loading page 3 moves page to 4, and 4 > 3 stops
                            // load-more. A page of 10 items (< 16) also stops it.
                            page++
                            if (page > bean.totalPages || count < PAGE_SIZE) {
                                binding.swipeLayout.setNoMoreData(true)
                            }
                        }

                    } ?: run {
                        // A null result on the first page shows the empty state and blocks
                        // load-more. On later pages only the load-more indicator is stopped.
                        if (page == 1) {
                            //没有数据
                            binding.emptyView.visibility = View.VISIBLE
                            binding.swipeLayout.setNoMoreData(true)
                        } else {
                            binding.swipeLayout.finishLoadMore()
                        }
                    }

                }

            }, {
                // Only the load-more indicator is stopped on error. The adapter data and page are
                // left unchanged.
                Log.d(TAG, "loadData: ${it.message}")
                if (!isRefresh) binding.swipeLayout.finishLoadMore()
            })
            addRequest(disposable)
        }
    }

    /**
     * Same ad request as firstLoad, but it only refills cachedAds and resets consumedCount; it
     * never loads list data. onNoAD only logs.
     */
    private fun loadNativeAd() {
        "dd_dt_list_xxl_code".toAdConfig {
            it?.let { adConfig ->
                adConfig.toAdParam()?.let { adParam ->
                    mAdParams = adParam
                    NativeUnifiedAD(mContext, adParam.adsId, object : NativeADUnifiedListener {
                        override fun onNoAD(adError: AdError?) {
                            Log.d(
                                TAG,
                                "onNoAD errCode: ${adError?.errorCode} errMsg: ${adError?.errorMsg}"
                            )
                        }

                        override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                            if (!list.isNullOrEmpty()) {
                                cachedAds.clear()
                                consumedCount = 0
                                cachedAds.addAll(list)
                                Log.d(TAG, "cachedAds size: ${cachedAds.size}")
                            }
                        }
                    }).loadData(adParam.adCount)
                }
            }
        }
    }

    /**
     * Adds an ad placeholder after every group of 4 items. For example, 10 items are chunked as 4,
     * 4 and 2, giving 13 entries with placeholders at indexes 4, 9 and 12.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val sportIndexList = ArrayList<SourceListResult>()
        var resultAqiBean: SourceListResult?
        for (index in videos.chunked(4)) {
            resultAqiBean = SourceListResult()
            resultAqiBean.isAd = true
            sportIndexList.addAll(index)
            sportIndexList.add(resultAqiBean)
        }

        // When unused ads remain, placeholders are filled in order from consumedCount. For
        // example, with 2 cached ads, consumedCount 0 and three placeholders, the first two are
        // filled, the third is removed, and consumedCount ends at 2.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val adLeft = ArrayList<SourceListResult>()
            for (adBean in sportIndexList) {
                if (adBean.isAd) {
                    if (consumedCount < cachedAds.size) {
                        if (adBean.ad == null) {
                            adBean.ad = cachedAds[consumedCount]
                            adBean.adParam = mAdParams
                            consumedCount++
                        }
                    } else {
                        if (adBean.ad == null) {
                            adLeft.add(adBean)
                            //主动请求广告
                            loadNativeAd()
                            continue
                        }
                    }
                }
            }
            if (adLeft.size > 0) {
                sportIndexList.removeAll(adLeft)
            }
        } else {
            // With no unused ads, placeholders are collected and removed. Each chunk holds at
            // least one item, so for any non-empty input all placeholders are dropped.
            val resultAqiBeans = ArrayList<SourceListResult>()
            if (sportIndexList.size > 0) {
                for (resultAqiBean in sportIndexList) {
                    if (resultAqiBean.isAd) resultAqiBeans.add(resultAqiBean)
                }
            }
            if (resultAqiBeans.size < sportIndexList.size) {
                sportIndexList.removeAll(resultAqiBeans)
            }
        }

        // A refresh replaces the adapter list with the merged entries; otherwise they are
        // appended.
        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(sportIndexList)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(sportIndexList)
            sourceAdapter.notifyDataSetChanged()
        }

        // Always requests another batch afterwards, so the next call has ads cached.
        loadNativeAd()
    }

    /**
     * Used as the adapter's collect callback. errorCode 0 shows a success toast that differs for
     * collect and uncollect. A non-zero code or a thrown error calls revertCollect, and a null
     * response does nothing.
     */
    fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it?.errorCode == 0) {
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

    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        // Shows a failure toast and asks the adapter to reverse the collect state recorded for
        // wallId.
        sourceAdapter.revertCollect(wallId, isCollect)
    }


    override fun onResume() {
        super.onResume()
        // Resumes the last clicked native ad, if any, when the fragment returns to the foreground.
        clickNativeUnifiedAd?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the last clicked native ad and stops the loading animation when the fragment is
        // destroyed.
        clickNativeUnifiedAd?.destroy()
        loadingView?.stopAnimation()
    }

}
