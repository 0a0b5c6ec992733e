/*
 * Runs a three-page tab: a ViewPager filled by MyPagerAdapter, with three header buttons that
 * mirror the current page. Button taps and page swipes both end in checkTab, which restyles the
 * headers and moves the pager, so header and page stay in step whichever one the user touches.
 * checkTab reads binding, so it can run only after onCreateView. onViewCreated opens on page 0.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welsatec.fz.databinding.TabMainFaceFragmentBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.main.face.FaceMainFragment
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.Mob

/**
 * 主界面的 tab，包含三个分页
 */
class TabMainFaceFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TabMainFaceFragmentBinding

    /**
     * Given childFragmentManager in onViewCreated, so the page fragments are children of this
     * fragment.
     */
    class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Each position passes its own argument to FaceMainFragment.newInstance: 0 takes 4, 1
            // takes 13, and any other position takes 5. These must line up with getCount and the
            // three header buttons.
            return when (position) {
                0 -> FaceMainFragment.newInstance(4)
                1 -> FaceMainFragment.newInstance(13)
                else -> FaceMainFragment.newInstance(5)
            }
        }

        override fun getCount(): Int {
            // Fixed at 3, matching the positions 0 to 2 that checkTab styles.
            return 3
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        binding = TabMainFaceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built on each onViewCreated, so a recreated view gets one bound to its
        // new pager.
        val adapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        // Each header button records its statistics before switching. The indexes 0, 1 and 2 are
        // the adapter positions.
        binding.btnA.onSingleClick{
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, "tab_main_face_tab_wechat")
            checkTab(0)
        }
        binding.btnB.onSingleClick{
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, "tab_main_face_tab_global")
            checkTab(1)
        }
        binding.btnC.onSingleClick{
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, "tab_main_face_tab_qq")
            checkTab(2)
        }
        binding.btnSearch.onSingleClick{
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(mContext, SearchActivity2::class.java))
        }
        binding.btnSettings.onSingleClick{
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SettingActivity::class.java))
        }

        // With three pages and a limit of 2, every page is within reach of the current one. All
        // three stay attached once created, so swiping never rebuilds them.
        binding.viewPager.offscreenPageLimit = 2

        // Styles the headers for page 0 and registers pageChangeListener for the first time.
        checkTab(0)
    }

    // 当前选中的tab index，-99为初始化
    private var checkedTabIndex = -99

    // 页面切换时同步选中对应的tab
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // A swipe lands here. checkTab then asks the pager for the page it already shows, so in
        // effect only the header styling changes.
        override fun onPageSelected(position: Int) {

            checkTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * 选中TAB
     */
    fun checkTab(position: Int) {
        // The chosen button gets 24sp bold text and a visible indicator. The other two get 14sp
        // regular text and INVISIBLE indicators, which keep their space so the row does not shift.
        // A position outside 0 to 2 leaves all styling unchanged.
        when(position) {
            0 -> {
                checkedTabIndex = 0
                binding.btnA.textSize = 24f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorA.visibility = View.VISIBLE
                binding.btnB.textSize = 14f
                binding.btnB.typeface = Typeface.DEFAULT
                binding.indicatorB.visibility = View.INVISIBLE
                binding.btnC.textSize = 14f
                binding.btnC.typeface = Typeface.DEFAULT
                binding.indicatorC.visibility = View.INVISIBLE
            }
            1 -> {
                checkedTabIndex = 1
                binding.btnA.textSize = 14f
                binding.btnA.typeface = Typeface.DEFAULT
                binding.indicatorA.visibility = View.INVISIBLE
                binding.btnB.textSize = 24f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorB.visibility = View.VISIBLE
                binding.btnC.textSize = 14f
                binding.btnC.typeface = Typeface.DEFAULT
                binding.indicatorC.visibility = View.INVISIBLE
            }
            2 -> {
                checkedTabIndex = 2
                binding.btnA.textSize = 14f
                binding.btnA.typeface = Typeface.DEFAULT
                binding.indicatorA.visibility = View.INVISIBLE
                binding.btnB.textSize = 14f
                binding.btnB.typeface = Typeface.DEFAULT
                binding.indicatorB.visibility = View.INVISIBLE
                binding.btnC.textSize = 24f
                binding.btnC.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorC.visibility = View.VISIBLE
            }
        }
        // 滑动到对应页
        binding.viewPager.setCurrentItem(position, true)

        // checkTab runs on every tap and swipe. Removing before adding keeps a single
        // registration; adding alone would register the listener again on each call.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

}
