/*
 * Tests coupons that the stub server pushes over the socket to a guest's main screen, opened on
 * its member tab by MemberTab.start(). DiscountCache holds the current coupon, whether the socket
 * is connected, and the countdown flow. The main screen's two coupon buttons and each type's
 * dialog read that state: type 1 opens DiscountDialog, 2 MemberDiscountDialog, 3
 * MemberVideoDialog. push waits first for the server to reach a connection, then for the cache and
 * the buttons to settle. Payments go through the Alipay stub in payWithAlipay and end unpaid, so
 * the tests assert the order price and that the user is still no member. DiscountCache is reached
 * statically, so the @After stops its countdown and clears its replay before closing the screens.
 */
package com.welsatec.fz

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.config.AppConstants
import app.dialog.PaymentDialog
import cache.DiscountCache
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.ui.discount.ConfirmDialog
import com.welsatec.fz.ui.discount.DiscountDialog
import com.welsatec.fz.ui.discount.MemberDiscountDialog
import com.welsatec.fz.ui.discount.MemberVideoDialog
import com.welsatec.fz.ui.discount.VideoConfirmDialog
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Coupons pushed over the WebSocket: the dialogs of each type, the main screen's coupon buttons, expiry, a dropped socket. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {

    private lateinit var tab: MemberTab
    private val main get() = tab.main
    private val server get() = StubServerRule.server

    @After
    fun close() {
        // Stopping the countdown job and clearing the replay keep one test's coupon and time from
        // reaching the next test's screens.
        DiscountCache.countdownJob?.cancel()
        DiscountCache.countdownFlow.resetReplayCache()
        if (::tab.isInitialized) tab.home.close()
    }

    /** The main screen of a guest (on its member tab). */
    private fun start() {
        tab = MemberTab.start()
    }

    /** The server pushes a coupon of [type] to this user once the socket is open, and the coupon button comes. */
    private fun push(type: Int, seconds: Int = 60) {
        // The push is retried until it returns a positive count, which lets the socket finish
        // opening after the screen starts.
        StubServerRule.waitUntil { server.pushCoupon(FzPref.token, type, seconds) > 0 }
        // Comparing the two visibilities with != holds only when exactly one coupon button shows,
        // so both shown or both hidden keeps waiting.
        StubServerRule.waitUntil { DiscountCache.currentDiscount()?.couponType == type && visible(main.binding.btnCoupon) != visible(main.binding.btnMemberCoupon) }
        tab.home.idle()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded }

    /**
     * isShown also needs every ancestor to be visible and attached, so a button inside a hidden
     * bar counts as not visible.
     */
    private fun visible(v: View) = v.visibility == View.VISIBLE && v.isShown
    private fun Fragment.view(id: Int): View = requireView().findViewById(id)
    private fun Fragment.text(id: Int) = (view(id) as TextView).text.toString()

    /** Taps Alipay in the pay dialog that [host] opened (a cancelled payment): the order made. */
    private fun payWithAlipay(host: Fragment): String {
        // With no result status set, the stub payment ends in the failure toast waited for below.
        PayTask.nextResultStatus = null
        // The order count is taken before the tap, so the new order is last in the list.
        val orders = server.orderIds().size
        // The pay dialog is added asynchronously; its view must exist before a child view can be
        // tapped.
        StubServerRule.waitUntil { host.childFragmentManager.findFragmentByTag("PayDialog")?.view != null }
        (host.childFragmentManager.findFragmentByTag("PayDialog") as PaymentDialog).tap(R.id.tv_alipay)
        StubServerRule.waitUntil { server.orderIds().size > orders }
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        return server.orderIds().last()
    }

    /** Watches the type 3 coupon's two reward videos; the claim is granted. */
    private fun claimVideoMember(dialog: MemberVideoDialog) {
        dialog.tap(R.id.ll_show_video)
        // After the first video the count text changes; the second tap is made only then, so the
        // two claims are not merged.
        StubServerRule.waitUntil { dialog.text(R.id.tv_video_count) == "再看1次即可领取" }
        dialog.tap(R.id.ll_show_video)
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "会员领取成功" }
        tab.home.idle()
    }

    @Test
    fun aDiscountCouponOpensItsDialogAndDetailsOpenItsWallpaper() {
        start()
        push(1)
        val dialog = dialog<DiscountDialog>()!!
        // The dialog shows a 20% discount coupon; its price below is 3.00 × 0.8 = 2.40.
        assertEquals("送8折优惠券", dialog.text(R.id.tv_discount))
        assertEquals("仅限于当前内容", dialog.text(R.id.tv_limit))
        assertEquals("当前内容价格：3.00元", dialog.text(R.id.tv_origin_price))
        assertEquals("立即捡漏 2.40元", dialog.text(R.id.btn_buy))
        // A 60-second coupon first shows 00:01:00 and 00:00:59 after one tick, so the minute digit
        // may be 0 or 1.
        assertTrue(dialog.text(R.id.tv_expire).matches(Regex("当前优惠券将于00:0[01]:\\d\\d后失效")))
        assertEquals("8折", main.binding.tvDiscount.text.toString())

        dialog.tap(R.id.btn_detail)
        // The detail is started asynchronously after the tap, so the test waits before taking it.
        StubServerRule.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PicDetailActivity::class.java.name, intent.component?.className)
        // The id is the wallpaper that the stub server attaches to the type 1 coupon.
        assertEquals("p101002", (intent.getSerializableExtra("result") as SourceListResult).id)
    }

    @Test
    fun buyingAtTheDiscountCouponPriceStaysUnpaid() {
        start()
        tab.installAlipay()
        push(1)
        val dialog = dialog<DiscountDialog>()!!
        dialog.tap(R.id.btn_buy)
        // payWithAlipay gets the discount dialog as host, because that dialog opens the pay dialog
        // in its own child fragment manager.
        val order = payWithAlipay(dialog)
        assertEquals("2.40", server.orderPrice(order))
        assertFalse(server.isMember(FzPref.token))
        // The discount dialog is gone once the pay flow ends, even though the payment failed.
        assertNull(dialog<DiscountDialog>())
    }

    @Test
    fun aMemberCouponSendsAGuestToLoginFirstThenPaysTheCouponPrice() {
        start()
        tab.installAlipay()
        push(2)
        val dialog = dialog<MemberDiscountDialog>()!!
        // The dialog and the main screen's coupon bar show the same price, both read from the
        // cached coupon.
        assertEquals("34.00", dialog.text(R.id.tv_price))
        assertEquals("34.00", main.binding.tvCouponPrice.text.toString())

        dialog.tap(R.id.tv_buy)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        // Logging in changes FzPref.token. The checks below use the new token, so the order and
        // the membership are looked up for the logged-in user.
        tab.logIn(Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get(), "13800001101")
        tab.home.comeBack()

        // Now logged in, the same buy tap opens the pay dialog instead of login.
        dialog.tap(R.id.tv_buy)
        val order = payWithAlipay(dialog)
        assertEquals("34.00", server.orderPrice(order))
        assertFalse(server.isMember(FzPref.token))
    }

    @Test
    fun watchingTheVideosOfAVideoCouponClaimsMembership() {
        start()
        push(3)
        val dialog = dialog<MemberVideoDialog>()!!
        // The 2 in the label is the number of videos still to watch.
        assertEquals("免费领会员(2)", dialog.text(R.id.tv_obtain_member))
        dialog.tap(R.id.ll_show_video)
        StubServerRule.waitUntil { dialog.text(R.id.tv_video_count) == "再看1次即可领取" }
        assertFalse(server.isMember(FzPref.token))

        // 放弃, then 继续观看 in the confirmation: the second video
        dialog.tap(R.id.tv_cancel)
        (dialog.childFragmentManager.findFragmentByTag("videoConfirm") as VideoConfirmDialog).tap(R.id.tv_confirm)
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "会员领取成功" }
        tab.home.idle()
        assertTrue(server.isMember(FzPref.token))
        assertNull(dialog<MemberVideoDialog>())
    }

    @Test
    fun closingAMemberCouponAsksFirstAndItsButtonOpensItAgain() {
        start()
        push(2)
        val dialog = dialog<MemberDiscountDialog>()!!
        dialog.tap(R.id.iv_close)
        val confirm = dialog.childFragmentManager.findFragmentByTag("confirm") as ConfirmDialog
        // Both countdowns show the same time, and a 60-second coupon is still in its first ten
        // seconds here, so the text starts with 00:00:5.
        StubServerRule.waitUntil { confirm.text(R.id.tv_count_down).startsWith("00:00:5") }
        confirm.tap(R.id.tv_pay)  // 继续支付: the member dialog's buy, which sends a guest to login
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // The same confirm dialog is still there after the login detour, so it can be tapped
        // again.
        confirm.tap(R.id.tv_cancel)  // 残忍放弃
        assertNull(dialog<MemberDiscountDialog>())
        assertTrue(visible(main.binding.btnMemberCoupon))
        main.binding.btnMemberCoupon.performClick()
        tab.home.idle()
        assertTrue(dialog<MemberDiscountDialog>() != null)

        // the member centre's bar shows the same coupon and opens its dialog
        val centre = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        tab.home.idle()
        assertTrue(visible(centre.binding.btnMemberCoupon))
        assertEquals(main.binding.tvCouponPrice.text, centre.binding.tvCouponPrice.text)
        centre.binding.btnMemberCoupon.performClick()
        tab.home.idle()
        assertTrue(centre.supportFragmentManager.findFragmentByTag("memberDiscount") != null)
    }

    @Test
    fun aVideoCouponShowsNothingWithItsSwitchOff() {
        start()
        // Value 0 turns the video coupon off. The finally block puts 1 back even if an assertion
        // fails.
        sp_mao.edit().putInt(AppConstants.videoExchangeMemberSwitchCode, 0).commit()
        try {
            StubServerRule.waitUntil { server.pushCoupon(FzPref.token, 3, 60) > 0 }
            StubServerRule.waitUntil { DiscountCache.currentDiscount()?.couponType == 3 }
            // Half a second of looper time gives a dialog the chance to appear if the switch were
            // ignored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertNull(dialog<MemberVideoDialog>())
            assertFalse(visible(main.binding.btnMemberCoupon))
        } finally {
            sp_mao.edit().putInt(AppConstants.videoExchangeMemberSwitchCode, 1).commit()
        }
    }

    @Test
    fun decliningAVideoCouponEndsIt() {
        start()
        push(3)
        val dialog = dialog<MemberVideoDialog>()!!
        dialog.tap(R.id.tv_cancel)
        val confirm = dialog.childFragmentManager.findFragmentByTag("videoConfirm") as VideoConfirmDialog
        confirm.tap(R.id.tv_cancel)
        StubServerRule.waitUntil { !visible(main.binding.btnMemberCoupon) }

        assertTrue(FzPref.videoMemberCancelled)
        assertNull(dialog<MemberVideoDialog>())
        assertTrue(MobclickAgent.events.contains("video_member_declined"))
        // The second event is logged only after the main looper has run 3 more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(MobclickAgent.events.contains("video_member_unclaimed"))
        assertFalse(server.isMember(FzPref.token))
    }

    @Test
    fun aMemberGetsNoCouponDialog() {
        start()
        push(3)
        claimVideoMember(dialog<MemberVideoDialog>()!!)
        main.memberTabPerformClick()
        tab.home.comeBack()
        // The stored user info says member only after returning to the screen refreshes it, and
        // coupons are judged against that stored user.
        StubServerRule.waitUntil { Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java).isMember == true }

        StubServerRule.waitUntil { server.pushCoupon(FzPref.token, 1, 60) > 0 }
        // A real sleep lets the socket deliver the push on its own thread before the looper is
        // idled.
        Thread.sleep(1000)
        tab.home.idle()
        // The cached coupon is still the type 3 one claimed above, so the type 1 push never
        // replaced it.
        assertEquals(3, DiscountCache.currentDiscount()?.couponType)  // the coupon was not even read
        assertNull(dialog<DiscountDialog>())
        assertFalse(visible(main.binding.btnCoupon))
        assertFalse(visible(main.binding.btnMemberCoupon))
    }

    @Test
    fun theCountdownRunsAndTheDialogAndButtonsCloseAtExpiry() {
        start()
        // A 4-second coupon expires well inside the 8-second wait below.
        push(2, seconds = 4)
        val dialog = dialog<MemberDiscountDialog>()!!
        // One tick may already have passed since the push, so the display shows 00:00:03 at most.
        assertTrue(dialog.text(R.id.tv_count_down).matches(Regex("00:00:0[1-3]")))
        assertEquals(dialog.text(R.id.tv_count_down), main.binding.tvCountDown.text.toString())
        val first = dialog.text(R.id.tv_count_down)
        // A change in the text proves the countdown ticks, not only that it started.
        StubServerRule.waitUntil { dialog.text(R.id.tv_count_down) != first }

        StubServerRule.waitUntil(8000) { dialog<MemberDiscountDialog>() == null }
        assertFalse(visible(main.binding.btnMemberCoupon))
        assertEquals("", DiscountCache.countdownFlow.replayCache.last())
    }

    @Test
    fun aDroppedSocketIsOpenedAgainWhenTheMainScreenShows() {
        start()
        // A 2-second coupon expires quickly, so no dialog is left open when the socket drops.
        push(1, seconds = 2)
        StubServerRule.waitUntil { dialog<DiscountDialog>() == null }
        // The connection count is kept so the reconnect shows up as a rise.
        val opened = server.couponConnections()

        server.dropCouponSockets()
        StubServerRule.waitUntil { !DiscountCache.connected }
        // Coming back to the main screen is what opens the socket again here.
        tab.home.comeBack()
        StubServerRule.waitUntil { server.couponConnections() > opened }

        // A push that arrives and opens a dialog proves the new socket carries coupons.
        push(2)
        assertTrue(dialog<MemberDiscountDialog>() != null)
    }
}
