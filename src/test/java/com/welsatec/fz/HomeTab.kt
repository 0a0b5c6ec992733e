package com.welsatec.fz

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.permission.PermissionNotice
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.MainActivity
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainBzFragment
import com.welsatec.leapwpfun.ui.main.TabMainChargeFragment
import com.welsatec.leapwpfun.ui.main.bz.DynamicMainFragment
import com.welsatec.leapwpfun.ui.main.bz.PicMainFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** MainActivity as the start leaves it for a guest (token, switches, pops), showing the home tab. */
class HomeTab private constructor(private val callsBefore: Int, private val controller: ActivityController<MainActivity>) {
    val main: MainActivity = controller.get()
    val server get() = StubServerRule.server

    val tab get() = main.supportFragmentManager.findFragmentByTag("tab_bz_main") as TabMainBzFragment
    val pic get() = tab.childFragmentManager.fragments.filterIsInstance<PicMainFragment>().single()
    val live get() = tab.childFragmentManager.fragments.filterIsInstance<DynamicMainFragment>().single()

    fun view(id: Int): View = tab.requireView().findViewById(id)

    /** The list page of this category inside a main fragment. */
    fun list(parent: Fragment, categoryId: String): Fragment =
        parent.childFragmentManager.fragments.first { (it.arguments?.getSerializable("category") as CategoryData).id == categoryId }

    fun grid(parent: Fragment, categoryId: String): RecyclerView = list(parent, categoryId).requireView().findViewById(R.id.rv)

    fun items(grid: RecyclerView) = (grid.adapter as SourceItemAdapter).data

    /** The list pages this screen asked for (callsBefore: the server's list requests before it started), of one category: pageNum to sortType. */
    fun calls(categoryId: String) = server.sourceListCalls().drop(callsBefore)
        .filter { it["categoryId"] == categoryId }.map { it["pageNum"] to it["sortType"] }

    /** Scrolls the grid to its end, which asks for the next page, and waits for it to come. */
    fun loadMore(grid: RecyclerView, categoryId: String, page: Int) {
        grid.scrollBy(0, 100_000)
        StubServerRule.waitUntil { calls(categoryId).any { it.first == page } }
        idle()
    }

    /** Taps the first item of [grid] of [wallType] that [which] accepts, once its list came: the screen it starts. */
    fun tapItem(grid: RecyclerView, wallType: Int, which: (SourceListResult) -> Boolean): Intent {
        StubServerRule.waitUntil { items(grid).size > 1 }
        idle()
        val position = items(grid).indexOfFirst { !it.isSpecial && it.wallType == wallType && which(it) }
        grid.scrollToPosition(position)
        idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(main).nextStartedActivity
    }

    /** A tap on the home tab in the tab bar while it is shown: its visible lists reload. */
    fun tapHomeTab() = main.binding.rvTab.getChildAt(0).performClick()

    fun tapTab(name: String) = main.binding.rvTab.getChildAt(main.tabs.indexOfFirst { it.name == name }).performClick()

    /** Taps, in the charge-show tab, the item [id] of the first category (loading more pages until it comes): the item and the detail it starts. */
    fun tapChargeShow(id: String): Pair<SourceListResult, Intent> {
        tapTab("tab_charge_main")
        val tab = main.supportFragmentManager.findFragmentByTag("tab_charge_main") as TabMainChargeFragment
        val grid = tab.requireView().findViewById<RecyclerView>(R.id.rv)
        val items = { (grid.adapter as SourceItemAdapter).data }
        StubServerRule.waitUntil { items().isNotEmpty() }
        idle()
        StubServerRule.waitUntil { items().any { it.id == id } || grid.scrollBy(0, 100_000).let { idle(); false } }
        idle()
        val position = items().indexOfFirst { it.id == id }
        grid.scrollToPosition(position)
        idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return items()[position] to shadowOf(main).nextStartedActivityForResult.intent
    }

    fun idle() = com.welsatec.fz.idle()

    /** The main screen covered by another one and shown again: its fragments resume. */
    fun comeBack() {
        controller.pause().resume()
        idle()
    }

    fun close() {
        if (!main.isDestroyed) controller.pause().stop().destroy()
    }

    companion object {
        /** The main screen the last test started: a test that left it open has it closed here, so its lists don't answer this test's events. */
        private var last: HomeTab? = null

        fun start(): HomeTab {
            last?.close()
            StubServerRule.server
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The privacy notice comes on a first launch only
            val notice = { splash.supportFragmentManager.findFragmentByTag("permissionNotice") as PermissionNotice? }
            StubServerRule.waitUntil { notice() != null || shadowOf(splash).peekNextStartedActivity() != null }
            notice()?.binding?.btnAerr?.performClick()
            StubServerRule.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
            val intent = shadowOf(splash).nextStartedActivity
            val home = HomeTab(StubServerRule.server.sourceListCalls().size, Robolectric.buildActivity(MainActivity::class.java, intent).setup())
            StubServerRule.waitUntil { home.calls("c102").isNotEmpty() && home.calls("c202").isNotEmpty() }
            StubServerRule.waitUntil { home.items(home.grid(home.pic, "c102")).size > 1 && home.items(home.grid(home.live, "c202")).size > 1 }
            home.idle()
            last = home
            return home
        }
    }
}

/** Runs the main looper a few times while the app's network calls finish on their threads. */
fun idle() = repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

/** The latest toast, the main looper run past the ones just posted. */
fun toast(): String? {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    return ShadowToast.getTextOfLatestToast()
}

/** A tap on [view], a second after the last (taps closer together count once), the main looper run after it. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
    idle()
}

/** A tap on the view [id] of this fragment (a dialog's button), the main looper run after it. */
fun Fragment.tap(id: Int) {
    requireView().findViewById<View>(id).performClick()
    idle()
}

/** The dialog of this tag, once it is shown. */
fun <T : Fragment> FragmentActivity.dialog(tag: String): T {
    StubServerRule.waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
    @Suppress("UNCHECKED_CAST")
    return supportFragmentManager.findFragmentByTag(tag) as T
}
