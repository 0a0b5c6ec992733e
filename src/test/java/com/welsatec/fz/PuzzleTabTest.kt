/*
 * Checks the home screen's puzzles tab against the stub server. openTab() clicks the home
 * entrance, then waits twice: first for the server to log calls for both categories, then for both
 * grids to fill. grid() finds a page's RecyclerView through the tab's child fragments, and items()
 * reads the SourceItemAdapter behind it, so each assertion reads live views. The offline test
 * switches the shadowed ConnectivityManager off and back on around two pull gestures.
 */
package com.welsatec.fz

import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.ui.main.template.PuzzleDetailActivity
import com.welsatec.leapwpfun.ui.main.template.PuzzleFragment
import com.welsatec.leapwpfun.ui.main.template.TemplateDetailActivity
import com.welsatec.leapwpfun.ui.main.template.TemplatePicFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The puzzles tab: moments templates and puzzles from the server, reached from the home entrance. */
@RunWith(RobolectricTestRunner::class)
class PuzzleTabTest {

    private lateinit var home: HomeTab

    @After
    fun close() {
        // Guarded so that a test failing before openTab() assigns home does not throw here as
        // well.
        if (::home.isInitialized) home.close()
    }

    /**
     * A getter, so each use returns the fragment currently tagged in the main activity.
     */
    private val tab get() = home.main.supportFragmentManager.findFragmentByTag("tab_puzzle_main") as TabMainPuzzleFragment

    private fun grid(page: Class<*>): RecyclerView {
        // single throws unless exactly one child fragment is an instance of page.
        val fragment = tab.childFragmentManager.fragments.single { page.isInstance(it) }
        return fragment.requireView().findViewById(R.id.rv)
    }

    private fun items(grid: RecyclerView) = (grid.adapter as SourceItemAdapter).data

    /** Opens the tab from the home entrance 拼图 and waits for both lists. */
    private fun openTab() {
        home = HomeTab.start()
        home.view(R.id.btnBzMain4).performClick()
        home.idle()
        // The first wait is on the requests the server logged, the second on the adapters, which
        // receive the data after the calls.
        StubServerRule.waitUntil { home.calls("c901").isNotEmpty() && home.calls("c1101").isNotEmpty() }
        StubServerRule.waitUntil { items(grid(TemplatePicFragment::class.java)).isNotEmpty() && items(grid(PuzzleFragment::class.java)).isNotEmpty() }
        home.idle()
    }

    @Test
    fun homeEntranceShowsTemplatesAndPuzzlesFromTheServer() {
        openTab()
        assertEquals("tab_puzzle_main", home.main.tabs[home.main.currentTab].name)
        val templates = items(grid(TemplatePicFragment::class.java))
        assertTrue(templates.all { it.wallType == 9 && it.cateId == "c901" })
        // A single recorded pair for c901 means the templates were requested once.
        assertEquals("[(1, 1)]", home.calls("c901").toString())  // first page, first load
        val puzzles = items(grid(PuzzleFragment::class.java))
        assertTrue(puzzles.all { it.wallType == 11 && it.cateId == "c1101" })

        tab.requireView().findViewById<TextView>(R.id.btnB).performClick()
        home.idle()
        // Pager item 1 is the puzzles page that btnB selects.
        assertEquals(1, tab.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun tappedTemplateAndPuzzleOpenTheirDetailScreens() {
        openTab()
        for ((page, detail, category) in listOf(
            Triple(TemplatePicFragment::class.java, TemplateDetailActivity::class.java, "c901"),
            Triple(PuzzleFragment::class.java, PuzzleDetailActivity::class.java, "c1101"),
        )) {
            val grid = grid(page)
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val intent = shadowOf(home.main).nextStartedActivity
            assertEquals(detail.name, intent.component?.className)
            // getActivityInfo throws NameNotFoundException when the manifest does not declare the
            // started activity, which fails the test.
            home.main.packageManager.getActivityInfo(intent.component!!, 0)  // registered
            assertEquals(TabMainPuzzleFragment.fromType, intent.getStringExtra("fromType"))
            assertEquals(category, (intent.getSerializableExtra("category") as CategoryData).id)
            assertEquals(items(grid)[0].id, (intent.getSerializableExtra("result") as SourceListResult).id)
        }
    }

    @Test
    fun aPullToRefreshWhileOfflineEndsSoTheNextOneLoads() {
        openTab()
        // The grid's parent is the view that receives the pull gesture.
        val refresh = grid(PuzzleFragment::class.java).parent as View
        // A pull is a down at y 10, a move to y 400 and an up there, all at x 100 and stamped with
        // the current uptime.
        fun pull() = listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f).forEach { (action, y) ->
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0))
        }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        // With no active network, the first pull adds no c1101 call. After the network is
        // restored, the second pull must start a new load, so the log ends at exactly two calls:
        // the first load and this refresh.
        network.setActiveNetworkInfo(null)
        pull()
        home.idle()
        network.setActiveNetworkInfo(online)
        pull()
        StubServerRule.waitUntil { home.calls("c1101").size == 2 }
        assertEquals(1 to 3, home.calls("c1101").last())  // page 1 again, as a refresh
    }
}
