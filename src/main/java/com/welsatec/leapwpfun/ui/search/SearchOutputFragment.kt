/*
 * Shows search results in a two-column staggered grid with load-more paging, opens a detail screen
 * chosen by each result's wallType, toggles collect state, and inserts one native ad entry into
 * the list. The host must be SearchActivity2: it supplies the search word and calls
 * searchPic(true, word) to start a search, since nothing here runs a search when the view is
 * created. searchPic requests a page through PicRepo, and processSearchResult replaces or appends
 * adapter data and advances page. loadSearchNativeAd reads an ad config and refills one of two ad
 * caches, and a refresh puts those cache lists into an ad item at index 2. Returning RESULT_OK
 * from a detail screen opened with request code 12345 reruns the search from page 1.
 */
package com.welsatec.leapwpfun.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.fz.databinding.FragmentSearchOutputBinding
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ad.AdParam
import com.welsatec.leapwpfun.ad.TTAdManagerHolder
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.condom.CondomContentActivity
import com.welsatec.leapwpfun.ui.condom.CondomListFragment
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity
import com.welsatec.leapwpfun.ui.main.charge.ChargeVideoDetailActivity
import com.welsatec.leapwpfun.ui.main.template.PuzzleDetailActivity
import com.welsatec.leapwpfun.ui.main.template.TemplateDetailActivity
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYDetailActivity
import com.welsatec.leapwpfun.widget.view.EmptyView
import com.welsatec.leapwpfun.widget.view.LoadingView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import java.util.concurrent.CopyOnWriteArrayList
import yuluyao.frog.Divider

class SearchOutputFragment : BaseFragment() {

    private val TAG = "SearchOutputFragment"

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentSearchOutputBinding

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    /**
     * Set back to 0 each time either ad cache is refilled.
     */
    private var cachedAdIndex = 0
    /**
     * Config from the most recent successful loadSearchNativeAd. Its resource decides which cache
     * ensureNativeAdCached checks, and it is passed into the inserted ad item.
     */
    private var adParam: AdParam? = null
    private val adapter = SourceItemAdapter()
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and it goes up by one after
     * each non-null result.
     */
    private var page = 1
    /**
     * A returned page with fewer items than this marks the list as having no more data.
     */
    private val pageSize = 16
    /**
     * The ad item gets these list objects themselves, not copies, so a later clear/addAll in a
     * load callback changes what that item holds. CopyOnWriteArrayList lets iteration continue on
     * a snapshot while a callback refills the list.
     */
    private val gdtCachedAds = CopyOnWriteArrayList<NativeExpressADView>()
    private val ttCachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView: ")

        // attachToRoot is false because the fragment's view is attached by the fragment manager,
        // not by the inflater.
        binding = FragmentSearchOutputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Log.d(TAG, "onAttach: ")
    }

    /**
     * Sets up the ad cache and the list wiring only. The first results arrive when the host calls
     * searchPic.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated: ")
        // Ads are requested when either cache is empty, so a filled GDT cache alone still triggers
        // a fetch. loadSearchNativeAd still returns early while ads are off.
        if (gdtCachedAds.size == 0 || ttCachedAds.size == 0) {
            loadSearchNativeAd()
        }

        initNetworkSearch()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Log.d(TAG, "onActivityCreated: ")
    }

    /**
     * Passed to the adapter by method reference, so its parameter list must match the adapter's
     * collect callback. The title serves as the key when the adapter undoes a change.
     */
    private fun collect(wallType: Int, title: String, img: String, isLiked: Boolean) {
        val disposable = PicRepo.collectPic(wallType, title, img, isLiked)
            .subscribe(
                { bean -> processCollectResult(title, isLiked, bean) },
                { error ->
                    Log.d(TAG, "收藏 取消收藏失败: ${error.message}")
                    revertCollect(title, isLiked)
                }
            )
        // Registered through addRequest so BaseFragment holds the subscription with its other
        // requests.
        addRequest(disposable)
    }

    /**
     * Shows a failure toast and has the adapter undo the collect state for wallId, given the
     * isLiked that was requested.
     */
    private fun revertCollect(wallId: String, isLiked: Boolean) {
        toast("操作失败")
        adapter.revertCollect(wallId, isLiked)
    }

    private fun processCollectResult(wallId: String, isLiked: Boolean, bean: BaseBean?) {
        // A null response gives no toast. A nonzero errorCode or a network error undoes the mark.
        if (bean == null) return
        if (bean.errorCode != 0) return revertCollect(wallId, isLiked)
        // isLiked true means the request was to collect, so the toast reports success; false means
        // it was to uncollect.
        if (isLiked) {
            toast("收藏成功")
        } else {
            toast("取消收藏")
        }
    }

    /**
     * Creates the loading and empty views, sets up the grid, load-more and item clicks, and
     * connects collect to the adapter.
     */
    private fun initNetworkSearch() {
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext)

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        binding.rvSearch.layoutManager = layoutManager
        // Pull-to-refresh is off, so a refresh happens only through searchPic(true, …), which the
        // host or onActivityResult calls.
        binding.refreshLayout.setEnableRefresh(false)
        // Load the next page of results for the current search word
        binding.refreshLayout.setOnLoadMoreListener {
            // The cast throws if the host is not SearchActivity2. A null word sends no request.
            val word = (activity as SearchActivity2).getSearchWord()
            word?.let { searchPic(false, it) }
        }
        binding.rvSearch.addItemDecoration(Divider(8f))
        binding.rvSearch.adapter = adapter
        adapter.setOnItemClick { item: SourceListResult ->
            val categoryData = CategoryData(item.cateId, item.wallType, item.category)
            // Any wallType not listed here, for example 8, does nothing on click.
            when (item.wallType) {
                1, 4, 5, 6, 7, 10, 13 -> {
                    val intent = Intent(mContext, PicDetailActivity::class.java)
                    intent.putExtra("category", categoryData)
                    intent.putExtra("result", item)
                    // Request code 12345 is the one onActivityResult checks before searching
                    // again.
                    startActivityForResult(intent, 12345)
                }

                2 -> {
                    val intent = Intent(mContext, DynamicDetailActivity::class.java)
                    intent.putExtra("result", item)
                    intent.putExtra("category", categoryData)
                    startActivityForResult(intent, 12345)
                }

                3 -> {
                    // The image and video checks run one after the other. An item whose oriImage
                    // and videoUrl are both null or empty opens nothing.
                    if (!item.oriImage.isNullOrEmpty()) {
                        val intent = Intent(mContext, ChargePicDetailActivity::class.java)
                        intent.putExtra("category", categoryData)
                        intent.putExtra("result", item)
                        startActivityForResult(intent, 12345)
                    }
                    if (!item.videoUrl.isNullOrEmpty()) {
                        val intent = Intent(mContext, ChargeVideoDetailActivity::class.java)
                        intent.putExtra("category", categoryData)
                        intent.putExtra("result", item)
                        startActivityForResult(intent, 12345)
                    }
                }

                9 -> {
                    val intent = Intent(mContext, TemplateDetailActivity::class.java)
                    intent.putExtra("result", item)
                    intent.putExtra("category", categoryData)
                    startActivityForResult(intent, 12345)
                }

                11 -> {
                    val intent = Intent(mContext, PuzzleDetailActivity::class.java)
                    intent.putExtra("result", item)
                    intent.putExtra("category", categoryData)
                    startActivityForResult(intent, 12345)
                }

                12 -> {
                    val intent = Intent(mContext, AvatarDIYDetailActivity::class.java)
                    intent.putExtra("result", item)
                    intent.putExtra("category", categoryData)
                    startActivityForResult(intent, 12345)
                }

                14 -> {
                    // Publishes the item through CondomListFragment's flow and passes only the id
                    // in the intent. Because it starts with startActivity, not for a result,
                    // coming back does not trigger a new search.
                    CondomListFragment.getSourceFlow().value = item
                    startActivity(
                        Intent(
                            mContext,
                            CondomContentActivity::class.java
                        ).putExtra("id", item.id)
                    )
                }
            }
        }
        adapter.setOnCollect(::collect)
    }

    private fun loadSearchNativeAd() {
        // Search ads are loaded only while ads are on (the master switch).
        if (!commonAdEnabled()) return
        // Turns the screen width into scaled-density units, adding 0.5 so that truncation rounds.
        // Example: 1080 px / 3.0 = 360, +0.5 = 360.5; GDT gets toInt() = 360 and TT gets 360.5f.
        val density = resources.displayMetrics.scaledDensity
        val adWidth = resources.displayMetrics.widthPixels / density + 0.5f
        Log.d(TAG, "loadSearchNativeAd width: $adWidth")
        "dd_search_show_xxl_code".toAdConfig { cfg ->
            val param = cfg?.toAdParam() ?: return@toAdConfig
            // Stored before any SDK request, so ensureNativeAdCached knows the resource even if
            // that load fails.
            adParam = param
            // A resource of 2 loads through the com.qq.e SDK into gdtCachedAds, and 10 loads
            // through the com.bytedance openadsdk SDK into ttCachedAds. Any other value loads
            // nothing.
            when (param.resource) {
                2 -> {
                    // A null or empty adsId skips the request.
                    if (!param.adsId.isNullOrEmpty()) {
                        val nativeAD = NativeExpressAD(
                            mContext,
                            ADSize(adWidth.toInt(), 0),
                            param.adsId,
                            object : NativeExpressAD.NativeExpressADListener {
                                override fun onNoAD(error: AdError?) {
                                    Log.d(
                                        TAG,
                                        "onNoAD errorCode：${error?.errorCode} errorMsg：${error?.errorMsg}"
                                    )
                                }

                                override fun onADLoaded(adList: List<NativeExpressADView>?) {
                                    // A null or empty result keeps whatever ads were cached
                                    // before.
                                    if (adList.isNullOrEmpty()) return
                                    // Refills in place: the list object stays the same, so an ad
                                    // item already in the adapter sees the new ads.
                                    gdtCachedAds.clear()
                                    cachedAdIndex = 0
                                    gdtCachedAds.addAll(adList)
                                    Log.d(TAG, "onADLoaded gdtNativeCachedAds size: ${gdtCachedAds.size}")
                                }

                                override fun onRenderSuccess(adView: NativeExpressADView?) {
                                    Log.d(TAG, "onRenderSuccess")
                                }

                                override fun onRenderFail(adView: NativeExpressADView?) {
                                    Log.d(TAG, "onRenderFail")
                                }

                                override fun onADExposure(adView: NativeExpressADView?) {
                                    Log.d(
                                        TAG,
                                        "onADExposure ${adView?.boundData?.title} ${adView?.boundData?.desc}"
                                    )
                                    // Reports a show with the bound ad's title and description,
                                    // either of which may be null.
                                    param.reportShow(adView?.boundData?.title, adView?.boundData?.desc)
                                }

                                override fun onADClicked(adView: NativeExpressADView?) {
                                    Log.d(
                                        TAG,
                                        "onADClicked ${adView?.boundData?.title} ${adView?.boundData?.desc}"
                                    )
                                    param.reportClick(adView?.boundData?.title, adView?.boundData?.desc)
                                }

                                override fun onADClosed(adView: NativeExpressADView?) {
                                    Log.d(TAG, "onADClosed")
                                }

                                override fun onADLeftApplication(adView: NativeExpressADView?) {
                                    Log.d(TAG, "onADLeftApplication")
                                }
                            })
                        // Video ads play muted both in the list and on the detail page.
                        val option = VideoOption.Builder()
                            .setAutoPlayPolicy(1)
                            .setAutoPlayMuted(true)
                            .setDetailPageMuted(true)
                            .build()
                        nativeAD.setVideoOption(option)
                        // Requests as many ads as the config's adCount.
                        nativeAD.loadAD(param.adCount)
                    }
                }

                10 -> {
                    if (!param.adsId.isNullOrEmpty()) {
                        val adSlot = AdSlot.Builder()
                            .setCodeId(param.adsId)
                            .setSupportDeepLink(true)
                            .setAdCount(param.adCount)
                            .setExpressViewAcceptedSize(adWidth, 0f)
                            .setImageAcceptedSize(640, 320)
                            .build()
                        // Gets the TT manager for the config's appId and creates the ad loader
                        // with the application instance, not the fragment context.
                        TTAdManagerHolder.get(param.appId)
                            .createAdNative(FzApp.instance)
                            .loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                                override fun onError(code: Int, message: String?) {
                                    Log.d(TAG, "onError code: $code message: $message")
                                }

                                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                                    if (ads.isNullOrEmpty()) return
                                    ttCachedAds.clear()
                                    cachedAdIndex = 0
                                    ttCachedAds.addAll(ads)
                                    Log.d(TAG, "onNativeExpressAdLoad cachedAds size: ${ttCachedAds.size}")
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * With isRefresh false it requests the current page, which is the page after the last one
     * loaded. A network error finishes load-more and shows a toast, leaving page unchanged.
     */
    fun searchPic(isRefresh: Boolean, searchWord: String) {
        if (isRefresh) page = 1
        Log.d(TAG, "searchPic page: $page")
        val disposable = PicRepo.searchPic(searchWord, page, pageSize)
            .subscribe(
                { bean -> processSearchResult(isRefresh, bean) },
                { error ->
                    Log.d(TAG, "searchPic: ${error.message}")
                    binding.refreshLayout.finishLoadMore()
                    toast("网络异常，请检查设置后重试")
                }
            )
        addRequest(disposable)
    }

    private fun processSearchResult(isRefresh: Boolean, bean: SourceListBean?) {
        if (bean != null) {
            if (bean.errorCode == 0) {
                val result = bean.result
                // A null result only ends a load-more, and page is not advanced.
                if (result != null) {
                    val size = result.size
                    if (isRefresh) {
                        // A refresh replaces all items, including any earlier ad entry.
                        adapter.data.clear()
                        adapter.data.addAll(result)
                        // Insert a native ad item as the third entry when cached ads exist
                        if (commonAdEnabled() && size >= 2 &&
                            (gdtCachedAds.size > 0 || ttCachedAds.size > 0)
                        ) {
                            adapter.data.add(
                                2,
                                SourceListResult(
                                    adParam = adParam,
                                    isAdInSearch = true,
                                    gdtAdList = gdtCachedAds,
                                    ttAdList = ttCachedAds
                                )
                            )
                        }
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                    } else {
                        // An empty load-more page changes nothing here, but page still advances
                        // and the check below marks no more data, since 0 < 16.
                        if (size > 0) {
                            adapter.data.addAll(result)
                            adapter.notifyDataSetChanged()
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                    page += 1
                    // Example: with totalPages 3, loading page 3 moves page to 4 > 3, so loading
                    // stops. A page of 10 items also stops it, since 10 < pageSize 16.
                    if (page > bean.totalPages || size < pageSize) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                } else binding.refreshLayout.finishLoadMore()
            } else {
                binding.refreshLayout.finishLoadMore()
                // A null errorMsg shows no toast.
                bean.errorMsg?.let { toast(it) }
            }
        }
    }

    /**
     * Loads again only when the cache for the last config's resource is empty. A null adParam,
     * meaning no config has loaded yet, does nothing. loadSearchNativeAd fetches the config again,
     * so the resource may change.
     */
    fun ensureNativeAdCached() {
        if (!commonAdEnabled()) return
        when (adParam?.resource) {
            2 -> {
                Log.d(TAG, "gdtNativeCachedAds size: ${gdtCachedAds.size}")
                if (gdtCachedAds.size == 0) loadSearchNativeAd()
            }

            10 -> {
                Log.d(TAG, "ttNativeCachedAds size: ${ttCachedAds.size}")
                if (ttCachedAds.size == 0) loadSearchNativeAd()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the detail screens opened with request code 12345 triggers a fresh
        // search from page 1. That refresh also puts the ad entry back in.
        if (resultCode == Activity.RESULT_OK && requestCode == 12345) {
            Log.d(TAG, "onActivityResult: 12345")
            val word = (activity as SearchActivity2).getSearchWord()
            word?.let { searchPic(true, it) }
        }
    }
}
