/*
 * Builds the home screen: a collapsing app bar holding shortcut buttons, an endlessly scrolling
 * banner carousel, and two tabs that drive a two-page ViewPager. Every tab change goes through
 * checkTab, whether it comes from a tab button or a page swipe. checkTab restyles the labels,
 * moves the pager, and fills the banner from a per-tab cache, or from a category request followed
 * by a banner request when that cache is empty. Network callbacks write the caches and categories
 * but repaint the banner only if their tab is still checked, so checkedTabIndex is the state they
 * share. setupBanner must run before the first checkTab, because refreshBanner uses
 * scaleLayoutManager.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.BzFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.avatar.AvatarMainActivity
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.face.FaceListActivity
import com.welsatec.leapwpfun.ui.search.SearchActivity2
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.widget.ScaleLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BzFragment: BaseFragment() {

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * is inflated.
     */
    lateinit var binding: BzFragmentBinding

    /** 首页轮播 - pic类型 */
    var cachedPicBannerData = arrayListOf<SourceListResult>()

    /** 首页轮播 - dynamic类型 */
    var cachedDynamicBannerData = arrayListOf<SourceListResult>()

    /** 当前的category */
    var picCategory: CategoryData? = null

    /** 当前的category */
    var dynamicCategory: CategoryData? = null

    /**
     * Only read and written inside requestDynamicBannerData.
     */
    private var isLoadHot = false

    /** 轮播的adapter */
    val myBannerAdapter = MyBannerAdapter()

    /**
     * 当前选中的tab
     * 0 -> 图片列表
     * 1 -> 动态图列表
     */
    private var checkedTabIndex = -99

    /** 轮播 */
    lateinit var scaleLayoutManager: ScaleLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = BzFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MyPagerAdapter is given childFragmentManager, so the two pages are nested under this
        // fragment; scrollTop depends on that when it walks the fragments.
        binding.viewPager.adapter = MyPagerAdapter(childFragmentManager)

        // Both tab buttons and the pager's onPageSelected funnel into checkTab, which keeps the
        // label styling, banner and page in step.
        binding.btnDynamic.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            checkTab(0)
        }
        binding.btnPic.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            checkTab(1)
        }

        binding.layoutSearch.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SearchActivity2::class.java))
        }

        binding.ivSettings2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context, SettingActivity::class.java))
        }


        binding.btnWechatFaceGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_wechat_face_entrance")
            startActivity(
                Intent(context, FaceListActivity::class.java)
                .putExtra("face_type", "wechat"))
        }

        binding.btnQqFaceGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_qq_face_entrance")
            startActivity(
                Intent(context, FaceListActivity::class.java)
                .putExtra("face_type", "qq"))
        }

        binding.btnChargeAnimGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_charge_face_entrance")
            startActivity(Intent(context, ChargeAnimActivity::class.java))
        }

        binding.btnAvatarGo.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_avatar_entrance")
            startActivity(Intent(context, AvatarMainActivity::class.java))
        }

        binding.ivGotoTop.onSingleClick {
            scrollTop()
        }


        // The offset is zero when the bar is fully expanded and reaches minus totalScrollRange
        // when fully collapsed, so with a range of 600 px the go-to-top button shows only at
        // offset -600.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (Math.abs(offset) == appBarLayout.totalScrollRange) {
                // 完全折叠
                binding.ivGotoTop.visibility = View.VISIBLE
            } else {
                binding.ivGotoTop.visibility = View.GONE
            }
        })


        // Must come before checkTab, since checkTab can call refreshBanner, which uses
        // scaleLayoutManager.
        setupBanner()

        checkTab(0)
    }

    /**
     * Expands the app bar and scrolls the list pages back to the top.
     */
    fun scrollTop() {
        val layoutParams = binding.appbarLayout.layoutParams
        // Setting the behavior's offset to 0 moves the bar straight to its fully expanded
        // position; the offset listener above then hides the go-to-top button.
        val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
        if(behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }

        // The lists sit two levels down: the pager's pages are children of this fragment, and the
        // list fragments are children of those pages.
        childFragmentManager.fragments.forEach {
            it.childFragmentManager.fragments.forEach { fragment ->

                if (fragment is DynamicListFragment) {
                    fragment.gotoTop()
                }
                if (fragment is PicListFragment) {
                    fragment.gotoTop()
                }
            }
        }
    }

    /**
     * Position 0 restores the pic banner and position 1 restores the dynamic banner. Each network
     * chain runs only while its cache is empty, so later visits reuse the first successful result.
     */
    private fun checkTab(position: Int) {
        when(position) {
            0 -> {
                checkedTabIndex = 0
                binding.btnDynamic.textSize = 24f
                binding.btnDynamic.typeface = Typeface.DEFAULT_BOLD
                binding.btnPic.textSize = 16f
                binding.btnPic.typeface = Typeface.DEFAULT
                binding.indiDynamic.visibility = View.VISIBLE
                binding.indiPic.visibility = View.INVISIBLE

                if (cachedPicBannerData.isEmpty()) {
                    requestPicCategory()
                } else {
                    refreshBanner(cachedPicBannerData)
                }
            }

            1 -> {
                checkedTabIndex = 1
                binding.btnDynamic.textSize = 16f
                binding.btnDynamic.typeface = Typeface.DEFAULT
                binding.btnPic.textSize = 24f
                binding.btnPic.typeface = Typeface.DEFAULT_BOLD
                binding.indiDynamic.visibility = View.INVISIBLE
                binding.indiPic.visibility = View.VISIBLE

                if (cachedDynamicBannerData.isEmpty()) {
                    requestDynamicCategory()
                } else {
                    // 轮播的数据
                    refreshBanner(cachedDynamicBannerData)
                }
            }
        }
        // Calling this from onPageSelected does not loop. ViewPager fires onPageSelected only when
        // the item actually changes, and here the pager is already on that position.
        binding.viewPager.setCurrentItem(position, true)
    }

    private fun setupBanner() {
        // The list is horizontal; PagerSnapHelper then settles it on one item at a time after each
        // fling or scroll.
        scaleLayoutManager = ScaleLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvHot.layoutManager = scaleLayoutManager
        binding.rvHot.adapter = myBannerAdapter

        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.rvHot)

        // The tab decides which detail screen opens and which category goes with the item. pos is
        // the virtual adapter position, not an index into data.
        myBannerAdapter.onItemClick = { pos, data ->
            Mob.indexClickFuncStatistics(mContext)

            Log.d("---------", "checkedTabIndex: $checkedTabIndex")
            when(checkedTabIndex) {
                0 -> {
                    startActivity(
                        Intent(mContext, PicDetailActivity::class.java)
                            .putExtra("result", data)
                            .putExtra("category", picCategory)
                    )
                }
                1 -> {
                    startActivity(
                        Intent(mContext, DynamicDetailActivity::class.java)
                            .putExtra("result", data)
                            .putExtra("category", dynamicCategory))
                }
            }
        }


        // Swiping the pager reaches checkTab here, just as the tab buttons do.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            override fun onPageSelected(position: Int) {
                checkTab(position)
            }
        })

        this.autoScroll()
    }

    private fun autoScroll() {
        // Emits a counter every 4 seconds; the collector below ignores the value and uses each
        // emission only as a tick.
        val flow = flow<Int> {
            var i = Int.MAX_VALUE
            var p = 1
            while (i-- > 0) {
                // One tick every 4 seconds. Int.MAX_VALUE ticks makes the loop run for as long as
                // the fragment's view does.
                delay(4000)
                emit(p++)
            }
        }
        // Tied to the view's lifecycle and collected only while resumed, so the carousel pauses
        // when the screen is not in front and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow.flowOn(Dispatchers.Main).collect {
                // Skips a tick while the user is dragging or a fling is still settling, so the
                // auto-advance never fights a touch.
                if (binding.rvHot.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Shifts the carousel by 176 multiplied by density, after which the snap
                    // helper aligns the nearest item.
                    binding.rvHot.smoothScrollBy((176 * density).toInt(), 0)
                }
            }
        }
    }

    /** 刷新轮播图 */
    private fun refreshBanner(bannerList: ArrayList<SourceListResult>) {
        // The adapter's list is refilled in place rather than replaced.
        myBannerAdapter.data.clear()
        myBannerAdapter.data.addAll(bannerList)
        myBannerAdapter.notifyDataSetChanged()
        // Posted so the jump runs after the new data has been laid out.
        binding.rvHot.post {
            // Starting in the middle of the Int.MAX_VALUE item range leaves room to scroll both
            // ways. With 10 items, position 1073741823 % 10 shows item 3 first.
            scaleLayoutManager.scrollToPosition(Int.MAX_VALUE / 2)
            // The one-pixel smooth scroll puts the list into a scroll that then goes idle, and
            // that idle moment is when PagerSnapHelper snaps an item into alignment.
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }

    /** 请求动态图标签 */
    private fun requestDynamicCategory() {

        // Category type 2 feeds the dynamic tab. Its first category becomes dynamicCategory and is
        // the source of the banner.
        val disposable = PicRepo.getNewCategories(2).subscribe({
            it?.let {
                it.result?.let {
                    dynamicCategory = it[0]
                    requestDynamicBannerData(it[0])

                    // The full category list is also saved as JSON in FzPref.videoCategories.
                    FzPref.videoCategories = Gson().toJson(it)
                }
            }

        }, {
            Log.e("requestCategoryData", "${it.message}")
        })

        addRequest(disposable)

    }

    private fun requestPicCategory() {

        // Category type 1 feeds the pic tab. It is not saved to preferences.
        val disposable = PicRepo.getNewCategories(1).subscribe({
            it?.let {
                it.result?.let {
                    picCategory = it[0]
                    requestPicBannerData(it[0])
                }
            }

        }, {
            Log.e("requestCategoryData", "${it.message}")
        })

        addRequest(disposable)
    }

    /** 请求轮播位数据 */
    private fun requestDynamicBannerData(categoryBean: CategoryData) {

        if (isLoadHot) {
            isLoadHot = true
        } else {
            // Without a category id no request is made; disposable stays null and nothing is
            // registered.
            val disposable = categoryBean.id?.let {
                // Asks for one page of 10 items for the category's wallType.
                PicRepo.getSourceList(it, categoryBean.wallType, 1, 10, 1).subscribe({

                    it?.let {
                        it.result?.let { list ->
                            cachedDynamicBannerData = list
                            // The cache is always updated, but the banner is repainted only if the
                            // dynamic tab is still selected when the response arrives.
                            if (checkedTabIndex == 1) {
                                refreshBanner(list)
                            }
                        }
                    }
                }, {
                    Log.e("requestBannerData", "${it.message}")
                })
            }
            disposable?.let { addRequest(it) }
        }

    }

    /** 请求轮播位数据 */
    private fun requestPicBannerData(categoryBean: CategoryData) {

        // Works like requestDynamicBannerData for the pic tab, with no isLoadHot check.
        val disposable = categoryBean.id?.let {
            PicRepo.getSourceList(it, categoryBean.wallType, 1, 10, 1).subscribe({

                it?.let {
                    it.result?.let { list ->
                        cachedPicBannerData = list

                        // A late response after the user has switched tabs only fills the cache.
                        if (checkedTabIndex == 0) {
                            refreshBanner(list)
                        }
                    }
                }
            }, {
                Log.e("requestBannerData", "${it.message}")

            })
        }

        disposable?.let { addRequest(it) }
    }


    /**
     * Shows an unbounded carousel by mapping each adapter position onto data.
     */
    class MyBannerAdapter: RecyclerView.Adapter<MyBannerAdapter.BannerHolder>() {

        var onItemClick: ((Int, SourceListResult) -> Unit)? = null

        var data = arrayListOf<SourceListResult>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            return BannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bz_banner, parent, false))
        }

        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            // getItemCount stays Int.MAX_VALUE even while data is empty, so this guard skips
            // binding and avoids taking a modulo by zero.
            if (data.size > 0) {
                data[position % data.size].also { item ->
                    val url = if (item.detailUrl.isNullOrEmpty()) item.coverUrl else item.detailUrl
                    GlideApp.with(holder.itemView.context)
                        .load(url)
                        .transform(MultiTransformation(CenterCrop()))
                        .into(holder.pic)

                    // Rebinding replaces the listener, so each click reports the item that is
                    // currently bound.
                    holder.itemView.setOnClickListener {
                        onItemClick?.invoke(position,item)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Reports an almost endless list so the carousel can wrap; the real item count is
            // data.size.
            return Int.MAX_VALUE
        }

        class BannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val pic = itemView.findViewById<ImageView>(R.id.pic)
        }

    }

    /**
     * An inner class so it can be built with this fragment's childFragmentManager.
     */
    inner class MyPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // Page 1 is the dynamic page; every other position, in practice only 0, is the pic
            // page.
            return if (position == 1) {
                DynamicMainFragment()
            } else {
                PicMainFragment()
            }
        }
    }

}
