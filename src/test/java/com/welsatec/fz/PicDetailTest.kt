/*
 * Tests the picture detail screen as opened through PicDetail.open, which picks the first c103
 * grid item that matches a predicate on useAccess, id or isCollect, optionally after a login or a
 * purchase. Wallpaper effects are read per FLAG_SYSTEM and FLAG_LOCK from WallpaperShadow and
 * dialogs by their fragment tags. Side effects are read from the stub server's recorded calls,
 * orders, favourites and events. The test comments treat useAccess 1 as free behind a reward
 * video, 2 as members only and 3 as paid. Each test keeps its screen in detail so the @After hook
 * can close it.
 */
package com.welsatec.fz

import android.app.Activity
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GuideDialog
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The picture detail: opened from the home grid, set as wallpaper, unlocked, bought, favourite, saved. */
@RunWith(RobolectricTestRunner::class)
class PicDetailTest {

    /**
     * Reassigned when a test opens several screens; each earlier screen is closed by hand before
     * the next open.
     */
    private lateinit var detail: PicDetail

    @After
    fun close() {
        // isInitialized covers the case where open itself failed and detail was never set.
        if (::detail.isInitialized) detail.close()
    }

    @Test
    fun opensTheTappedItemFirstInAPagedListOfItsCategoryWithTheGuide() {
        // guideSeen false leaves jtIsShowGuide off, so the guide dialog shows over the detail.
        detail = PicDetail.open(guideSeen = false) { it.useAccess == 1 }
        assertEquals(detail.tapped.id, detail.items[0].id)
        assertEquals(0, detail.activity.currItemPosition)
        // The tapped item heads the list and appears in it only once.
        assertEquals(1, detail.items.count { it.id == detail.tapped.id })
        assertEquals(detail.tapped.title, detail.page(0).findViewById<TextView>(R.id.tvTitle).text)
        // drop(1) leaves out the first c103 call on record, so only the calls that follow it are
        // compared.
        assertEquals(listOf(1 to 3), detail.home.calls("c103").drop(1))  // the first page of 12, reordered

        val guide = detail.dialog<GuideDialog>("GuideDialog").requireView().findViewById<RecyclerView>(R.id.guide_rv)
        StubServerRule.waitUntil { guide.findViewHolderForAdapterPosition(0) != null }  // the newbie wallpapers
        guide.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_jump).performClick()
        detail.idle()
        assertTrue(FzPref.jtIsShowGuide)
        assertFalse(detail.shown("GuideDialog"))

        // Scrolling to items.size, one past the last index, reaches the list's end, which asks for
        // page 2.
        detail.activity.binding.rv.scrollToPosition(detail.items.size)  // the end of the list
        StubServerRule.waitUntil { detail.home.calls("c103").contains(2 to 3) }  // the next page
    }

    @Test
    fun theGuideClosesWhenNoneOfItsWallpapersIsLeft() {
        detail = PicDetail.open { it.useAccess == 1 }
        FzPref.saveNewbieWallpaperConfig("p999999")  // its one wallpaper has left the catalogue
        GuideDialog().showNow(detail.activity.supportFragmentManager, "GuideDialog")
        StubServerRule.waitUntil { !detail.shown("GuideDialog") }
    }

    @Test
    fun aPageAskedForAgainWhileItIsOnItsWayIsLoadedOnce() {
        detail = PicDetail.open { it.useAccess == 1 }
        val size = detail.items.size
        detail.activity.loadData(false)  // a swipe asks for the next page
        detail.activity.loadData(false)  // and the list's end again before it came
        StubServerRule.waitUntil { detail.items.size > size }
        detail.idle()
        // Two requests for the same page produce a single call for page 2, not two.
        assertEquals(listOf(1 to 3, 2 to 3), detail.home.calls("c103").drop(1))
    }

    @Test
    fun aFreeItemIsSetAsDesktopAfterItsRewardVideo() {
        detail = PicDetail.open { it.useAccess == 1 }
        detail.tap(R.id.ll_desktop)
        val unlock = detail.dialog<UnlockDialog>("UnlockDialog")
        // The unlock dialog gates the tap: nothing is set until the reward video is played.
        assertNull(detail.wallpaper(FLAG_SYSTEM))

        unlock.tap(R.id.video_unlock)
        StubServerRule.waitUntil { detail.wallpaper(FLAG_SYSTEM) != null }
        // ll_desktop sets only the system wallpaper and leaves the lock one untouched.
        assertNull(detail.wallpaper(FLAG_LOCK))
        assertEquals("设置成功", toast())
        // The use is also reported to the server as a wallpaperUse event.
        assertTrue(detail.server.reportedEvents().any { it["type"] == "wallpaperUse" })

        unlock.dismissAllowingStateLoss()
        detail.tap(R.id.ll_lock)  // unlocked once, it stays unlocked
        StubServerRule.waitUntil { detail.wallpaper(FLAG_LOCK) != null }
        assertFalse(detail.shown("UnlockDialog"))
    }

    @Test
    fun aPaidItemIsGatedUntilBoughtWithAlipay() {
        // The login runs before the app starts, so the detail opens for a phone user.
        detail = PicDetail.open(before = { PicDetail.loginByPhone("13700000001") }) { it.useAccess == 3 }
        val item = detail.current
        detail.tap(R.id.ll_desktop)
        val gate = detail.dialog<Fragment>("vip_or_buy")
        assertNull(detail.wallpaper(FLAG_SYSTEM))

        // Alipay's answer is set only once the gate is up, before the buy button leads on to
        // payment.
        PicDetail.alipayAnswers("9000")
        gate.tap(R.id.btn_buy)
        detail.dialog<Fragment>("PayDialog").tap(R.id.tv_alipay)
        // item is the list's own object, so the flag flipping on it shows that the purchase
        // reached the screen's data.
        StubServerRule.waitUntil { item.haveBuyWall }
        assertTrue(detail.server.markPaid(detail.server.orderIds().last()))  // the provider's notice
        // After the purchase the screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(detail.activity).resultCode)

        detail.tap(R.id.ll_desktop)
        StubServerRule.waitUntil { detail.wallpaper(FLAG_SYSTEM) != null }
    }

    @Test
    fun favouriteFromTheDetailIsKeptByTheServer() {
        // Only an item not yet liked is picked, so the tap adds a favourite.
        detail = PicDetail.open { it.useAccess == 1 && !it.isCollect }
        val item = detail.current
        val count = item.collectNum
        detail.page(0).findViewById<View>(R.id.rlLike).performClick()

        StubServerRule.waitUntil { shadowOf(detail.activity).resultCode == Activity.RESULT_OK }
        assertTrue(detail.server.favourites(FzPref.token).contains(item.id))
        assertTrue(item.isCollect)
        assertEquals((count + 1).toString(), detail.page(0).findViewById<TextView>(R.id.tv_like_count).text.toString())
        assertEquals("收藏成功", toast())
    }

    @Test
    fun theOriginalIsSavedToTheGalleryAfterTheRewardVideo() {
        detail = PicDetail.open { it.useAccess == 1 }
        val item = detail.current
        detail.tap(R.id.ll_original_pic)
        detail.dialog<UnlockDialog>("UnlockDialog").tap(R.id.video_unlock)

        // The saved file's path is stored in FzPref under the original's URL; while the value is
        // empty, the wait keeps going.
        StubServerRule.waitUntil { FzPref.getValueByKey(item.oriImage).isNotEmpty() }
        val file = File(FzPref.getValueByKey(item.oriImage))
        assertTrue(file.exists())
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.parentFile)
        assertEquals("下载原图成功", toast())
        assertEquals("已下载", detail.activity.binding.tvOriginalPic.text)
        assertNull(detail.wallpaper(FLAG_SYSTEM))
    }

    @Test
    fun anOriginalThatFailsToDownloadClosesTheProgressWithAMessage() {
        detail = PicDetail.open { it.useAccess == 1 }
        // The URL points at the stub server, which has no such file, so the download fails.
        detail.current.oriImage = detail.server.baseUrl() + "missing.png"  // the server has no such picture
        detail.tap(R.id.ll_original_pic)
        detail.dialog<UnlockDialog>("UnlockDialog").tap(R.id.video_unlock)
        StubServerRule.waitUntil { toast() == "下载原图失败" }
        detail.idle()
        // After the failure toast the progress dialog has to be gone.
        assertFalse(detail.shown("progress"))
    }

    @Test
    fun theGateLetsOnlyMembersAndBuyersSetAPaidItem() {
        // a guest: the members-only item asks for membership, and buying it asks for a login first
        detail = PicDetail.open { it.useAccess == 2 }
        detail.tap(R.id.ll_desktop)
        val gate = detail.dialog<Fragment>("vip_or_buy")
        assertEquals(View.GONE, gate.requireView().findViewById<View>(R.id.btn_buy).visibility)  // no single purchase
        gate.tap(R.id.btn_super_vip)
        // For a guest, the membership button leads to LoginActivity instead of a payment.
        StubServerRule.waitUntil { shadowOf(detail.activity).peekNextStartedActivity() != null }
        assertEquals("com.welsatec.leapwpfun.ui.user.LoginActivity", shadowOf(detail.activity).nextStartedActivity.component?.className)
        assertNull(detail.wallpaper(FLAG_SYSTEM))
        detail.close()

        // bought singly: set without asking
        detail = PicDetail.open(before = { PicDetail.loginByPhone("13700000002"); PicDetail.buyAndPay(5015, 2) }) { it.id == "p103008" }
        // p103008 is picked by id because it is the item the purchase in the before block covers,
        // as haveBuyWall confirms.
        assertTrue(detail.current.haveBuyWall)
        detail.tap(R.id.ll_desktop)
        StubServerRule.waitUntil { detail.wallpaper(FLAG_SYSTEM) != null }
        assertFalse(detail.shown("vip_or_buy") || detail.shown("UnlockDialog"))
        detail.close()

        // a member: the members-only item is set without asking
        detail = PicDetail.open(before = { PicDetail.buyAndPay(1001, 3) }) { it.useAccess == 2 }
        // This before block has no loginByPhone and only buys, after which the members-only item
        // sets the lock wallpaper with no gate.
        detail.tap(R.id.ll_lock)
        StubServerRule.waitUntil { detail.wallpaper(FLAG_LOCK) != null }
        assertFalse(detail.shown("vip_or_buy") || detail.shown("UnlockDialog"))
    }

    @Test
    fun aCancelledPaymentLeavesThePaidItemLocked() {
        detail = PicDetail.open(before = { PicDetail.loginByPhone("13700000003") }) { it.useAccess == 3 }
        val item = detail.current
        detail.tap(R.id.ll_desktop)
        // 6001 is an answer other than the paid 9000, and it ends in the 支付失败 toast.
        PicDetail.alipayAnswers("6001")
        detail.dialog<Fragment>("vip_or_buy").tap(R.id.btn_buy)
        detail.dialog<Fragment>("PayDialog").tap(R.id.tv_alipay)

        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(item.haveBuyWall)
        // Tapping again brings the gate back and still sets nothing.
        detail.tap(R.id.ll_desktop)
        assertTrue(detail.shown("vip_or_buy"))
        assertNull(detail.wallpaper(FLAG_SYSTEM))
    }
}
