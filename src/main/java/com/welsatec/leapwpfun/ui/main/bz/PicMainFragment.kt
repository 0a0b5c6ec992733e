/*
 * Shows a wallpaper home screen: it fetches the category list, uses the first category to fill an
 * endlessly looping, auto-scrolling banner and turns the remaining categories into tabs of a
 * ViewPager with a title strip. The category request's callback drives both `requestPicBannerData`
 * and `initMagicIndicator`, and `setupBanner` creates `scaleLayoutManager`, which the banner
 * refresh later uses. The pager adapter records the visible `PicListFragment` in `currFragment`,
 * so the go-to-top button can reach the page on screen. When `commonAdEnabled()` is true, a
 * promotional pop is loaded as well, and the go-to-top button appears only while the app bar is
 * fully collapsed.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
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
import com.welsatec.fz.databinding.FragmentMainPicBinding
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

import java.io.Serializable

import kotlin.math.abs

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

class PicMainFragment : BaseFragment() {

    /**
     * Assigned in `onCreateView` and used by every view method below, so none of them may run
     * before the view exists.
     */
    lateinit var binding: FragmentMainPicBinding
    /**
     * Written only by `MainPagerAdapter.setPrimaryItem` and read through the adapter's
     * `currFragment` property.
     */
    private var currFragment: PicListFragment? = null
    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Stops the tabs from being built twice; `onViewCreated` resets it so a recreated view gets
     * new tabs.
     */
    private var isLoadIndicator = false
    /**
     * The first category from the server; it is passed to the detail screen as the "category"
     * extra when a banner item is clicked.
     */
    private var hotCategoryData: CategoryData? = null
    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        if (isLoadIndicator) {
            return
        }
        isLoadIndicator = true
        // Child fragment manager, so tab pages belong to this fragment rather than the activity.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Mob.indexClickFuncStatistics(mContext)

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Keeps two pages on each side of the current one alive instead of the default one.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return category.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonTitleView = CommonPagerTitleView(context)
                val frameLayout = FrameLayout(context!!)
                frameLayout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // `density` converts dp to pixels, e.g. at density 3.0 the 7dp side padding
                // becomes 21px.
                frameLayout.setPadding((7F * density).toInt(), (0F * density).toInt(), (7F * density).toInt(), (0F * density).toInt())

                val textView = TextView(context)
                textView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, (30F * density).toInt()
                ).also {
                    it.gravity = Gravity.CENTER
                }
                textView.gravity = Gravity.CENTER
                textView.setPadding((16F * density).toInt(), (0F * density).toInt(), (16F * density).toInt(), (0F * density).toInt())

                textView.textSize = 14.toFloat()
                textView.setTextColor(Color.parseColor("#ff282C34"))
                textView.text = category[index].category
                frameLayout.addView(textView)
                // Changing the pager page is enough, because `ViewPagerHelper.bind` feeds the
                // change back to the navigator, which then calls `onSelected`/`onDeselected`.
                commonTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                commonTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Selection is shown by swapping background, text colour and weight;
                    // `onDeselected` restores the unselected look.
                    override fun onSelected(index: Int, totalCount: Int) {
                        textView.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                        textView.setTextColor(Color.parseColor("#ffffffff"))
                        textView.setTypeface(Typeface.DEFAULT_BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        textView.setBackgroundResource(R.drawable.bg_magic_indi_unselected)
                        textView.setTextColor(Color.parseColor("#ff282C34"))
                        textView.setTypeface(Typeface.DEFAULT)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                })
                commonTitleView.contentView = frameLayout
                return commonTitleView
            }

            // No indicator line is drawn; the title background alone marks the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards pager scroll and selection events to the title strip so both stay in step.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT` resumes only the visible page, and the state adapter
     * may destroy off-screen pages and rebuild them from saved state.
     */
    private inner class MainPagerAdapter(supportFragmentManager: FragmentManager, val categoryData: ArrayList<CategoryData>) :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return PicListFragment.newInstance(categoryData[position])
        }

        val currFragment: PicListFragment?
            get() = this@PicMainFragment.currFragment

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
            // The cast holds because `getItem` only creates `PicListFragment`s; the primary item
            // is stored before the superclass updates lifecycle states.
            this@PicMainFragment.currFragment = any as PicListFragment
            super.setPrimaryItem(container, position, any)
        }
    }

    lateinit var scaleLayoutManager: ScaleLayoutManager


    /**
     * Reports `Int.MAX_VALUE` items and maps each position onto the real list by modulo, so the
     * banner appears to loop without end.
     */
    class MyBannerAdapter: RecyclerView.Adapter<MyBannerAdapter.BannerHolder>() {
        var onItemClick: ((pos: Int, data: SourceListResult) -> Unit)? = null
        var data: ArrayList<SourceListResult> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            return BannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bz_banner, parent, false))
        }

        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            // With an empty list nothing is bound, so the holder stays blank until data arrives.
            if (data.size>0) {
                // E.g. with 10 items, position 1073741823 gives 1073741823 % 10 = 3.
                val item = data[position%data.size]
                val icon =
                    if (item.detailUrl.isNullOrEmpty()) item.coverUrl else item.detailUrl
                GlideApp.with(holder.itemView.context)
                    .load(icon)
                    .transform( MultiTransformation( CenterCrop()) )
                    .into(holder.pic)
                holder.itemView.setOnClickListener {
                    // Passes the raw adapter position, not the modulo index.
                    onItemClick?.invoke(position,item)
                }
            }
        }

        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }

        class BannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val pic = itemView.findViewById<ImageView>(R.id.pic)
        }
    }

    /**
     * Held by the fragment rather than the view, so its data outlives a recreated view.
     */
    val myBannerAdapter = MyBannerAdapter()

    /**
     * Set to the latest banner result in `requestPicBannerData`.
     */
    var cachedPicBannerData = arrayListOf<SourceListResult>()
    private fun setupBanner() {
        scaleLayoutManager = ScaleLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvHot.layoutManager = scaleLayoutManager
        binding.rvHot.adapter = myBannerAdapter

        // Makes flings and scrolls settle with one banner item snapped into place.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.rvHot)

        myBannerAdapter.onItemClick = { pos, item ->
            Mob.indexClickFuncStatistics(mContext)
            val starter = Intent(mContext,PicDetailActivity::class.java)
            starter.putExtra("result",item as Serializable)
            starter.putExtra("category",hotCategoryData as Serializable?)
            startActivity(starter)
        }
        // Started after the manager and adapter are attached, because the scroll steps need both.
        autoScroll()
    }

    private fun autoScroll() {
        // Tied to the view lifecycle: the loop is suspended while not resumed and cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow {
                var i = 1
                while (true) {
                    // Emits a counter every 6000 ms; the collector ignores the value and uses each
                    // emission only as a tick.
                    delay(6000)
                    emit(i)
                    if (i == Integer.MAX_VALUE)
                        break
                    i++
                }
            }.flowOn(Dispatchers.Main).collect {
                // Skips a tick while the user drags or a fling is running, so auto-scroll never
                // fights a touch.
                if (binding.rvHot.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Moves 176dp per tick, e.g. 462px at density 2.625; the snap helper then
                    // settles on the nearest item once scrolling stops.
                    val offset = 176 * density
                    binding.rvHot.smoothScrollBy(offset.toInt(), 0)
                }
            }
        }
    }
    /**
     * Replaces the list in place, because the adapter object and its `data` list are shared with
     * the banner RecyclerView.
     */
    private fun refreshBanner(list: ArrayList<SourceListResult>) {
        this.myBannerAdapter.data.clear()
        this.myBannerAdapter.data.addAll(list)
        myBannerAdapter.notifyDataSetChanged()
        // Posted so the jump happens after the layout pass triggered by `notifyDataSetChanged`.
        binding.rvHot.post {
            // Starts mid-range (1073741823) so the banner can scroll about a billion items either
            // way; with 10 items this lands on index 3, not index 0.
            scaleLayoutManager.scrollToPosition(Integer.MAX_VALUE / 2)
            // A one-pixel smooth scroll starts real scrolling, so the snap helper centres an item
            // when it stops.
            binding.rvHot.smoothScrollBy(1,0)
        }

    }

    /**
     * Asks for the first page of 10 items with sort type 1; a category without an id sends no
     * request.
     */
    private fun requestPicBannerData(categoryData: CategoryData) {
        categoryData.id?.let { id ->
            val disposable = PicRepo.getSourceList(
                categoryId = id,
                type = categoryData.wallType,
                sortType = 1,
                pageSize = 10,
                pageNum = 1
            ).subscribe({
                it?.result?.let { result->
                    cachedPicBannerData = result
                    refreshBanner(result)
                }
            }, {
                Log.e(TAG, "requestPicBannerData failed", it)
            })
            // Handed to `BaseFragment.addRequest` together with the other subscriptions of this
            // fragment.
            addRequest(disposable)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?,): View {
        binding = FragmentMainPicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets `initMagicIndicator` build tabs again for this new view.
        isLoadIndicator = false
        binding.ivGotoTop.setOnClickListener {
            gotoTop()
            // Expands the app bar and also asks the visible tab page to scroll its own list up.
            mainPagerAdapter?.currFragment?.gotoTop()
        }

        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (abs(i) == appBarLayout.totalScrollRange) {
                binding.ivGotoTop.visibility = View.VISIBLE
            } else {
                binding.ivGotoTop.visibility = View.GONE
            }
        })

        val disposable = PicRepo.getNewCategories(
            type = 1,
        ).subscribe({
            it?.result?.let { result->
                if (result.size > 0) {
                    // The first category feeds the banner, not a tab.
                    hotCategoryData = result[0]
                    requestPicBannerData(result[0])
                }
                // With exactly one category the banner is filled but no tabs are created.
                if (result.size > 1) {
                    val tabData = ArrayList<CategoryData>().also {
                        it.addAll(result)
                    }
                    // Removes the banner category only from the copy, so `result` keeps the full
                    // list for saving below.
                    tabData.removeAt(0)
                    initMagicIndicator(tabData)
                }

                val t = Gson().toJson(result)
                Log.d(TAG, "categories: $t")
                // Saves the full list as JSON, including the banner category.
                FzPref.categories = t
            }
        }, {
            Log.e(TAG, "getNewCategories failed", it)
        })
        addRequest(disposable)
        setupBanner()
        refreshHomePop2()
    }

    private val TAG = "PicMainFragment"

    /**
     * Runs only when `commonAdEnabled()` is true and shows the first config returned for type
     * "104".
     */
    private fun refreshHomePop2()  {
        if (commonAdEnabled()) {
            val disposable =
                CommonRepo.getDrainageConfigs(type = "104").subscribe({
                    // Hidden when the server returns nothing, so an empty result removes the pop
                    // entry.
                    binding.layoutHomePop.visibility = if (it.result.isNullOrEmpty()) View.GONE
                    else View.VISIBLE
                    if (!it.result.isNullOrEmpty()) {
                        val pop = it.result!![0]
                        Glide.with(mContext)
                            .load(pop.guideImage)
                            .into(binding.btnHomePop)
                        binding.btnCloseHomePop.setOnClickListener {
                            binding.layoutHomePop.visibility = View.GONE
                        }
                        binding.btnHomePop.onSingleClick {
                            Mob.click(mContext, "Index_click_yl_dialog")
                            // The dialog's tab callback casts the host activity to `MainActivity`
                            // to switch tabs.
                            HomePopDialog.newInstance(2, pop).apply {
                                onShowTab = { tab: String ->
                                    (activity as MainActivity).showTabFragment(tab)
                                }
                            }.show(childFragmentManager, "pop_home")
                        }
                    }


                }, {
                })
            addRequest(disposable)
        }
    }

    /**
     * Setting the `AppBarLayout.Behavior` offset to 0 fully expands the app bar; other behaviours
     * are left untouched.
     */
    private fun gotoTop() {
        val behavior: CoordinatorLayout.Behavior<*>? = (binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            val headerBehavior = behavior as AppBarLayout.Behavior?
            if (headerBehavior!!.topAndBottomOffset != 0) {
                headerBehavior.topAndBottomOffset = 0
            }
        }
    }

    /**
     * Public counterpart of `gotoTop` that expands the app bar and then scrolls every list
     * fragment found below it, not just the visible page.
     */
    fun scrollTop() {
        val behavior: CoordinatorLayout.Behavior<*>? = (binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            val headerBehavior = behavior as AppBarLayout.Behavior?
            if (headerBehavior!!.topAndBottomOffset != 0) {
                headerBehavior.topAndBottomOffset = 0
            }
        }

        // Each direct child fragment and the fragments one level down inside it are checked.
        childFragmentManager.fragments.forEach {
            if (it is PicListFragment) {
                it.gotoTop()
            }
            // Goes one level deeper because a page may host its own `DynamicListFragment` or
            // `PicListFragment` children.
            it.childFragmentManager.fragments.forEach {
                if (it is DynamicListFragment) {
                    it.gotoTop()
                }
                if (it is PicListFragment) {
                    it.gotoTop()
                }
            }
        }
    }
}
