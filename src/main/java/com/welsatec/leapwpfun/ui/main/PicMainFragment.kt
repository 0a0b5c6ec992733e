/*
 * Shows picture categories as tabs over a ViewPager of PicListFragment pages. onViewCreated asks
 * PicRepo for categories, keeps the first as hotCategoryData and gives the rest to
 * initMagicIndicator, which builds the pager adapter and a CommonNavigator tab strip tied to the
 * pager. The adapter's setPrimaryItem records the visible page in currFragment, which the
 * go-to-top button uses. The full category list is saved as JSON in FzPref. A Handler repeats a
 * message every 5 s while the ticker observer sees the fragment resumed, and a gated ad helper
 * uses per-tag daily flags in FzPref.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.Context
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.CInteractionExpressWrapper
import com.welsatec.leapwpfun.ad.adVersionEnabled
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ad.tabCpEnabled
import com.welsatec.leapwpfun.ad.toAdConfig
import com.welsatec.leapwpfun.ad.toAdParam
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.FragmentMainPicBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.isMember
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PicMainFragment : BaseFragment() {
    lateinit var binding: FragmentMainPicBinding
    private var collapsingToolbarLayoutHeight = 0
    /**
     * Set by initMagicIndicator on its first run so the tabs and adapter are built only once per
     * fragment instance.
     */
    private var isLoadIndicator = false
    val TAG = "PicMainFragment"
    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Written only by MainPagerAdapter.setPrimaryItem, so it stays null until the pager has shown
     * a page.
     */
    private var currFragment: PicListFragment? = null
    /**
     * The first category from the server, which is kept out of the tab list.
     */
    private var hotCategoryData: CategoryData? = null
    private var toolbarHeight = 0
    private var layoutManager: LinearLayoutManager? = null

    /**
     * One PicListFragment per category. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * primary page reaches RESUMED; the other pages stop at STARTED.
     */
    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Reads through to the outer field, so the adapter and the fragment always see the same
         * page.
         */
        val currFragment: PicListFragment?
            get() = this@PicMainFragment.currFragment

        override fun getItem(position: Int): Fragment {
            // Builds a new page fragment whenever the pager needs one for a position it doesn't
            // currently hold.
            return PicListFragment.newInstance(categoryData[position])
        }

        override fun getCount(): Int = categoryData.size

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because getItem only ever returns PicListFragment instances.
            this@PicMainFragment.currFragment = `object` as PicListFragment
            super.setPrimaryItem(container, position, `object`)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMainPicBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val MSG_SWITCH_BANNER = 100
    /**
     * Each MSG_SWITCH_BANNER message posts the next one 5000 ms later, so one chain keeps running
     * until removeMessages clears it. The no-arg Handler binds to the Looper of the thread that
     * builds this field.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SWITCH_BANNER) {
                layoutManager?.let {
                }
                sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5 * 1000L)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click scrolls this fragment and then forwards the scroll to the visible page's list,
        // if there is one.
        binding.ivGotoTop.setOnClickListener {
            gotoTop()
            mainPagerAdapter?.let { ptAdapter ->
                ptAdapter.currFragment?.let { currFragment ->
                    currFragment.gotoTop()
                }
            }
        }
        // Requests category page 1. Failures are only logged, and the Disposable is handed to
        // addRequest.
        val disposable = PicRepo.getNewCategories(1).subscribe({
            it?.result?.let { categories ->
                if (categories.size > 0) {
                    hotCategoryData = categories[0]
                }
                if (categories.size > 1) {
                    // The copy keeps the server's list intact, because the full list, first entry
                    // included, is serialized below.
                    val categorysCopy = arrayListOf<CategoryData>()
                    categorysCopy.addAll(categories)
                    categorysCopy.removeAt(0)
                    initMagicIndicator(categorysCopy)
                }
                Gson().toJson(categories).let { categoriesJson ->
                    Log.d(TAG, "categories: $categoriesJson")
                    // Persists every category, including the hot one, as a JSON string.
                    FzPref.categories = categoriesJson
                }
            }
        }) { Log.e(TAG, "getNewCategories failed", it) }
        addRequest(disposable)
    }

    /**
     * Pause and destroy drop the pending message, and resume posts a fresh one. Lifecycle order
     * puts a pause before each later resume, so only one 5 s chain is ever queued.
     */
    val ticker: LifecycleEventObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Log.d(TAG, "Lifecycle.Event.ON_PAUSE: ")
                handler?.removeMessages(MSG_SWITCH_BANNER)
            }

            Lifecycle.Event.ON_RESUME -> {
                Log.d(TAG, "Lifecycle.Event.ON_RESUME: ")
                handler?.sendEmptyMessageDelayed(MSG_SWITCH_BANNER,5*1000)
            }
            Lifecycle.Event.ON_DESTROY -> {
                Log.d(TAG, "Lifecycle.Event.ON_DESTROY: ")
                handler?.removeMessages(MSG_SWITCH_BANNER)
            }
            else -> {}
        }
    }

    private fun autoScroll() {
        // Registering the observer on a lifecycle that is already resumed replays the earlier
        // events, so ON_RESUME starts the chain at once.
        lifecycle.addObserver(ticker)
    }

    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        Log.d(TAG, "initMagicIndicator isLoadIndicator: $isLoadIndicator")

        // Later calls return here, so a second category response cannot rebuild the pager or the
        // tabs.
        if (isLoadIndicator) return

        isLoadIndicator = true

        Log.d(TAG, "initMagicIndicator---: ")
        // childFragmentManager nests the page fragments under this fragment's own lifecycle.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Every page change, whether from a swipe or a tab tap, reports one statistics
                // event.
                Mob.indexClickFuncStatistics(mContext)
                Log.d(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(mContext).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return category.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = CommonPagerTitleView(context)
                    val relativeLayout = FrameLayout(context)
                    relativeLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    // The padding of 4 is scaled by density, while the text padding below is in
                    // raw pixels.
                    relativeLayout.setPadding(
                        (4f * density).toInt(),
                        (4f * density).toInt(),
                        (4f * density).toInt(),
                        (4f * density).toInt()
                    )
                    //背景
                    val textView = TextView(context)
                    textView.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                    textView.gravity = Gravity.CENTER
                    textView.setPadding(8, 4, 8, 4)
                    // There are 26 backgrounds in all. Because the pick is random on every
                    // getTitleView call, a tab's color can change whenever the navigator rebuilds
                    // its titles.
                    val bgIndi = arrayOf(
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
                    )
                    textView.setBackgroundResource(bgIndi.random())
                    textView.textSize = 14f
                    textView.setTextColor(Color.parseColor("#ffffffff"))
                    textView.text = category[index].category

                    relativeLayout.addView(textView)

                    // Tapping a tab moves the pager to that index, which selects the tab through
                    // the bound navigator.
                    simplePagerTitleView.setOnClickListener {
                        binding.viewPager.currentItem = index
                    }

                    simplePagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                            override fun onSelected(index: Int, totalCount: Int) {
                                // The selected tab's outer frame gets the highlight drawable, and
                                // onDeselected removes it by passing resource 0.
                                relativeLayout.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                relativeLayout.setBackgroundResource(0)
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
                    simplePagerTitleView.setContentView(relativeLayout)
                    return simplePagerTitleView
                }

                // With no indicator there is no underline, so the selection is shown only by the
                // frame backgrounds.
                override fun getIndicator(context: Context?): IPagerIndicator? {
                    return null
                }
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Binding lets pager scrolls and selections drive the navigator's title callbacks.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Returns without loading anything if any ad switch is off or the user is a member.
     */
    private fun showCategorySwitchCpAd(tag: String) {
        if (!commonAdEnabled()) {
            return
        }
        if (!adVersionEnabled()) {
            return
        }
        if (!tabCpEnabled()) {
            return
        }
        if (isMember()) return

        // Daily reset for each tag. If the stored "${tag}_cp_date" differs from today, today's
        // date is saved and "${tag}_cp_ad" is reset to 0, so the flag only counts for the current
        // day.
        val currDate = DateUtils.getYearMonthDay()
        val tagCpShowDate = FzPref.getValueByKey("${tag}_cp_date")
        if (currDate != tagCpShowDate) {
            FzPref.saveValueByKey("${tag}_cp_date", currDate)
            FzPref.saveValueByKey("${tag}_cp_ad", 0)
        }
        val tagCpShowAd = FzPref.getValueByKey("${tag}_cp_ad", 0)
        Log.d(TAG, "currDate: $currDate tagCpShowDate: $tagCpShowDate tagCpShowAd: $tagCpShowAd")

        // A flag of 1 means this tag's interstitial already showed today.
        if (tagCpShowAd == 1) return

        "dd_theme_cp_code_ks".toAdConfig {
            // If either the config or its parameters are null, nothing is loaded.
            it?.toAdParam()?.let { adParam ->
                CInteractionExpressWrapper(
                    adParam,
                    mActivity,
                    true
                ).apply {
                    // The flag is set only when the ad actually shows, so a load that fails leaves
                    // it at 0 and a later call tries again.
                    setOnAdShow {
                        Log.d(TAG, "saveValueByKey ${tag}_cp_ad ")
                        FzPref.saveValueByKey("${tag}_cp_ad", 1)
                    }
                    loadInteractionExpressAd(300f, 0f, false)
                }
            }
        }
    }

    private fun gotoTop() {
    }

}
