/*
 * Hosts a two-page avatar section: a ViewPager filled by the nested adapter, with two header
 * buttons that act as its tab labels. Button clicks and swipes both go through checkTab, which
 * enlarges and bolds the chosen label, moves the pager and registers the page listener, so the
 * label styling and the visible page stay in step whichever way the user switches. The search and
 * settings views each open their own activity. The adapter must be set before the first checkTab
 * call, because checkTab moves the pager.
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
import com.welsatec.fz.databinding.TabMainAvatarFragmentBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.avatar.AvatarMainFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYFragment
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity

class TabMainAvatarFragment : BaseFragment() {

    lateinit var binding: TabMainAvatarFragmentBinding
    /**
     * Holds the last tab that checkTab styled; -99 means none yet, and it keeps that value until
     * the checkTab(0) call at the end of onViewCreated.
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

        // Swipes arrive here, so the header labels restyle to match the page the user swiped to.
        override fun onPageSelected(position: Int) {
            checkTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    companion object {
        /**
         * The fully qualified class name, reachable without an instance.
         */
        val fromType = TabMainAvatarFragment::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToRoot because the fragment returns the root view and the
        // framework attaches it.
        binding = TabMainAvatarFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var mPagerAdapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = mPagerAdapter

        binding.btnA.onSingleClick() {
            checkTab(0)
        }
        binding.btnB.onSingleClick() {
            checkTab(1)
        }

        binding.tvSearch.onSingleClick(){
            startActivity(Intent(mContext, SearchActivity2::class.java))
        }

        binding.ivSettings.onSingleClick(){
            startActivity(Intent(context,SettingActivity::class.java))
        }

        checkTab(0)
    }

    /**
     * Only positions 0 and 1 change the label styles; any other value leaves them as they are but
     * is still passed to the pager. For example, position 1 makes btnB 24sp bold and drops btnA to
     * 16sp regular.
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
        // Removing before adding keeps one registration although checkTab runs on every click and
        // swipe; the first call, from onViewCreated, is what attaches it.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // Fixed at two to match the two header buttons.
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // Page 0 is the DIY list, and any other position gets the avatar categories.
            return if (position == 0) AvatarDIYFragment.newInstance() else AvatarMainFragment()
        }
    }


}
