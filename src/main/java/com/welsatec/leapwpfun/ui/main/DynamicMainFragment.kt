/*
 * Loads a category list, keeps its first entry as the hot category and shows the rest as swipeable
 * tabs, each a DynamicListFragment in a ViewPager with a MagicIndicator title bar. The category
 * request's success callback triggers initMagicIndicator, which the isLoadIndicator flag limits to
 * once per view. MainPagerAdapter records the page on screen in currFragment, which the go-to-top
 * button reads. A separate request fills a closable home pop banner that opens HomePopDialog.
 * Further helpers run a 5-second handler loop tied to lifecycle events, log minute ticks and show
 * a category-switch interstitial ad at most once per tag and day.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.CInteractionExpressWrapper
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.tabCpEnabled
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.FragmentDynamicMainBinding
import com.welsatec.leapwpfun.http.CommonRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.dialog.HomePopDialog
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.getDensity
import com.welsatec.leapwpfun.utils.isMember
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DynamicMainFragment : BaseFragment() {
    val TAG = "DynamicMainFragment"

    private lateinit var binding: FragmentDynamicMainBinding
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Guards initMagicIndicator so the adapter, page listener and navigator are attached only once
     * per view.
     */
    private var isLoadIndicator = false

    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Written by MainPagerAdapter.setPrimaryItem and read through getCurrFragment; stays null
     * until the pager has a primary page.
     */
    private var currFragment: DynamicListFragment? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentDynamicMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun gotoTop() {
    }
    /**
     * Set to result[0] whenever the category response is non-empty; this entry is kept apart from
     * the tab list.
     */
    private var hotCategoryData: CategoryData? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each new view so a recreated view builds its own tabs, even when the fragment
        // instance was kept.
        isLoadIndicator = false
        binding.ivGotoTop.setOnClickListener {
            gotoTop()
            // Delegates to the list on screen; the safe calls make this a no-op until tabs exist
            // and a primary page is set.
            mainPagerAdapter?.getCurrFragment()?.gotoTop()
        }

        // The error callback is empty, so a failed request leaves no tabs and leaves the stored
        // categories unchanged.
        addRequest(
            PicRepo.getNewCategories(2)
            .subscribe({
                if (it?.result != null) {
                    if (it.result.size > 0) {
                        hotCategoryData = it.result[0]
                    }
                    // The copy matters: removeAt acts on listOf, so it.result still holds every
                    // category when it is serialized below. Example: 5 results give 4 tabs. A
                    // single result gives no tabs.
                    if (it.result.size > 1) {
                        // the first category is the hot one and gets no tab
                        val listOf = ArrayList<CategoryData>()
                        listOf.addAll(it.result)
                        listOf.removeAt(0)
                        initMagicIndicator(listOf)
                    }
                    // The full list, hot category included, is stored as JSON even when it has
                    // only one entry; nothing is stored when result is null.
                    val categories = Gson().toJson(it.result)
                    FzPref.videoCategories = categories
                }
            }, {

            })
        )

        refreshHomePop2()
    }

    private val MSG_SWITCH_BANNER = 100
    /**
     * Handler() without a Looper binds to the looper of the thread that creates the fragment. Each
     * MSG_SWITCH_BANNER message queues the next one 5000 ms later, so the loop keeps running until
     * removeMessages cancels it.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SWITCH_BANNER -> {
                    val manager = layoutManager
                    sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5000L)
                }
            }
        }
    }

    /**
     * The observer starts the 5-second loop on resume and removes pending messages on pause and
     * destroy, so no tick stays queued while the screen is hidden. It has an effect only once it
     * is added to a lifecycle.
     */
    val ticker = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Log.d(TAG, "Lifecycle.Event.ON_PAUSE: ")
                handler.removeMessages(MSG_SWITCH_BANNER)
            }

            Lifecycle.Event.ON_RESUME -> {
                Log.d(TAG, "Lifecycle.Event.ON_RESUME: ")
                handler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5000L)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.d(TAG, "Lifecycle.Event.ON_DESTROY: ")
                handler.removeMessages(MSG_SWITCH_BANNER)
            }

            else -> {

            }
        }
    }

    private var collapsingToolbarLayoutHeight = 0
    private var toolbarHeight = 0


    /**
     * ACTION_TIME_TICK is sent by the system once a minute and can only be received by a runtime
     * registration like this one. Android expects it to be unregistered on the same context.
     */
    private fun registerTimeBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        mContext.registerReceiver(timeBroadcast, intentFilter)
    }

    /**
     * Ignores null intents and any action other than the minute tick.
     */
    private val timeBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    Intent.ACTION_TIME_TICK -> {
                        Log.d(TAG, "onReceive: ${DateUtils.getHourMinute()}")
                    }
                }
            }
        }
    }

    /**
     * Builds the pager adapter, page listener and title navigator from the tab list; the caller
     * must already have removed the hot category.
     */
    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        if (isLoadIndicator) return

        isLoadIndicator = true
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Reported on every selection, including ones caused by tapping a title.
                Mob.indexClickFuncStatistics(mContext)
                Log.d(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Keeps two pages on each side alive. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // only the visible page is resumed.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return category.size
            }

            // Called by CommonNavigator for each index below getCount. The frame carries the
            // selection background and the text carries a random colour background.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val frameLayout = FrameLayout(context!!)
                frameLayout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // Padding is 4 dp converted to pixels. Example: with a density of 3.0 each side
                // gets 12 px.
                frameLayout.setPadding(
                    (getDensity() * 4).toInt(),
                    (getDensity() * 4).toInt(),
                    (getDensity() * 4).toInt(),
                    (4 * getDensity()).toInt()
                )

                val textView = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    gravity = Gravity.CENTER

                    // These values are raw pixels, not dp, unlike the frame padding.
                    setPadding(8, 4, 8, 4)

                    // random() picks one of 26 drawables each time a title view is built, so tab
                    // colours can differ between builds.
                    setBackgroundResource(
                        arrayOf(
                            R.drawable.bg_magic_indicator0,
                            R.drawable.bg_magic_indicator1,
                            R.drawable.bg_magic_indicator2,
                            R.drawable.bg_magic_indicator3,
                            R.drawable.bg_magic_indicator4,
                            R.drawable.bg_magic_indicator5,
                            R.drawable.bg_magic_indicator6,
                            R.drawable.bg_magic_indicator7,
                            R.drawable.bg_magic_indicator8,
                            R.drawable.bg_magic_indicator9,
                            R.drawable.bg_magic_indicator10,
                            R.drawable.bg_magic_indicator11,
                            R.drawable.bg_magic_indicator0s,
                            R.drawable.bg_magic_indicator1s,
                            R.drawable.bg_magic_indicator2s,
                            R.drawable.bg_magic_indicator3s,
                            R.drawable.bg_magic_indicator4s,
                            R.drawable.bg_magic_indicator5s,
                            R.drawable.bg_magic_indicator6s,
                            R.drawable.bg_magic_indicator7s,
                            R.drawable.bg_magic_indicator8s,
                            R.drawable.bg_magic_indicator9s,
                            R.drawable.bg_magic_indicator10s,
                            R.drawable.bg_magic_indicator11s,
                            R.drawable.bg_magic_indicator12s,
                            R.drawable.bg_magic_indicator13s
                        ).random()
                    )

                    textSize = 14f
                    setTextColor(Color.parseColor("#FFFFFFFF"))
                    text = category[index].category

                }

                frameLayout.addView(textView)
                // A tap only moves the pager; the title's selected state then follows through the
                // ViewPagerHelper binding.
                commonPagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }

                commonPagerTitleView.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Selection is shown by the frame background; onDeselected clears it with
                    // resource 0, while the text keeps its random background.
                    override fun onSelected(index: Int, totalCount: Int) {
                        frameLayout.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        frameLayout.setBackgroundResource(0)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                }
                commonPagerTitleView.contentView = frameLayout
                return commonPagerTitleView
            }

            // Returning null draws no indicator line, so the frame background is the only
            // selection cue.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator; without this call
        // onSelected and onDeselected would never fire.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Checks run in this order: the three ad switches, then membership, then the per-tag daily
     * flag.
     */
    private fun showCategorySwitchCpAd(tag: String) {
        if (
            !commonAdEnabled()
            || !adVersionEnabled()
            || !tabCpEnabled()
        ) {
            return
        }

        if (isMember()) {
            return
        }

        // Example: for tag "x" with yesterday's date stored, x_cp_date becomes today and x_cp_ad
        // becomes 0. The flag becomes 1 only when the ad is shown, so a failed load leaves 0 and a
        // later call the same day tries again.
        val currDate = DateUtils.getYearMonthDay()
        val tagCpShowDate = FzPref.getValueByKey("${tag}_cp_date")
        // the ad is shown at most once per tag and day
        if (currDate != tagCpShowDate) {
            FzPref.saveValueByKey("${tag}_cp_date", currDate)
            FzPref.saveValueByKey("${tag}_cp_ad", 0)
        }
        val tagCpShowAd = FzPref.getValueByKey("${tag}_cp_ad", 0)

        Log.d(TAG, "currDate: $currDate tagCpShowDate: $tagCpShowDate tagCpShowAd: $tagCpShowAd")
        if (tagCpShowAd != 1) {
            "dd_theme_cp_code_ks".toAdConfig {
                it?.let { config ->
                    config.toAdParam()?.also {
                        CInteractionExpressWrapper(it, mActivity, true).apply {
                            setOnAdShow {
                                Log.d(TAG, "saveValueByKey ${tag}_cp_ad ")
                                FzPref.saveValueByKey("${tag}_cp_ad", 1)
                            }
                        }
                            .loadInteractionExpressAd(300f, 0f, false)
                    }
                }
            }
        }
    }

    /**
     * Declared inner so setPrimaryItem can write the outer fragment's currFragment.
     */
    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Builds a new list fragment for the category at this index whenever the adapter needs
            // a fragment for that position.
            return DynamicListFragment.newInstance(categoryData[position])
        }

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
            // The cast holds because getItem only returns DynamicListFragment. The field is
            // updated before super so the go-to-top button sees the new page.
            currFragment = any as DynamicListFragment
            super.setPrimaryItem(container, position, any)
        }

        fun getCurrFragment(): DynamicListFragment? {
            return currFragment
        }
    }

    /**
     * Runs only when common ads are enabled; otherwise the banner layout keeps its inflated
     * visibility.
     */
    private fun refreshHomePop2() {
        if (commonAdEnabled()) {
            val drainageConfigs = CommonRepo.getDrainageConfigs("32")
                .subscribe({
                    // The banner shows only for a non-empty result; a null or empty list hides it,
                    // and only the first entry is used.
                    binding.layoutHomePop.isVisible = it.result?.isNotEmpty() == true
                    if (!it.result.isNullOrEmpty()) {
                        val pop = it.result[0]

                        Glide.with(mContext).load(pop.guideImage).into(binding.btnHomePop)
                        binding.btnCloseHomePop.setOnClickListener {
                            // Hides the banner only for this view; a new view runs the request
                            // again.
                            binding.layoutHomePop.isGone = true
                        }

                        binding.btnHomePop.onSingleClick {
                            Mob.click(mContext, "Index_click_yl_dialog")

                            HomePopDialog.newInstance(2, pop).let { dialog ->
                                dialog.onShowTab = {
                                    (dialog.activity as MainActivity).memberTabPerformClick()
                                }
                                // Shown through childFragmentManager under the tag "pop_home".
                                dialog.show(childFragmentManager, "pop_home")
                            }
                        }
                    }
                }, {

                })
            addRequest(drainageConfigs)
        }
    }

}
