/*
 * Builds the wallpaper home tab: a two-page ViewPager switched by two header labels, plus a row of
 * entry buttons that either ask the host MainActivity to change tabs or start other activities.
 * Label clicks and swipes both go through checkTab, which restyles the labels, moves the pager and
 * keeps one page listener attached. Most click handlers first report a statistics event through
 * Mob, and several entry buttons also send a named click event. The adapter must be in place
 * before the closing checkTab(0) in onViewCreated, since that call moves the pager.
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
import com.welsatec.fz.databinding.TabMainBzFragmentBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.main.bz.DynamicMainFragment
import com.welsatec.leapwpfun.ui.main.bz.PicMainFragment
import com.welsatec.leapwpfun.ui.main.call.CallingMainActivity
import com.welsatec.leapwpfun.ui.main.charge.ChargeAnimActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.Mob

class TabMainBzFragment : BaseFragment() {

    private lateinit var binding: TabMainBzFragmentBinding
    /**
     * Holds the last tab that checkTab styled; -99 means none yet, until the checkTab(0) call that
     * ends onViewCreated.
     */
    private var checkedTabIndex=-99

    // Single listener instance so that repeated checkTab calls don't stack listeners
    private val pageChangeListener = object :ViewPager.OnPageChangeListener{
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Swipes arrive here, so the header labels follow the page the user swiped to.
        override fun onPageSelected(position: Int) {
            checkTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToRoot because the fragment returns the root view and the
        // framework attaches it.
        binding = TabMainBzFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var mPagerAdapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = mPagerAdapter

        binding.btnA.onSingleClick() {
            Mob.indexClickFuncStatistics(mContext)
            checkTab(0)
        }
        binding.btnB.onSingleClick() {
            Mob.indexClickFuncStatistics(mContext)
            checkTab(1)
        }

        binding.tvSearch.onSingleClick(){
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(mContext, SearchActivity2::class.java))
        }

        binding.ivSettings2.onSingleClick(){
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context,SettingActivity::class.java))
        }

        // The safe cast to a nullable MainActivity skips the call when the fragment has no host
        // activity; this button passes index 0 and the next one passes 1.
        binding.btnBzMain1.onSingleClick() {
            (activity as MainActivity?)?.faceTabPerformClick(0)
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false,"index_wechat_face_entrance")
        }
        binding.btnBzMain2.onSingleClick() {
            (activity as MainActivity?)?.faceTabPerformClick(1)
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false,"index_global_face_entrance")
        }
        binding.btnBzMain3.onSingleClick() {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,false,"index_wechat_calling_entrance")
            // Starts the calling screen with the integer extra wallType set to 7.
            startActivity(Intent(context, CallingMainActivity::class.java).putExtra("wallType",7))
        }
        binding.btnBzMain4.onSingleClick() {
            (activity as MainActivity).showTabFragment("tab_puzzle_main")
        }
        binding.btnBzMain5.onSingleClick() {
            startActivity(Intent(mContext, ChargeAnimActivity::class.java))
        }

        checkTab(0)
    }

    /**
     * Only positions 0 and 1 restyle the labels, with the chosen one at 24sp bold and the other at
     * 16sp regular; any other value still goes to setCurrentItem with the styles unchanged.
     */
    private fun checkTab(position:Int) {
        when(position){
            0->{
                checkedTabIndex=0
                binding.btnA.textSize=24f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.btnB.textSize=16f
                binding.btnB.typeface = Typeface.DEFAULT
            }
            1->{
                checkedTabIndex=1
                binding.btnA.textSize=16f
                binding.btnA.typeface = Typeface.DEFAULT
                binding.btnB.textSize=24f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD
            }
        }
        binding.viewPager.setCurrentItem(position,true)
        // Removing before adding keeps one registration although this runs on every click and
        // swipe; the checkTab(0) in onViewCreated is what first attaches it.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // Position 1 yields DynamicMainFragment and every other position yields
            // PicMainFragment, so with a count of two the left label (btnA, page 0) shows
            // PicMainFragment.
            return if (position == 1) DynamicMainFragment() else PicMainFragment()
        }
    }


}
