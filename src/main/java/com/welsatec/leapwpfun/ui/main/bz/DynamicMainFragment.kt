/*
 * Builds a home screen where one category request drives both a looping banner and a tabbed pager.
 * The first category returned feeds the banner, whose adapter reports Int.MAX_VALUE items so it
 * scrolls endlessly and advances on a timer. The remaining categories become tabs whose pages are
 * DynamicListFragment instances linked to a MagicIndicator strip. The pager adapter records the
 * page on screen in currFragment, so the back-to-top button can reset both the collapsing app bar
 * and that page. A promotional pop-up loads separately, and only when commonAdEnabled() is true.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import app.binding.DynamicMainBinding
import com.welsatec.leapwpfun.http.CommonRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.HomePopDialog
import com.welsatec.leapwpfun.ui.main.MainActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.density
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import kotlin.math.abs

class DynamicMainFragment : BaseFragment() {
    lateinit var binding: DynamicMainBinding
    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Guards initMagicIndicator so the pager adapter and its listeners are built once per view;
     * onViewCreated clears it because a recreated view needs them built again.
     */
    private var isLoadIndicator = false
    private val TAG = "DynamicMainFragment"
    lateinit var scaleLayoutManager: ScaleLayoutManager
    /**
     * First category from the response; it is sent to the detail screen with every banner click.
     */
    private var hotCategoryData: CategoryData? = null
    /**
     * Written by MainPagerAdapter.setPrimaryItem each time the pager settles on a page, so it
     * follows the visible tab.
     */
    private var currFragment: DynamicListFragment? = null
    val myBannerAdapter = MyBannerAdapter()
    /**
     * Last banner list received; it is replaced whole on each response.
     */
    var cachedDynamicBannerData = ArrayList<SourceListResult>()
    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        if (isLoadIndicator) {
            return
        }
        isLoadIndicator = true

        // Tabs are built from the category list minus its first entry, because onViewCreated
        // strips that entry out before calling here.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Mob.indexClickFuncStatistics(mContext)

            }

        })
        binding.viewPager.apply {
            // Keeps two pages on each side of the current one alive, so switching to a nearby tab
            // does not rebuild its list.
            offscreenPageLimit = 2
        }
        val navigator = CommonNavigator(mContext)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return category.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = CommonPagerTitleView(context)
                // The tab is a 7dp-padded frame around a 30dp-tall label; the sizes are in dp,
                // converted through density.
                val bg = FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding((7 * density).toInt(), (0 * density).toInt(), (7 * density).toInt(), (0 * density).toInt())
                }
                val tv = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (30 * density).toInt()).apply {
                        gravity = Gravity.CENTER
                    }
                    gravity = Gravity.CENTER
                    setPadding((16 * density).toInt(), (0 * density).toInt(), (16 * density).toInt(), (0 * density).toInt())
                    textSize = 14f
                    setTextColor(Color.parseColor("#ff282C34"))
                    text = category[index].category
                }
                bg.addView(tv)
                title.apply {
                    setOnClickListener {
                        binding.viewPager.setCurrentItem(index)
                    }
                    setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        // Selection is shown only by restyling the label, because getIndicator
                        // returns null and no indicator line is drawn.
                        override fun onSelected(index: Int, totalCount: Int) {
                            tv.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                            tv.setTextColor(Color.parseColor("#ffffffff"))
                            tv.typeface = Typeface.DEFAULT_BOLD
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv.setBackgroundResource(R.drawable.bg_magic_indi_unselected)
                            tv.setTextColor(Color.parseColor("#ff282C34"))
                            tv.typeface = Typeface.DEFAULT
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }
                    })
                    contentView = bg
                }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.navigator = navigator
        // Links pager scroll and selection events to the indicator, so swiping pages moves the tab
        // highlight; tab clicks go back through setCurrentItem.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }


    private fun setupBanner() {
        scaleLayoutManager = ScaleLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvHot.layoutManager = scaleLayoutManager
        binding.rvHot.adapter = myBannerAdapter
        val helper = PagerSnapHelper()
        // The snap helper keeps one banner item centred after each drag and after each timed
        // smoothScrollBy.
        helper.attachToRecyclerView(binding.rvHot)
        // The adapter passes its raw position, which is ignored here; only the bound item and
        // hotCategoryData go to the detail screen.
        myBannerAdapter.onItemClick = { _, bean ->
            Mob.indexClickFuncStatistics(mContext)
            val intent = Intent(mContext, com.welsatec.leapwpfun.ui.main.DynamicDetailActivity::class.java)
            intent.putExtra("result", bean)
            intent.putExtra("category", hotCategoryData)
            startActivity(intent)
        }
        autoScroll()
    }

    private fun autoScroll() {
        // launchWhenResumed suspends the loop while the fragment is not resumed, and the view
        // lifecycle scope cancels it when the view is destroyed, so no scroll touches a dead
        // binding.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow {
                val duration = 6000L// 每隔6秒切换一个
                for (currItem in 1..Int.MAX_VALUE) {
                    delay(duration)
                    emit(currItem)
                }
            }.flowOn(Dispatchers.Main).collect {
                // The timer skips a tick while the user drags or a fling is running, so
                // auto-advance never fights a touch. Each step moves 176dp, so at density 3 that
                // is 528 px, and the snap helper then aligns the nearest item.
                if (binding.rvHot.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.rvHot.smoothScrollBy((density * 176).toInt(), 0)
                }
            }
        }
    }

    private fun refreshBanner(list: ArrayList<SourceListResult>) {
        myBannerAdapter.data.clear()
        myBannerAdapter.data.addAll(list)
        myBannerAdapter.notifyDataSetChanged()
        binding.rvHot.post {
            // Starting in the middle of the virtual Int.MAX_VALUE range lets the user scroll about
            // a billion items in either direction. The position maps back to real data through
            // position % data.size.
            scaleLayoutManager.scrollToPosition(Int.MAX_VALUE / 2)
            // The one-pixel scroll sets the list moving, so when it goes idle again the snap
            // helper settles an item into place.
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }

    private fun requestDynamicBannerData(category: CategoryData) {
        // A category with no id gets no banner request.
        category.id?.let {
            // The banner is fetched with fixed arguments; errors are swallowed, so a failed
            // request leaves the banner as it was.
            val add = PicRepo.getSourceList(it, category.wallType, 1, 10, 1).subscribe({
                it?.result?.let { ll ->
                    cachedDynamicBannerData = ll
                    refreshBanner(ll)
                }
            }, {})
            addRequest(add)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DynamicMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts with no tabs, even if this fragment instance built them for an earlier
        // view.
        isLoadIndicator = false
        binding.gotoTopButton.setOnClickListener {
            gotoTop()
            mainPagerAdapter?.getCurrFragment()?.gotoTop()
        }
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.gotoTopButton.visibility = View.VISIBLE
            } else {
                binding.gotoTopButton.visibility = View.GONE
            }

        }
        // 请求分类数据
        val add = PicRepo.getNewCategories(2).subscribe({
            it?.result?.let { categoryList ->
                if (categoryList.size > 0) {
                    hotCategoryData = categoryList[0]
                    requestDynamicBannerData(categoryList[0])
                }
                if (categoryList.size > 1) {
                    val data = ArrayList<CategoryData>()
                    // Copies the list before dropping the first entry, so the full list stays
                    // intact for the JSON saved just below.
                    data.addAll(categoryList)
                    data.removeAt(0)
                    this.initMagicIndicator(data)
                }
                val json = Gson().toJson(categoryList)
                // The complete category list, including the banner category, is stored as JSON in
                // preferences.
                FzPref.videoCategories = json
            }
        }, {})
        addRequest(add)
        // Runs after the request is started but builds the layout manager that refreshBanner's
        // posted block relies on.
        setupBanner()
        refreshHomePop2()
    }

    private fun gotoTop() {
        val params = binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        // The offset is reset only when the app bar uses the standard AppBarLayout.Behavior;
        // setting it to 0 expands the bar fully.
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    /**
     * Presents a finite list as an endless one: getItemCount is Int.MAX_VALUE and every position
     * wraps into data by modulo.
     */
    class MyBannerAdapter : RecyclerView.Adapter<MyBannerAdapter.BannerHolder>() {

        var data = ArrayList<SourceListResult>()
        var onItemClick: ((Int, SourceListResult) -> Unit)? = null

        class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val pic: ImageView = itemView.findViewById(R.id.pic)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            return BannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bz_banner, parent, false))
        }

        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            if (data.size > 0) {
                // For example, with 5 items, adapter position 12 shows data[2]. An empty list
                // leaves the holder unbound.
                val result = data[position % data.size]
                GlideApp.with(holder.itemView.context)
                    .load(if(result.detailUrl.isNullOrEmpty()) result.coverUrl else result.detailUrl)
                    .transform(MultiTransformation(CenterCrop()))
                    .into(holder.pic)

                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(position, result)
                }
            }
        }

        override fun getItemCount(): Int = Int.MAX_VALUE
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches RESUMED;
     * offscreen pages stay at STARTED.
     */
    private inner class MainPagerAdapter(supportFragmentManager: FragmentManager, val categoryData: ArrayList<CategoryData>) :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return DynamicListFragment.newInstance(categoryData[position])
        }

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            // Every page here comes from getItem, which only creates DynamicListFragment
            // instances, so this cast matches what the adapter supplies.
            currFragment = item as DynamicListFragment
            super.setPrimaryItem(container, position, item)
        }

        fun getCurrFragment(): DynamicListFragment? {
            return currFragment
        }
    }

    private fun refreshHomePop2() {
        // No pop-up is requested unless commonAdEnabled() returns true.
        if (commonAdEnabled()) {
            val add = CommonRepo.getDrainageConfigs("104")
                .subscribe({
                    // The pop-up stays hidden when the response has no entries, and only the first
                    // entry is shown. Request errors are ignored, so the layout keeps its current
                    // visibility.
                    binding.homePopLayout.visibility = if (it.result.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (!it.result.isNullOrEmpty()) {
                        val homePop = it.result[0]
                        Glide.with(mContext).load(homePop.guideImage).into(binding.homeButton)
                        binding.closeHomeButton.setOnClickListener {
                            binding.homePopLayout.visibility = View.GONE
                        }
                        binding.homeButton.onSingleClick {
                            Mob.click(mContext, "Index_click_yl_dialog")
                            val dialog = HomePopDialog.newInstance(2, homePop)
                            // The dialog asks the hosting MainActivity to switch tabs, which ties
                            // this fragment to being hosted there.
                            dialog.onShowTab = {
                                (dialog.activity as MainActivity).showTabFragment(it)
                            }
                            dialog.show(childFragmentManager, "pop_home")
                        }
                    }
                }, {

                })
            addRequest(add)
        }
    }
}
