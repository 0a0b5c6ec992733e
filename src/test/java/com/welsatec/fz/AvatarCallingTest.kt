/*
 * Robolectric tests that drive the avatar tab and the call-show screens from the home screen. Each
 * test starts HomeTab and taps through to a list. It then opens an item's PicDetailActivity and
 * checks what the detail offers for a free item (useAccess 1) or a paid one (useAccess 3). An
 * activity started by a tap is taken from the starting activity's shadow and built with open,
 * which records it so close can finish it. Loads from the stub server are awaited with
 * StubServerRule.waitUntil, and home.idle runs pending main-looper work before views are read.
 */
package com.welsatec.fz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.avatar.AvatarMainFragment
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainAvatarFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarListActivity
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.call.CallingListFragment
import com.welsatec.leapwpfun.ui.main.call.CallingMainActivity
import com.welsatec.leapwpfun.ui.main.call.CallingOuterFragment
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The avatars tab (DIY templates, avatar categories, an avatar's detail) and the call show screens. */
@RunWith(RobolectricTestRunner::class)
class AvatarCallingTest {

    /**
     * Set by avatarTab or callShow. It is lateinit, so close checks isInitialized before closing
     * it.
     */
    private lateinit var home: HomeTab
    /**
     * Every activity built through open goes here and is finished after each test unless it is
     * already destroyed.
     */
    private val opened = mutableListOf<Activity>()

    @After
    fun close() {
        opened.forEach { if (!it.isDestroyed) it.finish() }
        if (::home.isInitialized) home.close()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // Checks that the captured intent targets the expected class before building it, so a tap
        // that started another screen fails here rather than later.
        assertEquals(cls.name, intent.component?.className)
        // setup moves the activity through create, start and resume; home.idle then lets its
        // posted work run.
        return Robolectric.buildActivity(cls, intent).setup().get().also { opened += it; home.idle() }
    }

    /**
     * The backing list of a grid's SourceItemAdapter; the cast throws if the grid uses another
     * adapter.
     */
    private fun items(rv: RecyclerView) = (rv.adapter as SourceItemAdapter).data

    /** Taps the first item of the grid that [which] accepts and opens the picture detail it starts. */
    private fun openDetail(from: Activity, rv: RecyclerView, which: (SourceListResult) -> Boolean): PicDetailActivity {
        // indexOfFirst gives -1 when no item matches; no view holder is then found, and the !!
        // below throws.
        val position = items(rv).indexOfFirst(which)
        // Scrolling first lays out the row, because findViewHolderForAdapterPosition only returns
        // holders bound to a laid-out position.
        rv.scrollToPosition(position)
        home.idle()
        tap(rv.findViewHolderForAdapterPosition(position)!!.itemView)
        val detail = open(PicDetailActivity::class.java, shadowOf(from).nextStartedActivity)
        // The detail loads its items asynchronously; waiting until its adapter has data lets
        // callers index it by currItemPosition.
        StubServerRule.waitUntil { detail.picDetailAdapter?.data?.isNotEmpty() == true }
        home.idle()
        return detail
    }

    private fun avatarTab(): TabMainAvatarFragment {
        home = HomeTab.start()
        // Granted before the tab loads, so the tests below can write the downloaded file to
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The fragment is shown and then found under the same tag string.
        home.main.showTabFragment("tab_avatar_main")
        home.idle()
        return home.main.supportFragmentManager.findFragmentByTag("tab_avatar_main") as TabMainAvatarFragment
    }

    /** The avatar list of the first category (热门头像) as the "more" of its row in the tab's second page opens it. */
    private fun avatarList(): AvatarListActivity {
        val tab = avatarTab()
        // btnB moves the tab's pager to its second page, where AvatarMainFragment lists categories
        // in rows.
        tap(tab.binding.btnB)
        val best = tab.childFragmentManager.fragments.filterIsInstance<AvatarMainFragment>().single()
        val rows = best.binding.recyclerView
        // Waiting for both rows, then idling, makes sure row 0's view holder is laid out before it
        // is read.
        StubServerRule.waitUntil { rows.adapter!!.itemCount == 2 }
        home.idle()
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // tv_more of row 0 opens AvatarListActivity for that category, started from the home
        // activity.
        tap(row.findViewById(R.id.tv_more))
        val list = open(AvatarListActivity::class.java, shadowOf(home.main).nextStartedActivity)
        StubServerRule.waitUntil { items(list.binding.rv).isNotEmpty() }
        home.idle()
        return list
    }

    @Test
    fun theAvatarsTabListsDiyTemplatesThenAvatarCategoriesInRowsOfFive() {
        val tab = avatarTab()
        val diy = tab.childFragmentManager.fragments.filterIsInstance<AvatarDIYFragment>().single()
        val grid = diy.requireView().findViewById<RecyclerView>(R.id.rv)
        StubServerRule.waitUntil { items(grid).isNotEmpty() }
        // all() is checked only after the wait has made the grid non-empty, so it cannot pass on
        // an empty list.
        assertTrue(items(grid).all { it.wallType == 12 && it.cateId == "c1201" })

        tap(tab.binding.btnB)
        assertEquals(1, tab.binding.viewPager.currentItem)
        val best = tab.childFragmentManager.fragments.filterIsInstance<AvatarMainFragment>().single()
        StubServerRule.waitUntil { best.binding.recyclerView.adapter!!.itemCount == 2 }
        home.idle()
        val row = best.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("热门头像", row.findViewById<android.widget.TextView>(R.id.tv_category).text)
        // The row's inner grid holds the preview of the category, and it must have five items.
        assertEquals(5, row.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals("情侣头像", best.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_category).text)
    }

    @Test
    fun aFreeAvatarIsSavedToTheDeviceAfterItsRewardVideo() {
        val list = avatarList()
        assertEquals("热门头像", list.binding.tvTitle.text)
        assertTrue(items(list.binding.rv).all { it.wallType == 6 })
        // useAccess 1 picks a free avatar. For it the detail shows the download button and hides
        // the menu bar.
        val detail = openDetail(list, list.binding.rv) { it.useAccess == 1 }
        val item = detail.picDetailAdapter!!.data[detail.currItemPosition]
        assertEquals(View.VISIBLE, detail.binding.tvDownload.visibility)
        assertEquals(View.GONE, detail.binding.llMenu.visibility)

        tap(detail.binding.tvDownload)
        val unlock = detail.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialog
        tap(unlock.requireView().findViewById(R.id.video_unlock))
        // The saved file's path is stored in FzPref under the item's oriImage key. The wait ends
        // once that key is set, and the file must then exist.
        StubServerRule.waitUntil { FzPref.getValueByKey(item.oriImage).isNotEmpty() }
        assertTrue(File(FzPref.getValueByKey(item.oriImage)).exists())
    }

    @Test
    fun aPaidAvatarIsGatedByVipOrBuy() {
        val list = avatarList()
        // useAccess 3 picks a paid avatar. The download tap opens vip_or_buy instead of
        // UnlockDialog, and no path is stored.
        val detail = openDetail(list, list.binding.rv) { it.useAccess == 3 }
        val item = detail.picDetailAdapter!!.data[detail.currItemPosition]
        tap(detail.binding.tvDownload)
        assertTrue(detail.supportFragmentManager.findFragmentByTag("vip_or_buy")!!.isAdded)
        assertNull(detail.supportFragmentManager.findFragmentByTag("UnlockDialog"))
        assertTrue(FzPref.getValueByKey(item.oriImage).isEmpty())
    }

    private fun callShow(): CallingMainActivity {
        home = HomeTab.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(home.view(R.id.btnBzMain3))
        return open(CallingMainActivity::class.java, shadowOf(home.main).nextStartedActivity)
    }

    private fun CallingMainActivity.list(wallType: Int): RecyclerView {
        val outer = supportFragmentManager.findFragmentByTag("calling_main") as CallingOuterFragment
        // The call-show pager holds one CallingListFragment per wallType, told apart by its
        // wallType argument; first throws if none matches.
        val page = outer.childFragmentManager.fragments.filterIsInstance<CallingListFragment>()
            .first { it.requireArguments().getInt("wallType") == wallType }
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv)
        StubServerRule.waitUntil { items(rv).isNotEmpty() }
        home.idle()
        return rv
    }

    @Test
    fun theHomeEntranceOpensTheWechatAndQqCallShowLists() {
        val calling = callShow()
        // Page one holds wallType 7 items of category c701; after btnB, page two holds wallType 10
        // items of c1001.
        assertTrue(items(calling.list(7)).all { it.wallType == 7 && it.cateId == "c701" })
        val outer = calling.supportFragmentManager.findFragmentByTag("calling_main") as CallingOuterFragment
        tap(outer.requireView().findViewById(R.id.btnB))
        assertEquals(1, outer.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        assertTrue(items(calling.list(10)).all { it.wallType == 10 && it.cateId == "c1001" })
    }

    @Test
    fun choosingAFreeCallShowStoresItsFileForQingService() {
        // targetWechatCallingFile is a static field, so it is reset here; otherwise a value left
        // by an earlier test could satisfy the waits below.
        QingService.targetWechatCallingFile = null
        val calling = callShow()
        val detail = openDetail(calling, calling.list(7)) { it.useAccess == 1 }
        assertEquals(View.VISIBLE, detail.binding.llCallShow.visibility)
        // The WeChat call-show switch starts off and is turned on only after the unlock.
        assertFalse(FzPref.wechatCallingSwitch)

        tap(detail.binding.llCallShow)
        StubServerRule.waitUntil { detail.supportFragmentManager.findFragmentByTag("UnlockDialog") != null }
        home.idle()
        // The dialog is open but the video is not yet watched, so no file has been chosen.
        assertNull(QingService.targetWechatCallingFile)
        tap((detail.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialog).requireView().findViewById(R.id.video_unlock))
        // After the reward video the file's path lands in QingService and the switch turns on;
        // then PermissionActivity is started with serviceType 7.
        StubServerRule.waitUntil { QingService.targetWechatCallingFile != null }
        assertTrue(File(QingService.targetWechatCallingFile.toString()).exists())
        assertTrue(FzPref.wechatCallingSwitch)
        val permission = shadowOf(detail).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, permission.component?.className)
        assertEquals(7, permission.getIntExtra("serviceType", 0))

        // with the overlay and the accessibility service on, the permission screen answers OK
        ShadowSettings.setCanDrawOverlays(true)
        PermissionTest.enableQingService()
        // PermissionActivity is built directly from the captured intent, and its result code is
        // fed back to the detail as if it had finished; the detail then shows 设置成功.
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, permission).setup().get()
        screen.findViewById<View>(R.id.btnOk).performClick()
        shadowOf(detail).receiveResult(permission, shadowOf(screen).resultCode, null)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
    }
}
