/*
 * Exercises the home tab of MainActivity as HomeTab.start leaves it. It covers the static and live
 * fragments with their banners, category indicators and paged grids, plus favourites, the home
 * pop, item taps and the puzzle entrance. Paging is checked through HomeTab.calls, which gives
 * this screen's list requests for one category as pageNum to sortType pairs. Taps are made on view
 * holders directly. Their effects are read from the next started activity, the current tab or the
 * server, and each test closes its home screen afterwards.
 */
package com.welsatec.fz

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.dialog.HomePopDialog
import com.welsatec.leapwpfun.ui.web.ExternalWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab: static and live wallpaper lists, favourites, the home pop, taps and entrances. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * lateinit so the After hook skips closing when start failed.
     */
    private lateinit var home: HomeTab

    @After
    fun close() {
        if (::home.isInitialized) home.close()
    }

    @Test
    fun staticWallpapersBannerTabsAndGridThatPagesAndRefreshes() {
        home = HomeTab.start()
        val pic = home.pic
        assertEquals(listOf(1 to 1), home.calls("c101"))  // the hot category feeds the banner
        // The banner holds ten items, all from the hot category c101.
        assertTrue(pic.myBannerAdapter.data.size == 10 && pic.myBannerAdapter.data.all { it.cateId == "c101" })
        assertEquals(4, (pic.binding.magicIndicator.navigator as CommonNavigator).adapter.count)

        val grid = home.grid(pic, "c102")
        assertEquals(2, (grid.layoutManager as StaggeredGridLayoutManager).spanCount)
        // The first page gives 16 static c102 items; the second page brings the category to 20 in
        // all.
        assertEquals(16, home.items(grid).count { it.wallType == 1 && it.cateId == "c102" })
        home.loadMore(grid, "c102", 2)
        assertEquals(20, home.items(grid).count { it.cateId == "c102" })

        // The refresh asks page 1 again, now with sortType 3 instead of the first load's 1.
        home.tapHomeTab()
        StubServerRule.waitUntil { home.calls("c102").contains(1 to 3) }
    }

    @Test
    fun liveWallpapersBannerTabsAndGridThatPagesAndRefreshes() {
        home = HomeTab.start()
        home.view(R.id.btnB).performClick()
        // btnB moves the tab's pager to its second page, the live wallpapers.
        assertEquals(1, home.tab.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        val live = home.live
        assertEquals(listOf(1 to 1), home.calls("c201"))
        assertTrue(live.myBannerAdapter.data.size == 10 && live.myBannerAdapter.data.all { it.wallType == 2 })

        val grid = home.grid(live, "c202")
        assertEquals(16, home.items(grid).count { it.wallType == 2 && it.cateId == "c202" })
        home.loadMore(grid, "c202", 2)
        // The live category has 18 items, so its second page adds two.
        assertEquals(18, home.items(grid).count { it.cateId == "c202" })

        home.tapHomeTab()
        StubServerRule.waitUntil { home.calls("c202").contains(1 to 3) }
    }

    @Test
    fun pagingSortTypesEndAtTheLastPageUntilARefresh() {
        home = HomeTab.start()
        val grid = home.grid(home.pic, "c102")  // 20 items: pages of 16 and 4
        home.loadMore(grid, "c102", 2)
        // Scrolls up and then fully down so the grid reaches its end again, then gives any request
        // time to start; a request made here would show in calls.
        fun scrollToTheEnd() {
            grid.scrollBy(0, -100_000)
            grid.scrollBy(0, 100_000)
            Thread.sleep(300)
            home.idle()
        }
        scrollToTheEnd()
        assertEquals(listOf(1 to 1, 2 to 2), home.calls("c102"))  // no page after the last

        home.tapHomeTab()
        StubServerRule.waitUntil { home.calls("c102").size == 3 }
        home.idle()
        scrollToTheEnd()  // the refresh cleared the end
        StubServerRule.waitUntil { home.calls("c102").size == 4 }
        // Reaching the end after the refresh asks page 2 with sortType 2 again, as it did before
        // the refresh.
        assertEquals(listOf(1 to 1, 2 to 2, 1 to 3, 2 to 2), home.calls("c102"))
        val ids = { home.items(grid).filter { !it.isSpecial }.map { it.id!! } }
        StubServerRule.waitUntil { ids().size >= 20 }
        // The expected ids run p102001 to p102020, since "p102%03d" formats 1 as p102001. Sorting
        // ignores the display order, and list equality proves there are no duplicates or gaps.
        assertEquals((1..20).map { "p102%03d".format(it) }, ids().sorted())  // the second page kept the refreshed order: each item once
        home.close()

        home = HomeTab.start()  // the category's first load was earlier: 2 from now on
        assertEquals(1 to 2, home.calls("c102").first())
    }

    @Test
    fun favouriteFromTheGridIsKeptByTheServerAndShownOnTheCard() {
        home = HomeTab.start()
        val grid = home.grid(home.pic, "c102")
        // Picks the first c102 card not yet favourited, so the click adds a favourite.
        val position = home.items(grid).indexOfFirst { it.cateId == "c102" && !it.isCollect }
        val item = home.items(grid)[position]
        val button = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.btnCollect)
        button.performClick()

        StubServerRule.waitUntil { home.server.favourites(FzPref.token).contains(item.id) }
        // The card's button drawable switches to ic_collect_1 once favourited.
        assertEquals(R.drawable.ic_collect_1, shadowOf(button.drawable).createdFromResId)
        home.tapHomeTab()  // reloaded, the server marks it
        // The wait ends when the list holds new objects rather than the tapped one; the reloaded
        // copy must carry isCollect from the server.
        StubServerRule.waitUntil { home.items(grid).none { it === item } }
        assertTrue(home.items(grid).single { it.id == item.id }.isCollect)
    }

    @Test
    fun homePopOpensItsDialogAndAsksForItsTab() {
        home = HomeTab.start()
        val pic = home.pic
        StubServerRule.waitUntil { pic.binding.layoutHomePop.visibility == View.VISIBLE }
        pic.binding.btnHomePop.performClick()
        home.idle()
        val dialog = pic.childFragmentManager.findFragmentByTag("pop_home") as HomePopDialog
        var asked: String? = null
        // Wraps onShowTab to record the tab name the dialog asks for, still calling the original
        // so the switch happens.
        val showTab = dialog.onShowTab!!
        dialog.onShowTab = { asked = it; showTab(it) }
        dialog.binding.ivPop.performClick()
        home.idle()

        assertEquals("tab_puzzle_main", asked)  // the 104 pop's "MainActivity?=tab_puzzle_main"
        assertEquals("tab_puzzle_main", home.main.tabs[home.main.currentTab].name)
        // After the tab switch, the dialog is gone from the fragment manager.
        assertTrue(pic.childFragmentManager.findFragmentByTag("pop_home") == null)
    }

    @Test
    fun tappedItemsOpenTheirDetailScreens() {
        home = HomeTab.start()
        val grid = home.grid(home.pic, "c102")
        // A static item (wallType 1) opens PicDetailActivity with the item as the result extra,
        // the first banner view opens it with category c101, and a live item (wallType 2) opens
        // DynamicDetailActivity.
        val position = home.items(grid).indexOfFirst { it.wallType == 1 }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val detail = shadowOf(home.main).nextStartedActivity
        assertEquals("com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity", detail.component?.className)
        assertEquals(home.items(grid)[position].id, (detail.getSerializableExtra("result") as SourceListResult).id)

        home.pic.binding.rvHot.getChildAt(0).performClick()  // the banner
        val banner = shadowOf(home.main).nextStartedActivity
        assertEquals("com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity", banner.component?.className)
        assertEquals("c101", (banner.getSerializableExtra("category") as CategoryData).id)

        val live = home.grid(home.live, "c202")
        live.findViewHolderForAdapterPosition(home.items(live).indexOfFirst { it.wallType == 2 })!!.itemView.performClick()
        assertEquals("com.welsatec.leapwpfun.ui.main.DynamicDetailActivity", shadowOf(home.main).nextStartedActivity.component?.className)
    }

    @Test
    fun specialFirstItemOpensItsPage() {
        home = HomeTab.start()
        val grid = home.grid(home.pic, "c102")
        assertTrue(home.items(grid)[0].isSpecial)  // the 106 pop, first in the list
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(home.main).nextStartedActivity
        assertEquals(ExternalWebActivity::class.java.name, page.component?.className)
        // The special item opens ExternalWebActivity at the stub server's page/activity.html;
        // building that activity checks that its web view loads exactly that URL.
        assertEquals(home.server.baseUrl() + "page/activity.html", page.getStringExtra("url"))
        val web = Robolectric.buildActivity(ExternalWebActivity::class.java, page).setup().get()
        assertEquals(page.getStringExtra("url"), shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun thePuzzleEntranceSwitchesToThePuzzleTab() {
        home = HomeTab.start()
        // puzzles are a tab of MainActivity: the entrance switches to it
        home.view(R.id.btnBzMain4).performClick()
        // No activity is started; only the current tab changes.
        assertEquals(null, shadowOf(home.main).nextStartedActivity)
        assertEquals("tab_puzzle_main", home.main.tabs[home.main.currentTab].name)
    }
}
