/*
 * Drives the settings screen under Robolectric: a test starts the home tab, taps its settings icon
 * and builds the SettingActivity from the intent that tap started. Each test then checks what a
 * tap leaves behind. That can be FzPref values read back through their getters, the next started
 * activity and its "url" extra, clipboard and toast text, or the visibility of rows. The home tab
 * is kept in a field so the @After hook can close it, even when a test puts the member tab's home
 * there. Reopening the screen with the same HomeTab carries the stored preferences over.
 */
package com.welsatec.fz

import android.accessibilityservice.AccessibilityService
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import app.config.AgreementUrls
import com.alipay.sdk.app.PayTask
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.main.face.FaceOverlay
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.ui.web.ExternalWebActivity
import com.welsatec.leapwpfun.ui.web.WebActivity
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The settings screen, opened from the home tab's settings icon: its switches and their readers, the pages it opens, the user's rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Assigned by open or directly by a test; lateinit so the teardown can tell whether any home
     * tab was started.
     */
    private lateinit var home: HomeTab

    @After
    fun close() {
        // The isInitialized check keeps teardown from throwing
        // UninitializedPropertyAccessException when a test fails before assigning home.
        if (::home.isInitialized) home.close()
    }

    /** The settings screen that the home tab's settings icon opens (a fresh start unless [from] is given). */
    private fun open(from: HomeTab? = null): SettingActivity {
        home = from ?: HomeTab.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))  // past the icon's double-tap guard
        home.view(R.id.iv_settings2).performClick()
        // nextStartedActivity pops the oldest recorded start of the main activity; asserting its
        // class first makes a wrong target fail here rather than inside buildActivity.
        val intent = shadowOf(home.main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        // setup() runs create, start, postCreate, resume and visible, so the binding and click
        // listeners exist before the caller clicks.
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun eachSwitchStoresItsValueForItsReader() {
        // Each switch id is paired with a lambda rather than a value, so every call reads the
        // preference again after the click.
        val switches = listOf(
            R.id.switch_charge_anim to { FzPref.chargeAnimSwitch },
            R.id.switch_weface to { FzPref.wechhatFaceSwitch },
            R.id.switch_weface_qq to { FzPref.qqFaceSwitch },
            R.id.switch_global_skin to { FzPref.globalFaceSwitch },
            R.id.switch_weface_calling to { FzPref.wechatCallingSwitch },
            R.id.switch_qq_calling to { FzPref.qqCallingSwitch },
        )
        val settings = open()
        // In a fresh run every preference starts false; one click on its own switch must turn
        // exactly that reader true.
        for ((id, stored) in switches) {
            assertFalse(stored())
            settings.findViewById<View>(id).performClick()
            assertTrue(stored())
        }
        settings.binding.btnWeface.performClick()  // the row toggles its switch too
        // After the loop the WeChat skin switch is on, so the row's click turns it back off.
        assertFalse(FzPref.wechhatFaceSwitch)
        // shown as stored when the screen opens again
        val again = open(home)
        // Expected list is true for every switch except the WeChat skin one, compared position by
        // position with isChecked on the newly created screen.
        assertEquals(switches.map { it.first != R.id.switch_weface }, switches.map { again.findViewById<android.widget.CompoundButton>(it.first).isChecked })
        assertEquals(View.GONE, again.binding.autoSwitchWp.visibility)  // nothing reads an auto-change switch
    }

    @Test
    fun aSkinSwitchedOffIsNoLongerShownByQingService() {
        // Grants overlay drawing in the shadow settings before the service is created and
        // connected.
        ShadowSettings.setCanDrawOverlays(true)
        val app = RuntimeEnvironment.getApplication()
        // The WeChat skin path points at a real file with content; the global skin is cleared so
        // the first overlay child is the WeChat layer.
        QingService.targetWechatFaceFile = File(app.filesDir, "wechat.png").apply { writeText("skin") }.path
        QingService.targetGlobalFaceFile = null
        val service = Robolectric.buildService(QingService::class.java).create().get()
        // onServiceConnected is protected on AccessibilityService, so reflection calls it the way
        // the system would once the service is enabled.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        fun wechatShown(): Boolean {
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
                packageName = "com.tencent.mm"
                className = "com.tencent.mm.ui.LauncherUI"
            })
            // Three idle passes also run work posted by work that the event posted.
            repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
            // single() fails if no FaceOverlay, or more than one, is among the shown dialogs.
            val overlay = ShadowDialog.getShownDialogs().filterIsInstance<FaceOverlay>().single()
            return overlay.contentView.getChildAt(0).visibility == View.VISIBLE
        }
        val settings = open()
        // The first click turns the switch on and the second turns it off; each is followed by a
        // fresh WeChat window event before the layer is read.
        settings.binding.switchWeface.performClick()
        assertTrue(wechatShown())
        settings.binding.switchWeface.performClick()
        assertFalse(wechatShown())
    }

    @Test
    fun theAgreementRowsAndOnlineServiceOpenTheirPages() {
        val settings = open()
        // Each row must start WebActivity carrying its page in the "url" extra; the first row's
        // address is a literal, the rest come from AgreementUrls.
        for ((row, url) in listOf(
            settings.binding.btnUser to "http://agreement.example/newdoc/ddbz/301/privacy.html",  // 动动壁纸用户协议
            settings.binding.btnPrivacy to AgreementUrls.privacyExplainUrl,
            settings.binding.btnThirdSdk to AgreementUrls.thirdSdkUrl,
            settings.binding.btnCollectInfo to AgreementUrls.collectionListUrl,
        )) {
            row.performClick()
            // The agreement pages are started from the settings activity, so its shadow is read,
            // not the home tab's.
            val page = shadowOf(settings).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component?.className)
            assertEquals(url, page.getStringExtra("url"))
        }
        // the start stored the online service config (137)
        assertEquals(View.VISIBLE, settings.binding.btnFeedback.visibility)
        // The feedback row opens ExternalWebActivity, not WebActivity.
        settings.binding.btnFeedback.performClick()
        val service = shadowOf(settings).nextStartedActivity
        assertEquals(ExternalWebActivity::class.java.name, service.component?.className)
        // The url must equal the jumpUrl of the onlinePop held by FzApp. Its prefix shows it came
        // from the stub server's response.
        assertEquals(FzApp.instance.onlinePop!!.jumpUrl, service.getStringExtra("url"))
        assertTrue(service.getStringExtra("url")!!.startsWith(home.server.baseUrl()))
    }

    @Test
    fun aGuestSeesTheAppTheIdToCopyAndNoDueDateOrLogout() {
        val settings = open()
        // The header joins the app name and the version name with " v".
        assertEquals("动动壁纸 v1.0", settings.binding.tvNameAndVersion.text)
        // The non-empty check keeps endsWith from passing trivially on an empty id.
        assertTrue(settings.binding.tvId.text.endsWith(FzPref.reportInfoUnionId) && FzPref.reportInfoUnionId.isNotEmpty())
        settings.binding.tvCopy.performClick()
        val clipboard = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy row puts exactly the union id as the clip's first item.
        assertEquals(FzPref.reportInfoUnionId, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, settings.binding.tvVipDate.visibility)
        assertEquals(View.GONE, settings.binding.tvLogout.visibility)
    }

    @Test
    fun aMemberSeesTheDueDate() {
        // Logs in through the avatar with a phone number and installs the payment app so the paid
        // path is reachable.
        val tab = MemberTab.start().apply { logInFromAvatar("13800000017"); installAlipay() }
        home = tab.home
        // Sets the result status the next PayTask call reports back to the app.
        PayTask.nextResultStatus = "9000"
        // Order count before the purchase, so the wait below notices the new order.
        val orders = tab.server.orderIds().size
        tab.view(R.id.cl_open_vip).performClick()
        tab.view(R.id.tv_alipay).performClick()
        StubServerRule.waitUntil { tab.server.orderIds().size > orders }
        // The newest order is the one this purchase created; the server marks it paid.
        assertTrue(tab.server.markPaid(tab.server.orderIds().last()))
        StubServerRule.waitUntil { ShadowToast.getTextOfLatestToast() == "支付成功" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each poll idles the home tab so the refreshed user info is stored; the wait ends once
        // the stored JSON has the member flag.
        StubServerRule.waitUntil { tab.home.idle(); FzPref.userInfo.contains("\"isMember\":true") }

        // The member tab uses iv_settings, not the iv_settings2 icon that open taps.
        tab.view(R.id.iv_settings).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(tab.main).nextStartedActivity).setup().get()
        // Expected due date is now plus 365 days in yyyy-MM-dd. For example, a run on day D
        // expects the date of D + 365 days.
        val due = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        assertEquals("会员到期：$due", settings.binding.tvVipDate.text)
        assertEquals(View.VISIBLE, settings.binding.tvVipDate.visibility)
        assertEquals(View.VISIBLE, settings.binding.tvLogout.visibility)
    }
}
