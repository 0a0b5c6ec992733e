/*
 * Shows one paged grid of the user's items and provides the tab helper that hosts two such grids.
 * Each resume calls load(true), which resets the page, requests the list named by the "list"
 * argument for the given wallType, replaces or appends the items, advances the page and sets the
 * no-more flag. Collect toggles are sent to the server, and a failure is undone in the adapter for
 * that wallId. showUserListTabs pairs a two-page ViewPager with a title strip. Its pages are built
 * through newInstance with wallType 1 and 2.
 */
package com.welsatec.leapwpfun.ui.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.binding.CallingListFragmentBinding
import com.welsatec.leapwpfun.utils.finishLoading
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.utils.NetworkUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import yuluyao.frog.Divider

/**
 * A page of the member tab: the user's favourites, used or bought items (arguments "list" and
 * "wallType", 0 for every type) as a paged grid that opens the detail; reloaded on every resume.
 */
open class UserListFragment : BaseFragment() {

    private lateinit var binding: CallingListFragmentBinding
    /**
     * Held by the fragment rather than the view, so its items outlive a view rebuild; load edits
     * its data list directly.
     */
    private val adapter = SourceItemAdapter()
    /**
     * The next page to request: reset to 1 on refresh and advanced only after a successful
     * response.
     */
    private var page = 1
    private val PAGE_SIZE = 10

    companion object {
        const val TAG = "UserListFragment"

        /**
         * Arguments survive recreation. A page built without them, such as BoughtListFragment,
         * falls back to "getBoughtList" and wallType 0 in load.
         */
        fun newInstance(list: String, wallType: Int): UserListFragment {
            val fragment = UserListFragment()
            fragment.arguments = Bundle().apply {
                putString("list", list)
                putInt("wallType", wallType)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CallingListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false) }
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        adapter.setOnItemClick {
            // Live wallpapers open their own detail, every other type the picture detail.
            val detail = if (it.wallType == 2) DynamicDetailActivity::class.java else PicDetailActivity::class.java
            startActivity(
                Intent(mContext, detail)
                    .putExtra("category", CategoryData(it.cateId, it.wallType, it.category))
                    .putExtra("result", it)
            )
        }
        // An errorCode of 0 shows a toast. Another code or a request error reverts that wallId's
        // state in the adapter. A null response does neither.
        adapter.setOnCollect { wallType, wallId, categoryId, isCollect ->
            addRequest(PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
                if (it != null && it.errorCode == 0) toast(if (isCollect) "收藏成功" else "取消收藏")
                else if (it != null) revertCollect(wallId, isCollect)
            }, {
                Log.d(TAG, "收藏 取消收藏失败: " + it.message)
                revertCollect(wallId, isCollect)
            }))
        }
    }

    private fun revertCollect(wallId: String, isCollect: Boolean) {
        toast("操作失败")
        adapter.revertCollect(wallId, isCollect)
    }

    /**
     * Reloads on every resume, so changes made in a detail screen appear on return. Under the
     * pager's resume behaviour, only the page that is shown reaches this.
     */
    override fun onResume() {
        super.onResume()
        load(true)
    }

    @SuppressLint("CheckResult")
    private fun load(isRefresh: Boolean) {
        // Without a network only the spinner is stopped; the page counter and the items stay as
        // they were.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishLoading(isRefresh)
            return
        }
        // A refresh starts from page 1 before the request; load-more asks for the current page.
        if (isRefresh) page = 1
        // Missing arguments default to "getBoughtList" and wallType 0, which the class comment
        // gives as every type.
        val list = arguments?.getString("list") ?: "getBoughtList"
        addRequest(PicRepo.getUserList(list, arguments?.getInt("wallType") ?: 0, page, PAGE_SIZE).subscribe({
            // A null body or result only stops the spinner: the items are kept and the page does
            // not advance.
            val result = it?.result ?: run {
                binding.refreshLayout.finishLoading(isRefresh)
                return@subscribe
            }
            if (isRefresh) {
                // Old items are cleared only once a refresh succeeds, so a failed refresh keeps
                // the list that was shown.
                adapter.data.clear()
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            adapter.data.addAll(result)
            adapter.notifyDataSetChanged()
            // After this increment, page is the next page to fetch. With totalPages 3, loading
            // page 3 makes page 4 > 3, so no more is shown. A page of 7 items, fewer than 10, also
            // ends the list.
            page++
            binding.refreshLayout.setNoMoreData(page > it.totalPages || result.size < PAGE_SIZE)
        }, {
            // An error stops the spinner and keeps page unchanged, so the next load-more retries
            // the same page.
            binding.refreshLayout.finishLoading(isRefresh)
            Log.d(TAG, "load: " + it.message)
        }))
    }
}

/**
 * The tabs of the favourites and used pages: static and live wallpapers, each a [UserListFragment]
 * of [list], in [pager] under the tab strip [indicator].
 */
fun Fragment.showUserListTabs(indicator: MagicIndicator, pager: ViewPager, list: String) {
    // Position 0 becomes wallType 1 and position 1 becomes wallType 2, the value the item click
    // treats as a live wallpaper.
    val titles = listOf("静态壁纸", "动态壁纸")
    // The pages are children of the calling fragment. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    // resumes only the page shown, so only that page loads, and switching tabs reloads the new
    // one.
    pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = UserListFragment.newInstance(list, position + 1)
        override fun getCount() = titles.size
    }
    val navigator = CommonNavigator(requireContext())
    // Each title is tappable and jumps the pager; getIndicator returns null, so no line is drawn
    // under the selected title.
    navigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val title = ColorTransitionPagerTitleView(context)
            title.normalColor = Color.parseColor("#999999")
            title.selectedColor = Color.parseColor("#2E3640")
            title.text = titles[index]
            title.textSize = 13f
            title.setOnClickListener { pager.currentItem = index }
            return title
        }

        override fun getIndicator(context: Context): IPagerIndicator? = null
    }
    indicator.navigator = navigator
    // Keeps the title strip's selection and colour transition in step with swipes of the pager.
    ViewPagerHelper.bind(indicator, pager)
}
