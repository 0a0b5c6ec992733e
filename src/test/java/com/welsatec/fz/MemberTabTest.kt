/*
 * Drives the member tab end to end under Robolectric. MemberTab does the taps and reads the views,
 * and StubServerRule's server supplies SMS codes, orders and payment marks. Outcomes are read back
 * from FzPref, where the token and the user info JSON land after each flow, and from the tab's and
 * the VIP page's views. PayTask.nextResultStatus has to be set before an Alipay tap, because it is
 * the answer that payment gets. Server replies arrive asynchronously, so every check that follows
 * a request first waits with StubServerRule.waitUntil.
 */
package com.welsatec.fz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.fz.ui.user.UploadPicActivity
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.user.LoginActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member tab: guest state, SMS login, buying membership with Alipay, pay again, logout, my uploads. */
@RunWith(RobolectricTestRunner::class)
class MemberTabTest {

    /**
     * Parses FzPref.userInfo afresh on each call, so it reflects whatever the last login, logout
     * or refresh stored, not a snapshot.
     */
    private fun user() = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)

    private fun visible(v: View) = v.visibility == View.VISIBLE

    /** A phone user on the tab, with Alipay installed, taps 开通 and then Alipay. */
    private fun payWithAlipay(tab: MemberTab, status: String?): String {
        // Set before the taps because the Alipay tap below is what gets this answer; the
        // cancelled-payment test passes null here.
        PayTask.nextResultStatus = status
        // The count is taken first so that the wait below ends only once this tap has created a
        // new order, whose id is then the last one.
        val orders = tab.server.orderIds().size
        tab.view(R.id.cl_open_vip).performClick()
        assertTrue(visible(tab.view(R.id.pay_layout)))
        tab.view(R.id.tv_alipay).performClick()
        StubServerRule.waitUntil { tab.server.orderIds().size > orders }
        return tab.server.orderIds().last()
    }

    private fun loggedIn(phone: String) = MemberTab.start().apply { logInFromAvatar(phone); installAlipay() }

    @Test
    fun aGuestSeesTheGuestStateAndTheYearlyPrice() {
        val tab = MemberTab.start()

        assertEquals("未登录", tab.text(R.id.tv_nickname))
        // The tab's own price is checked at once, since start() already waited for it; the
        // original price and the VIP page's price come later, so they are waited for.
        assertEquals("¥68.00/年", tab.text(R.id.tv_vip_price))
        StubServerRule.waitUntil { tab.text(R.id.tv_original_price).isNotEmpty() && tab.vipText(R.id.tv_vip_price).isNotEmpty() }
        assertEquals("原价:198", tab.text(R.id.tv_original_price))
        assertTrue(visible(tab.view(R.id.open_vip_layout)))
        assertEquals("68.0", tab.vipText(R.id.tv_vip_price))
        assertTrue(visible(tab.vipView(R.id.rl_open_vip)))
        assertFalse(visible(tab.vipView(R.id.ll_open_vip_succ)))
    }

    @Test
    fun loginBySmsCodeStoresTheTokenAndTheTabShowsThePhoneUser() {
        val tab = MemberTab.start()
        val guestToken = FzPref.token

        tab.logInFromAvatar("13812345678")

        assertNotEquals(guestToken, FzPref.token)
        assertEquals(1, user().userType)
        // The phone number 13812345678 shows masked as 138****5678, keeping the first three and
        // the last four digits.
        assertEquals("138****5678", tab.text(R.id.tv_nickname))
    }

    @Test
    fun loginIsRefusedWithoutTheAgreementOrWithAWrongCode() {
        val tab = MemberTab.start()
        val guestToken = FzPref.token
        tab.view(R.id.tv_nickname).performClick()
        val login = tab.startedLogin()

        login.binding.etPhone.setText("13900000001")
        login.binding.etCode.setText("123456")
        // btnAccept has not been clicked, so the agreement is unaccepted and the login is refused
        // with a toast.
        login.binding.tvPhoneLogin.performClick()
        assertEquals("请先阅读并同意服务条款", ShadowToast.getTextOfLatestToast())

        // logIn accepts the agreement this time; with the code x, its wait ends on the wrong-code
        // toast rather than on the screen finishing.
        tab.logIn(login, "13900000001", code = "x")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertEquals(guestToken, FzPref.token)
    }

    @Test
    fun aCancelledAlipayPaymentLeavesTheUserNoMemberAndTheOrderPayableAgain() {
        val tab = loggedIn("13800000002")

        // A null answer gives the 支付失败 toast, after which the tab offers to pay that order again.
        val order = payWithAlipay(tab, null)
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        tab.home.comeBack()
        StubServerRule.waitUntil { tab.text(R.id.tv_order_timeout).endsWith("后失效") }

        assertTrue(visible(tab.view(R.id.ll_pay_again)))
        // A prefix check, so any reading from 14:50 to 14:59 passes however many seconds the steps
        // above took.
        assertTrue(tab.text(R.id.tv_order_timeout).startsWith("14:5"))
        assertFalse(user().isMember)
        assertTrue(visible(tab.vipView(R.id.rl_open_vip)))

        PayTask.nextResultStatus = "9000"  // pay again pays the same order
        tab.view(R.id.ll_pay_again).performClick()
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付成功" }
        // takeLast(1) is still the first order, which shows that the pay again tap made no new
        // order.
        assertEquals(listOf(order), tab.server.orderIds().takeLast(1))
        assertTrue(tab.server.markPaid(order))
    }

    @Test
    fun aPaidAlipayPaymentMakesTheUserAMemberUntilAYearOn() {
        val tab = loggedIn("13800000003")

        val order = payWithAlipay(tab, "9000")
        assertTrue(tab.server.markPaid(order))
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付成功" }
        // Advances the main looper's clock by two seconds so that work posted with a delay after
        // the toast runs before the VIP page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StubServerRule.waitUntil { visible(tab.vipView(R.id.ll_open_vip_succ)) }

        assertTrue(user().isMember)
        // The expected due date is today plus 365 days: 365L*24*3600*1000 is 31,536,000,000 ms,
        // which is computed in Long because it exceeds Int's range.
        val due = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        assertEquals("到期日期：$due", tab.vipText(R.id.tv_due_date))
        assertFalse(visible(tab.vipView(R.id.rl_open_vip)))
        assertFalse(visible(tab.view(R.id.open_vip_layout)))
    }

    @Test
    fun aGuestWhoTapsAlipayLogsInFirstAndThePaymentGoesOn() {
        val tab = MemberTab.start()
        tab.installAlipay()
        tab.view(R.id.cl_open_vip).performClick()
        tab.view(R.id.tv_alipay).performClick()
        val login = tab.startedLogin()
        // The guest's Alipay tap reaches login carrying payType alipay, so the payment resumes
        // once logIn closes that screen.
        assertEquals("alipay", login.intent.getStringExtra("payType"))
        val orders = tab.server.orderIds().size

        tab.logIn(login, "13800000005")

        StubServerRule.waitUntil { tab.server.orderIds().size > orders }
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
    }

    @Test
    fun logoutFromSettingsReturnsToGuest() {
        val tab = loggedIn("13800000006")
        val userToken = FzPref.token
        tab.view(R.id.iv_settings).performClick()
        val intent = shadowOf(tab.main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()

        settings.binding.tvLogout.performClick()
        StubServerRule.waitUntil { settings.isFinishing }
        tab.home.comeBack()
        StubServerRule.waitUntil { tab.text(R.id.tv_nickname) == "未登录" }

        assertNotEquals(userToken, FzPref.token)
        assertEquals(0, user().userType)
    }

    @Test
    fun myUploadsSendAGuestToLoginAndAUserFromThePickerToTheUploadScreen() {
        val tab = MemberTab.start()
        val pager = tab.member.requireView().findViewById<ViewPager>(R.id.view_pager)
        // A guest who lands on page 4 is sent to LoginActivity straight away.
        pager.currentItem = 4
        assertEquals(LoginActivity::class.java.name, shadowOf(tab.main).nextStartedActivity.component?.className)

        tab.logInFromAvatar("13800000007")
        pager.currentItem = 4
        tab.home.idle()
        val grid = tab.production.requireView().findViewById<RecyclerView>(R.id.production_rv)
        StubServerRule.waitUntil { grid.childCount > 0 }
        grid.getChildAt(0).findViewById<View>(R.id.add_production_layout).performClick()
        val picker = shadowOf(tab.main).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, picker.component?.className)

        val photo = Photo("a.jpg", Uri.parse("content://media/external/images/media/1"), "/sdcard/a.jpg", 0, 480, 640, 1024, 0, "image/jpeg")
        // Feeds the picker's result back to the main screen as if one photo had been chosen; the
        // main screen answers by starting UploadPicActivity with that photo.
        shadowOf(tab.main).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(photo)))
        val upload = shadowOf(tab.main).nextStartedActivity
        assertEquals(UploadPicActivity::class.java.name, upload.component?.className)
        assertEquals("a.jpg", upload.getParcelableExtra<Photo>("photo")!!.name)
        assertEquals("0/20", Robolectric.buildActivity(UploadPicActivity::class.java, upload).setup().get().binding.tvCount.text.toString())
    }
}
