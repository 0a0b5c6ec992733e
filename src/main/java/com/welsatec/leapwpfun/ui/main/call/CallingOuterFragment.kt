/*
 * Shows two tabs, each a CallingListFragment in a ViewPager built with argument 7 or 10, and keeps
 * the tab buttons and the pager in step. Button clicks report an event through Mob and then call
 * checkTab. Swiping fires onPageSelected, which also calls checkTab, so both paths restyle the
 * buttons the same way. onViewCreated installs the adapter before the first checkTab(0), so that
 * call has pages to select.
 */
package com.welsatec.leapwpfun.ui.main.call

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.CallingOuterFragmentBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.utils.Mob

class CallingOuterFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it, so they may run only after the view
     * exists.
     */
    private lateinit var binding: CallingOuterFragmentBinding
    /**
     * Holds the tab last chosen by checkTab, 0 or 1; stays -99 until checkTab first runs.
     */
    private var checkedTabIndex = -99

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CallingOuterFragmentBinding.inflate(inflater,container,false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter
        binding.btnA.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,"calling_show_wechat_tab")
            checkTab(0)
        }
        binding.btnB.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,"calling_show_qq_tab")
            checkTab(1) }
        // With only two pages, a limit of 2 keeps both list fragments alive, so switching tabs
        // does not rebuild them.
        binding.viewPager.offscreenPageLimit = 2
        checkTab(0)
    }



    /**
     * The chosen tab gets 20sp bold text and a visible indicator, the other tab 14sp regular text
     * and an INVISIBLE indicator, which still keeps its space; a position other than 0 or 1
     * changes no styling but is still passed to setCurrentItem.
     */
    fun checkTab(position: Int){
        when(position){
            0 -> {
                checkedTabIndex = 0
                binding.btnA.apply {
                    textSize = 20f
                    typeface = Typeface.DEFAULT_BOLD
                }
                binding.indicatorA.visibility = View.VISIBLE
                binding.btnB.apply {
                    textSize = 14f
                    typeface = Typeface.DEFAULT
                }
                binding.indicatorB.visibility = View.INVISIBLE
            }
            1 -> {
                checkedTabIndex = 1
                binding.btnA.apply {
                    textSize = 14f
                    typeface = Typeface.DEFAULT
                }
                binding.indicatorA.visibility = View.INVISIBLE
                binding.btnB.apply {
                    textSize = 20f
                    typeface = Typeface.DEFAULT_BOLD
                }
                binding.indicatorB.visibility = View.VISIBLE
            }
        }
        // When checkTab is reached from onPageSelected, the pager is already on this position.
        binding.viewPager.setCurrentItem(position,true)
        // Keep a single listener; checkTab runs on every tab change
        binding.viewPager.clearOnPageChangeListeners()
        // A swipe selection calls back into checkTab, which clears and reinstalls this listener
        // each time.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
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
    }


    /**
     * Page 0 gets a list built with 7 and any other position one built with 10; getCount limits
     * positions to 0 and 1.
     */
    class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0){
                CallingListFragment.newInstance(7)
            }else{
                CallingListFragment.newInstance(10)

            }
        }

        override fun getCount(): Int {
            return 2
        }

    }
}
