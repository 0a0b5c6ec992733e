/*
 * Shows a two-page pager, with a template picture page and a puzzle page, plus two header buttons
 * that act as tabs and shortcuts to search and settings. Tab clicks, the start-up call and page
 * swipes all go through checkTab. checkTab restyles both buttons and moves the pager, so the
 * button styling always matches the visible page.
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
import com.welsatec.fz.databinding.FragmentTabMainPuzzleBinding
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.main.template.PuzzleFragment
import com.welsatec.leapwpfun.ui.main.template.TemplatePicFragment
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity

class TabMainPuzzleFragment : BaseFragment() {

    companion object {
        val fromType: String = TabMainPuzzleFragment::class.java.name
    }

    /**
     * Index of the selected tab as set by checkTab; -99 means checkTab has not run yet.
     */
    private var checkedTabIndex = -99
    private lateinit var binding: FragmentTabMainPuzzleBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentTabMainPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses childFragmentManager so the two page fragments are nested in this fragment and
        // share its lifecycle, rather than the activity's.
        binding.viewPager.adapter = MyPagerAdapter(childFragmentManager)


        binding.btnA.onSingleClick {
            checkTab(0)
        }

        binding.btnB.onSingleClick {
            checkTab(1)
        }

        binding.tvSearch.onSingleClick {
            startActivity(Intent(mContext, SearchActivity2::class.java))
        }
        binding.ivSettings2.onSingleClick {
            startActivity(Intent(context, SettingActivity::class.java))
        }

        // Registered once so that page changes do not keep adding listeners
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

        // Styles the first tab as selected on start; the pager already shows page 0, so in effect
        // only the button look changes.
        checkTab(0)

    }

    /**
     * Bolds the chosen button at 24sp, resets the other to plain 16sp, then scrolls the pager to
     * that page; an index other than 0 or 1 changes no styling. When reached from onPageSelected
     * the pager is already on that page, and ViewPager ignores a request for its current item, so
     * the listener does not fire again and there is no loop.
     */
    private fun checkTab(el: Int) {

        when (el) {
            0 -> {
                checkedTabIndex = 0
                binding.btnA.textSize = 24f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.btnB.textSize = 16f
                binding.btnB.typeface = Typeface.DEFAULT

            }
            1 -> {
                checkedTabIndex = 1
                binding.btnA.textSize = 16f
                binding.btnA.typeface = Typeface.DEFAULT
                binding.btnB.textSize = 24f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD

            }
        }

        binding.viewPager.setCurrentItem(el, true)


    }


    /**
     * Position 0 gives the template picture page and every other position gives the puzzle page;
     * getCount of 2 limits positions to 0 and 1.
     */
    class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                TemplatePicFragment.newInstance()

            } else {
                PuzzleFragment.newInstance()

            }
        }


        override fun getCount(): Int {
            return 2
        }
    }


}
