package com.welsatec.fz

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.welsatec.fz.ui.user.ProductionFragment
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ui.main.MemberFragment
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.leapwpfun.ui.user.VipFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member tab of the main screen as a guest reaches it from the start, with the ways into login. */
class MemberTab private constructor(val home: HomeTab) {
    val main get() = home.main
    val server get() = StubServerRule.server

    val member get() = main.supportFragmentManager.findFragmentByTag("tab_member_main") as MemberFragment
    val vip get() = member.childFragmentManager.fragments.filterIsInstance<VipFragment>().single()
    val production get() = member.childFragmentManager.fragments.filterIsInstance<ProductionFragment>().single()

    /** A view of the tab itself, not of its pages (the VIP page has a tv_vip_price too). */
    fun view(id: Int): View = find(member.requireView(), id)!!
    fun text(id: Int) = (view(id) as TextView).text.toString()
    fun vipView(id: Int): View = vip.requireView().findViewById(id)
    fun vipText(id: Int) = (vipView(id) as TextView).text.toString()

    /** The login screen that the last tap started (and asserts it was that screen). */
    fun startedLogin(): LoginActivity {
        val intent = shadowOf(main).nextStartedActivity
        check(intent.component?.className == LoginActivity::class.java.name) { "started: $intent" }
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Logs in on [login] with the SMS code the server sent to [phone]; returns once the screen closes. */
    fun logIn(login: LoginActivity, phone: String, code: String? = null) {
        login.binding.etPhone.setText(phone)
        login.binding.tvGetCode.performClick()
        StubServerRule.waitUntil { server.lastSmsCode(phone) != null }
        login.binding.etCode.setText(code ?: server.lastSmsCode(phone))
        login.binding.btnAccept.performClick()
        login.binding.tvPhoneLogin.performClick()
        StubServerRule.waitUntil { login.isFinishing || ShadowToast.getTextOfLatestToast() == "验证码错误" }
        home.idle()
    }

    /** A guest who logs in by SMS from the tab's avatar, back on the tab after. */
    fun logInFromAvatar(phone: String) {
        view(R.id.iv_avatar).performClick()
        logIn(startedLogin(), phone)
        home.comeBack()
        StubServerRule.waitUntil { text(R.id.tv_nickname) != "未登录" }
    }

    private fun find(v: View, id: Int): View? {
        if (v.id == id) return v
        if (v is ViewGroup && v !is ViewPager) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    fun installAlipay() {
        shadowOf(FzApp.instance.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
    }

    companion object {
        fun start(): MemberTab {
            val tab = MemberTab(HomeTab.start())
            tab.main.memberTabPerformClick()
            StubServerRule.waitUntil { tab.text(R.id.tv_nickname).isNotEmpty() && tab.text(R.id.tv_vip_price).isNotEmpty() }
            tab.home.idle()
            return tab
        }
    }
}
