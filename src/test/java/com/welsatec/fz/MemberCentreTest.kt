/*
 * Tests the member centre and the WeChat pay entry screen. The first test logs in from the member
 * tab and opens MemberActivity. There WeChat pay fails with the not-installed toast, and Alipay
 * with no result status creates one server order but leaves the stored user a non-member; back
 * then finishes the screen. The second test sends WeChat pay responses through the opensdk's
 * MMessageActV2 to WXPayEntryActivity and checks the toast each error code leads to.
 */
package com.welsatec.fz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welsatec.fz.wxapi.WXPayEntryActivity
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member centre screen (MemberActivity) and the WeChat pay result coming back through the app's pay entry screen. */
@RunWith(RobolectricTestRunner::class)
class MemberCentreTest {

    @Test
    fun theMemberCentreSellsMembershipThatStaysUnpaidAndBackClosesIt() {
        val tab = MemberTab.start()
        tab.logInFromAvatar("13800000031")
        tab.installAlipay()
        val centre = Robolectric.buildActivity(MemberActivity::class.java, Intent(tab.main, MemberActivity::class.java)).setup().get()
        val view = { id: Int -> centre.findViewById<View>(id) }
        // Once the user info arrives, the nickname shows the masked phone number.
        StubServerRule.waitUntil { (view(R.id.tv_nickname) as TextView).text == "138****0031" }
        assertEquals(View.VISIBLE, view(R.id.iv_back).visibility)
        assertEquals(View.GONE, view(R.id.iv_settings).visibility)

        view(R.id.cl_open_vip).performClick()
        view(R.id.tv_wechat_pay).performClick()
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "请先安装微信客户端" }  // no WeChat on this device

        // With nextResultStatus cleared, the Alipay step is expected to end in the failure toast,
        // while the server still records one new order.
        PayTask.nextResultStatus = null
        val orders = tab.server.orderIds().size
        view(R.id.tv_alipay).performClick()
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(orders + 1, tab.server.orderIds().size)
        // The member flag is read from the user info JSON stored in FzPref.
        assertFalse(Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java).isMember)

        view(R.id.iv_back).performClick()
        assertTrue(centre.isFinishing)
    }

    @Test
    fun aWechatPayResponseReachesTheMemberTab() {
        MemberTab.start()

        // errCode 0 must give the success toast and -2 the cancel toast.
        payResponse(0, "o1")
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付成功" }
        payResponse(-2, "o2")
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "取消支付" }
    }

    /** WeChat, after a payment, hands the response [errCode] for [orderId] to the app's pay entry screen, which closes. */
    private fun payResponse(errCode: Int, orderId: String) {
        val app = RuntimeEnvironment.getApplication()
        // The order id goes into extData, and with a wx prefix into prepayId.
        val resp = PayResp().apply {
            this.errCode = errCode
            prepayId = "wx$orderId"
            extData = orderId
        }
        // Addresses the message to the app's WXPayEntryActivity; the bundle holds the response
        // fields plus the token under wx_token_key.
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            token = "com.tencent.mm.openapi.token"
            content = "weixin://sendresp?appid=wxstub"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", token) }
        }
        // send starts the entry screen from the application. The test builds the activity from
        // that intent, and the activity handles the response and finishes.
        assertTrue(MMessageActV2.send(app, args))
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(entry.isFinishing)
    }
}
