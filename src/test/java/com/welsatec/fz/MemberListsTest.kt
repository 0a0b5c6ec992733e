/*
 * Checks the member tab's favourites, used and bought lists, and pull-to-refresh while offline and
 * back online. Data is seeded by calling the app's PicRepo and PayRepo directly and waiting for
 * their answers before the pages are shown. The private helpers select a member page and find the
 * grid of a wallType tab inside it. They also wait until a given number of items and view holders
 * exist, and simulate a pull with raw touch events.
 */
package com.welsatec.fz

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.user.BoughtListFragment
import com.welsatec.leapwpfun.ui.user.CollectionFragment
import com.welsatec.leapwpfun.ui.user.UsedFragment
import com.welsatec.leapwpfun.ui.user.UserListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member tab's 收藏, 已使用 and 已购买 pages: the user's items, kept by the server, in paged grids that open the detail. */
@RunWith(RobolectricTestRunner::class)
class MemberListsTest {

    @Test
    fun favouritesUsedAndBoughtItemsShowInTheirListsAndOpenTheDetail() {
        val tab = MemberTab.start()
        // Counts the three repository answers so the wait below knows all seeding has finished.
        var answers = 0
        PicRepo.collectPic(1, "p101001", "c101", true).subscribe { answers++ }
        PicRepo.collectPic(2, "d201001", "c201", true).subscribe { answers++ }
        PicRepo.wpUseReport(1, "p101003", "c101").subscribe { answers++ }
        var orderId: String? = null
        // The pay call only creates an order; markPaid then settles it on the server, and the
        // bought page reads it from there.
        PayRepo.pay(5001, 2, FzPref.reportInfoUnionId, "ALIPAY").subscribe { orderId = it.data?.orderId }
        StubServerRule.waitUntil { answers == 3 && orderId != null }
        assertTrue(tab.server.markPaid(orderId!!))  // p101002, paid as the payment provider would

        // Member pager pages 1, 2 and 3 hold the favourites, used and bought fragments.
        val favourites = show<CollectionFragment>(tab, 1)
        assertEquals(listOf("p101001"), ids(page(favourites, 1), 1))
        val live = page(favourites, 2)
        // The live tab's grid is found first, then its pager page is selected so that its list
        // shows.
        pager(favourites).currentItem = 1
        tab.home.idle()
        assertEquals(listOf("d201001"), ids(live, 1))
        // A live favourite opens DynamicDetailActivity with the item in the result extra; a bought
        // static item below opens PicDetailActivity.
        live.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(tab.main).nextStartedActivity
        assertEquals(DynamicDetailActivity::class.java.name, detail.component?.className)
        assertEquals("d201001", (detail.getSerializableExtra("result") as SourceListResult).id)

        assertEquals(listOf("p101003"), ids(page(show<UsedFragment>(tab, 2), 1), 1))

        val bought = show<BoughtListFragment>(tab, 3).requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("p101002"), ids(bought, 1))
        bought.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PicDetailActivity::class.java.name, shadowOf(tab.main).nextStartedActivity.component?.className)
    }

    @Test
    fun aPullWhileOfflineEndsSoThatTheNextPullReloads() {
        val tab = MemberTab.start()
        val grid = page(show<CollectionFragment>(tab, 1), 1)
        val connectivity = tab.main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        // With no active network, the pull ends with the network error toast.
        network.setActiveNetworkInfo(null)
        pull(grid)
        assertEquals("网络异常，请检查设置后重试", toast())

        // After the network returns and a favourite is added, a second pull must load it, which
        // shows the failed pull ended its refresh.
        network.setActiveNetworkInfo(online)
        var answered = false
        PicRepo.collectPic(1, "p101004", "c101", true).subscribe { answered = true }
        StubServerRule.waitUntil { answered }
        pull(grid)
        assertEquals(listOf("p101004"), ids(grid, 1))
    }

    /** A finger drawn down the [grid]'s refresh layout from its top. */
    private fun pull(grid: RecyclerView) {
        val layout = grid.parent as View
        // Down at the top, a move 400 pixels lower, then up: the grid's parent is taken as the
        // refresh layout and receives these three events as a pull.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))
        idle()
    }

    /** Selects page [index] of the member tab and returns its fragment. */
    private inline fun <reified T : Fragment> show(tab: MemberTab, index: Int): T {
        // Setting currentItem brings the page's fragment in; single fails if no fragment or more
        // than one fragment of type T is attached.
        tab.member.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = index
        tab.home.idle()
        return tab.member.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun pager(parent: Fragment) = parent.requireView().findViewById<ViewPager>(R.id.view_pager)

    /** The grid of the [wallType] tab of a favourites or used page. */
    private fun page(parent: Fragment, wallType: Int): RecyclerView {
        // Waits for the child fragment with this wallType argument to have a view, then returns
        // the grid of the matching UserListFragment.
        StubServerRule.waitUntil { parent.childFragmentManager.fragments.any { it.arguments?.getInt("wallType") == wallType && it.view != null } }
        return parent.childFragmentManager.fragments.filterIsInstance<UserListFragment>()
            .single { it.arguments?.getInt("wallType") == wallType }.requireView().findViewById(R.id.rv)
    }

    /** The ids the grid shows once [count] have come. */
    private fun ids(grid: RecyclerView, count: Int): List<String?> {
        val items = (grid.adapter as SourceItemAdapter).data
        // Waits for the data and then for a view holder at the last expected position, so that
        // many items are laid out; all ids in the data are returned, not just count of them.
        StubServerRule.waitUntil { items.size >= count }
        StubServerRule.waitUntil { grid.findViewHolderForAdapterPosition(count - 1) != null }
        return items.map { it.id }
    }
}
