package com.welsatec.fz

import android.app.Activity
import android.view.View
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charge show's picture detail, opened from the charge-show tab: its lock-screen mock and setting it as the charge show. */
@RunWith(RobolectricTestRunner::class)
class ChargeDetailTest : ChargeDetail<ChargePicDetailActivity>(ChargePicDetailActivity::class.java) {

    @Test
    fun opensThePictureOnALockScreenMock() {
        val item = open("ch301001")
        assertEquals(item.title, detail.binding.tvTitle.text)
        assertEquals(item.collectNum.toString(), detail.binding.tvLikeCount.text)
        assertTrue(detail.binding.tvTime.text.matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(detail.binding.tvLunarCalendar.text.startsWith("农历"))
        assertEquals(View.GONE, detail.binding.picVip.visibility)
        assertTrue(home.server.reportedEvents().isNotEmpty())
    }

    @Test
    fun aFreeItemAfterItsRewardVideoAsksForTheSwitchThenForThePermissions() {
        val item = open("ch301001")
        unlock(R.id.ll_charge_anim)
        // the switch is off: the settings screen opens, and on coming back says whether it is on now
        StubServerRule.waitUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(detail).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name, settings.intent.component?.className)
        assertTrue(FzPref.getValueByKey(item.oriImage).isNotEmpty())  // the original is kept
        shadowOf(detail).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals("充电动画开关打开失败", toast())

        FzPref.chargeAnimSwitch = true
        tap(R.id.ll_charge_anim)  // unlocked once, it stays unlocked
        val permission = shadowOf(detail).nextStartedActivityForResult
        assertEquals("com.welsatec.leapwpfun.ui.permission.PermissionActivity", permission.intent.component?.className)
        assertEquals(2, permission.intent.getIntExtra("serviceType", 0))
        // back without the permissions (and without the app's live wallpaper): nothing is stored
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, permission.intent).setup().get()
        screen.findViewById<View>(R.id.btnOk).performClick()
        shadowOf(detail).receiveResult(permission.intent, shadowOf(screen).resultCode, null)
        assertEquals("部分权限未开启，设置失败", toast())
        assertEquals("", FzPref.chargeAnimData)
    }

    @Test
    fun aPaidItemIsGatedBehindMembershipOrPurchase() = assertGated("ch301011") { detail.binding.picVip }
}
