/*
 * Drives the charge-show tab and the charge-show list screen in Robolectric against the stub
 * server that HomeTab.start() brings up. Each test keeps its HomeTab in a field so the @After can
 * close it. The helper items reads a grid's adapter data. The helper calls keeps only the c301
 * source-list requests recorded after a saved count, so a test sees just the requests its own step
 * made. One test checks the tab's first request and which detail activity a tap starts. The other
 * checks that a scroll to the end while offline shows the network toast, and that the same scroll
 * back online loads page 2.
 */
package com.welsatec.fz

import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainChargeFragment
import com.welsatec.leapwpfun.ui.main.charge.ChargeAnimActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charge-show tab and the charge-show list opened from the home entrance 充电秀. */
@RunWith(RobolectricTestRunner::class)
class ChargeTabTest {

    private lateinit var home: HomeTab

    @After
    fun close() {
        // The guard matters when HomeTab.start() itself throws: the field is never set, and the
        // @After must not add a second error.
        if (::home.isInitialized) home.close()
    }

    private fun items(grid: RecyclerView) = (grid.adapter as SourceItemAdapter).data

    /**
     * Example: with 5 requests recorded before the tab is tapped and 1 made by the tab, drop(5)
     * leaves only the tab's request before the category filter runs.
     */
    private fun calls(before: Int) = home.server.sourceListCalls().drop(before).filter { it["categoryId"] == "c301" }

    @Test
    fun tabListsChargeShowsAndOpensTheirDetails() {
        home = HomeTab.start()
        // The count is taken before the tap so the tab's own first-page request can be told apart
        // from the home screen's.
        val before = home.server.sourceListCalls().size
        home.tapTab("tab_charge_main")
        val tab = home.main.supportFragmentManager.findFragmentByTag("tab_charge_main") as TabMainChargeFragment
        val grid = tab.requireView().findViewById<RecyclerView>(R.id.rv)
        StubServerRule.waitUntil { items(grid).isNotEmpty() }
        // Idling after the data arrives lets the RecyclerView lay out its rows;
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        home.idle()
        assertEquals(3, home.main.currentTab)
        assertTrue(items(grid).all { it.wallType == 3 && it.cateId == "c301" })
        // Comparing the whole list also proves the tab made exactly one request, not a duplicate.
        assertEquals(listOf(1 to 1), calls(before).map { it["pageNum"] to it["sortType"] })

        // The test needs the stub data to hold both kinds of item: indexOfFirst gives -1 if there
        // is none, and the !! below then fails.
        val pic = items(grid).indexOfFirst { it.videoUrl.isNullOrEmpty() }
        grid.findViewHolderForAdapterPosition(pic)!!.itemView.performClick()
        val picDetail = shadowOf(home.main).nextStartedActivity
        assertEquals("com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity", picDetail.component?.className)
        assertEquals(items(grid)[pic].id, (picDetail.getSerializableExtra("result") as SourceListResult).id)

        val video = items(grid).indexOfFirst { !it.videoUrl.isNullOrEmpty() }
        grid.findViewHolderForAdapterPosition(video)!!.itemView.performClick()
        // an item with a video has no picture of its own: only the video detail starts
        val started = generateSequence { shadowOf(home.main).nextStartedActivity }.map { it.component?.className }.toSet()
        assertEquals(setOf("com.welsatec.leapwpfun.ui.main.charge.ChargeVideoDetailActivity"), started)
    }

    @Test
    fun homeEntranceOpensTheChargeShowListThatPages() {
        home = HomeTab.start()
        home.view(R.id.btnBzMain5).performClick()
        val intent = shadowOf(home.main).nextStartedActivity
        // The count is taken before the list screen is built, so its first request and its page-2
        // request both fall after it.
        val before = home.server.sourceListCalls().size
        val anim = Robolectric.buildActivity(ChargeAnimActivity::class.java, intent).setup()
        try {
            val grid = anim.get().binding.rv
            StubServerRule.waitUntil { items(grid).isNotEmpty() }
            home.idle()
            val first = items(grid).size
            assertTrue(items(grid).all { it.wallType == 3 })
            // offline, a scroll to the end asks for nothing and ends its load-more: back online, the next one loads
            val network = anim.get().getSystemService(ConnectivityManager::class.java)
            val online = network.activeNetworkInfo
            // With no active network info, the app sees itself as offline.
            shadowOf(network).setActiveNetworkInfo(null)
            // A 100000-pixel scroll is far past any page height, so it always reaches the end and
            // triggers load-more.
            grid.scrollBy(0, 100_000)
            assertEquals("网络异常，请检查设置后重试", toast())
            shadowOf(network).setActiveNetworkInfo(online)
            // Scrolling back a little first makes the next scroll reach the end again.
            grid.scrollBy(0, -100)
            grid.scrollBy(0, 100_000)
            StubServerRule.waitUntil { calls(before).any { it["pageNum"] == 2 } }
            StubServerRule.waitUntil { items(grid).size > first }
            home.idle()
            anim.get().binding.btnBack.performClick()
            assertTrue(anim.get().isFinishing)
        } finally {
            // The finally block tears the screen down even when an assertion above fails.
            anim.pause().stop().destroy()
        }
    }
}
