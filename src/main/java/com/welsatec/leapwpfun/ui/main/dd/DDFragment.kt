/*
 * Home screen fragment that hosts six category pages in a ViewPager with a tab strip, and above
 * them a horizontally snapping banner that advances on its own. Choosing page 0 or 1 (by swipe,
 * tab click or the first checkTab(0)) fetches that page's first category from PicRepo, then that
 * category's source list, caches it and fills the banner; the other pages leave the banner
 * unchanged. checkedTabIndex is state shared across the class: the page listeners and checkTab
 * write it, while banner clicks and late network callbacks read it to pick a detail screen or to
 * decide whether a result may still replace the banner. onViewCreated must run setupBanner before
 * checkTab(0), because setupBanner assigns the lateinit scaleLayoutManager that refreshBanner
 * uses.
 */
package com.welsatec.leapwpfun.ui.main.dd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.BzFragmentDdBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.avatar.AvatarMainActivity
import com.welsatec.leapwpfun.ui.avatar.AvatarMainFragment
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.charge.ChargeFragment
import com.welsatec.leapwpfun.ui.face.FaceListActivity
import com.welsatec.leapwpfun.ui.face.FaceListFragment
import com.welsatec.leapwpfun.ui.main.ChargeAnimActivity
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.DynamicListFragment
import com.welsatec.leapwpfun.ui.main.DynamicMainFragment
import com.welsatec.leapwpfun.ui.main.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.PicListFragment
import com.welsatec.leapwpfun.ui.main.PicMainFragment
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.widget.ScaleLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import kotlin.math.abs

/**
 * Owns the binding, the banner adapter and the per-tab banner caches; all views are reached
 * through binding, so its members assume onCreateView has already run.
 */
class DDFragment : BaseFragment() {
    val myBannerAdapter = MyBannerAdapter()
    private lateinit var binding: BzFragmentDdBinding
    /**
     * Stays at -99 until checkTab(0) or a page change sets it, so a banner click before then
     * matches neither branch and opens nothing.
     */
    private var checkedTabIndex = -99

    /**
     * Set from the first entry of the category response and sent with the banner item as the
     * "category" extra of the detail screen.
     */
    var picCategory: CategoryData? = null
    var dynamicCategory: CategoryData? = null
    /**
     * Assigned in setupBanner; refreshBanner scrolls through it, so refreshBanner must not run
     * before setupBanner.
     */
    lateinit var scaleLayoutManager: ScaleLayoutManager

    /**
     * An empty list means "not loaded yet": checkTab then requests data instead of refreshing from
     * the cache.
     */
    var cachedPicBannerData = arrayListOf<SourceListResult>()
    var cachedDynamicBannerData = arrayListOf<SourceListResult>()
    /**
     * Read only by requestDynamicBannerData; while it is false that method sends the dynamic
     * banner request.
     */
    private var isLoadHot = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = BzFragmentDdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages are built with childFragmentManager, so they are nested in this fragment;
        // scrollTop relies on that nesting to find the list fragments.
        val adapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter
        binding.layoutSearch.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SearchActivity2::class.java))
        }
        binding.ivSettings2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SettingActivity::class.java))
        }
        // The "face_type" extra tells FaceListActivity which list to show; the QQ button sends
        // "qq" to the same activity.
        binding.btnWechatFaceGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false, "index_wechat_face_entrance")
            startActivity(
                Intent(
                    context,
                    FaceListActivity::class.java
                ).putExtra("face_type", "wechat")
            )
        }

        binding.btnQqFaceGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false, "index_qq_face_entrance")

            startActivity(
                Intent(
                    context,
                    FaceListActivity::class.java
                ).putExtra("face_type", "qq")
            )
        }

        binding.btnChargeAnimGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false, "index_charge_face_entrance")
            startActivity(
                Intent(
                    context,
                    ChargeAnimActivity::class.java
                )
            )
        }
        binding.btnAvatarGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false, "index_avatar_entrance")
            startActivity(
                Intent(
                    context,
                    AvatarMainActivity::class.java
                )
            )
        }

        binding.ivGotoTop.onSingleClick {
            scrollTop()
        }
        // The go-to-top button shows only when the app bar is fully collapsed, e.g.
        // totalScrollRange 300 with offset -300 shows it, while -299 hides it.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.ivGotoTop.visibility = View.VISIBLE
            } else {
                binding.ivGotoTop.visibility = View.GONE
            }
        }
        // Order matters: the indicator first attaches its listener and the pager limit, the banner
        // then sets scaleLayoutManager, and only after that checkTab(0) may load and show banner
        // data.
        initMagicIndicator()
        setupBanner()
        checkTab(0)

    }

    /**
     * Expands the header by resetting the AppBarLayout behavior offset, then scrolls the lists of
     * the pages back to the top.
     */
    fun scrollTop(){
        val layoutParams = binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            val offset = behavior.topAndBottomOffset
            // Writes the offset only when the header is not already fully expanded.
            if (offset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
        // Walks two levels deep: the pager pages held by this fragment, then each page's own child
        // fragments; only DynamicListFragment and PicListFragment children are scrolled, and list
        // fragments at other depths are not reached.
        childFragmentManager.fragments.forEach {
            it.childFragmentManager.fragments.forEach { childFrag ->
                if (childFrag is DynamicListFragment) {
                    childFrag.gotoTop()
                }
                if (childFrag is PicListFragment) {
                    childFrag.gotoTop()
                }
            }
        }
    }
    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists yet, so
     * each page is created once while its fragment is kept.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {

            // Positions follow the order of the titles array in initMagicIndicator; both lists
            // must change together.
            return when (position) {
                0 -> PicMainFragment()
                1 -> DynamicMainFragment()
                2 -> FaceListFragment.newInstance("wechat")
                3 -> FaceListFragment.newInstance("qq")
                4 -> ChargeFragment()
                else -> AvatarMainFragment()
            }
        }

        override fun getCount(): Int {
            // Must equal titles.size (6), or tabs and pages would no longer match.
            return 6
        }

    }

    private fun initMagicIndicator() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Only records the index; the listener added in setupBanner also reacts to the
                // same event by calling checkTab.
                checkedTabIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // A limit of 5 keeps all six pages alive around any selected page, so switching tabs does
        // not destroy pages and scrollTop can find them all.
        binding.viewPager.offscreenPageLimit = 5
        val commonNavigator = CommonNavigator(mContext)
        val titles = arrayOf("静态壁纸", "动态壁纸", "微信皮肤", "QQ皮肤", "充电秀", "头像")
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titles[index]
                // Clicking a title only moves the pager; the resulting onPageSelected then calls
                // checkTab to swap the banner.
                titleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context)
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Keeps the indicator's line and title state in step with pager scrolling and selection.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Loads or restores the banner for tab 0 (static pictures) or tab 1 (dynamic), then moves the
     * pager; for other indexes it only moves the pager. When called from onPageSelected the item
     * is already current, so ViewPager does not report the selection again.
     */
    private fun checkTab(index: Int) {
        checkedTabIndex = index

        if (index == 0) {
//            图片
            if (cachedPicBannerData.isEmpty()) {
                requestPicCategory()
            } else {
                // Cached data is shown directly, so returning to a tab sends no new request.
                refreshBanner(cachedPicBannerData)
            }

        } else if (index == 1) {
//            视频
            if (cachedDynamicBannerData.isEmpty()) {
                requestDynamicCategory()
            } else {
                refreshBanner(cachedDynamicBannerData)
            }
        }
        binding.viewPager.setCurrentItem(index, true)
    }

    private fun setupBanner() {
        // The banner uses the custom ScaleLayoutManager; refreshBanner later scrolls through this
        // same instance.
        scaleLayoutManager = ScaleLayoutManager(context, 0, false)
        binding.rvHot.layoutManager = scaleLayoutManager
        binding.rvHot.adapter = myBannerAdapter
        // PagerSnapHelper settles the banner on exactly one item after each fling or programmatic
        // scroll.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvHot)
        // Chooses the detail screen by the current tab, not by the item: tab 0 opens
        // PicDetailActivity, tab 1 DynamicDetailActivity, and any other tab does nothing.
        myBannerAdapter.onItemClick = { _, data ->
            Mob.indexClickFuncStatistics(mContext)
            Log.d("---------", "checkedTabIndex: $checkedTabIndex")
            when (checkedTabIndex) {
                0 -> {
                    val intent = Intent(mContext, PicDetailActivity::class.java)
                    intent.putExtra("result", data)
                    intent.putExtra("category", picCategory)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(mContext, DynamicDetailActivity::class.java)
                    intent.putExtra("result", data)
                    intent.putExtra("category", dynamicCategory)
                    startActivity(intent)
                }
            }

        }
        // Swipes and tab clicks both end here, so the banner always follows the selected page.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                checkTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        autoScroll()
    }

    /**
     * launchWhenResumed pauses the loop while the view is not resumed and cancels it when the view
     * lifecycle is destroyed, so it never runs against a torn-down binding.
     */
    private fun autoScroll() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Periodic tick that advances the banner while the fragment is resumed
            flow {
                while (true) {
                    // One tick every 3000 ms; each tick scrolls the banner by one full
                    // RecyclerView width, that is one item, and the snap helper aligns the result.
                    delay(3000)
                    emit(1)
                }
            }.flowOn(Dispatchers.Main)
                .collect {
                    binding.rvHot.smoothScrollBy(binding.rvHot.width, 0)
                }
        }
    }

    /**
     * Replaces all banner items, then after the next layout pass jumps to the middle of the
     * endless range so the user can scroll both ways.
     */
    private fun refreshBanner(beans: ArrayList<SourceListResult>) {
        myBannerAdapter.data.clear()
        myBannerAdapter.data.addAll(beans)
        myBannerAdapter.notifyDataSetChanged()
        binding.rvHot.post {
            // Integer.MAX_VALUE / 2 is 1073741823; with 10 items onBindViewHolder shows
            // data[1073741823 % 10] = data[3] first.
            scaleLayoutManager.scrollToPosition(Integer.MAX_VALUE / 2)
            // A one-pixel smooth scroll makes the RecyclerView scroll, so the attached
            // PagerSnapHelper snaps the jumped-to item into place once scrolling stops.
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }


    /**
     * Category type 2 is the dynamic tab: the first category becomes dynamicCategory and drives
     * the banner request, and the full list is also stored as JSON in FzPref.videoCategories.
     */
    private fun requestDynamicCategory() {
        addRequest(
            PicRepo.getNewCategories(2)
                .subscribe({
                    it?.result?.let {
                        this.dynamicCategory = it[0]
                        requestDynamicBannerData(it[0])
                        val categoriesStr = Gson().toJson(it)
                        FzPref.videoCategories = categoriesStr
                    }
                }, {
                    // Failures are only logged; the cache stays empty, so the next checkTab(1)
                    // requests again.
                    Log.e("requestCategoryData", it.message.toString())
                })
        )
    }

    /**
     * Same flow as requestDynamicCategory for category type 1 (tab 0), without storing the
     * category list.
     */
    private fun requestPicCategory() {
        addRequest(
            PicRepo.getNewCategories(1)
                .subscribe({
                    it?.result?.let {
                        this.picCategory = it[0]
                        requestPicBannerData(it[0])
                    }
                }, {
                    Log.e("requestCategoryData", it.message.toString())
                })
        )
    }


    private fun requestDynamicBannerData(categoryData: CategoryData) {
        if (!isLoadHot) {
            categoryData.id?.let {
                addRequest(
                    PicRepo.getSourceList(it, categoryData.wallType, 1, 10, 1)
                        .subscribe({
                            it?.result?.let {
                                this.cachedDynamicBannerData = it
                                // The response may arrive after the user has switched tabs; it is
                                // always cached, but it replaces the banner only if tab 1 is still
                                // selected, and otherwise it shows on the next checkTab(1).
                                if (checkedTabIndex == 1) {
                                    refreshBanner(it)
                                }
                            }
                        }, {
                            Log.e("requestBannerData", it.message.toString())
                        })
                )
            }

        } else {
            isLoadHot = true
        }
    }

    private fun requestPicBannerData(categoryData: CategoryData) {
        categoryData.id?.let {
            addRequest(
                PicRepo.getSourceList(it, categoryData.wallType, 1, 10, 1)
                    .subscribe({
                        it?.result?.let {
                            this.cachedPicBannerData = it
                            // As with the dynamic banner, the result is always cached and shown
                            // only while tab 0 is selected.
                            if (checkedTabIndex == 0) {
                                refreshBanner(it)
                            }
                        }
                    }, {
                        Log.e("requestBannerData", it.message.toString())
                    })
            )
        }
    }



    /**
     * Endless banner adapter: it reports Integer.MAX_VALUE items and maps each position onto data
     * by modulo, so the list wraps around.
     */
    class MyBannerAdapter : RecyclerView.Adapter<MyBannerAdapter.BannerHolder>() {
        var data = arrayListOf<SourceListResult>()
        var onItemClick: ((Int, SourceListResult) -> Unit)? = null

        class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val pic = itemView.findViewById<ImageView>(R.id.pic)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            return BannerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_bz_banner, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            // With no data yet every position binds nothing, which also avoids a modulo by zero.
            if (data.size > 0) {
                data[position % data.size].let {
                    // Prefers detailUrl and falls back to coverUrl when detailUrl is null or
                    // empty.
                    val url = if (!it.detailUrl.isNullOrEmpty()) {
                        it.detailUrl
                    } else it.coverUrl

                    GlideApp.with(holder.itemView.context).load(url).transform(
                        MultiTransformation(
                            CenterCrop()
                        )
                    ).into(holder.pic)
                    // The callback gets the adapter position, which is not a data index, together
                    // with the item itself.
                    holder.itemView.setOnClickListener { _ ->
                        onItemClick?.invoke(position, it)
                    }
                }
            }


        }

        override fun getItemCount(): Int {
            return Integer.MAX_VALUE
        }

    }
}
