/*
 * Drives SplashActivity under Robolectric against the stub server through the app's start chain.
 * Each test builds a fresh splash with launch. notice pumps the main looper until the permission
 * notice shows or the splash finishes. mainStartedBy waits for a started activity and checks that
 * it is MainActivity. A second launch in the same test sees the FzPref and AppEnterConfig state
 * left by the first, and the second-launch and expired-token tests depend on that.
 */
package com.welsatec.fz

import android.text.Spanned
import android.text.style.ClickableSpan
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.permission.PermissionNotice
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.main.MainActivity
import com.welsatec.leapwpfun.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: privacy notice, switches, splash ad, configs, uid, guest login, user info, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Reading server before building the activity starts the stub once per JVM and gives a new
     * Application its own random ANDROID_ID, so the splash's calls reach the stub as a fresh
     * device.
     */
    private fun launch(): SplashActivity {
        StubServerRule.server
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun notice(splash: SplashActivity): PermissionNotice? {
        // The wait ends on either outcome, so a splash that finishes without the notice yields
        // null instead of a timeout; callers that expect the notice dereference it with !!.
        StubServerRule.waitUntil { splash.isFinishing || splash.supportFragmentManager.findFragmentByTag("permissionNotice") != null }
        return splash.supportFragmentManager.findFragmentByTag("permissionNotice") as PermissionNotice?
    }

    private fun mainStartedBy(splash: SplashActivity): Boolean {
        // peek leaves the intent queued; the next line consumes it, so a second call for the same
        // splash would wait for another start.
        StubServerRule.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.component?.className == MainActivity::class.java.name
    }

    @Test
    fun firstLaunchWithAgreeReachesMainAsGuest() {
        val splash = launch()
        // btnAerr is the agree button; the asserts below check that each later stage left its
        // mark: the privacy flag, the union id, the guest token and the stored user info.
        notice(splash)!!.binding.btnAerr.performClick()

        assertTrue(mainStartedBy(splash))
        assertTrue(AppEnterConfig.isPrivacyAgreed())
        assertTrue(FzPref.reportInfoUnionId.isNotEmpty())
        assertTrue(FzPref.token.isNotEmpty())
        assertTrue(FzPref.userInfo.contains("userType"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreementLinkOpensItsPageFromTheServer() {
        val splash = launch()
        val text = notice(splash)!!.binding.tvNotice.text as Spanned
        // The first ClickableSpan in the notice text gets its onClick called directly, as a tap on
        // the link would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(splash.window.decorView)

        val web = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        // The page address must begin with the stub server's base URL, so the link target came
        // from the server.
        assertTrue(web.getStringExtra("url")!!.startsWith(StubServerRule.server.baseUrl()))
    }

    @Test
    fun disagreeFinishes() {
        val splash = launch()
        notice(splash)!!.binding.btnRefuse.performClick()

        StubServerRule.waitUntil { splash.isFinishing }
        // Neither MainActivity nor any other screen was started.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        assertTrue(!AppEnterConfig.isPrivacyAgreed())
    }

    @Test
    fun secondLaunchSkipsTheNotice() {
        val first = launch()
        notice(first)!!.binding.btnAerr.performClick()
        assertTrue(mainStartedBy(first))
        // Kept so the second launch can be shown to reuse the same guest token.
        val token = FzPref.token

        val second = launch()
        assertTrue(mainStartedBy(second))
        assertNull(second.supportFragmentManager.findFragmentByTag("permissionNotice"))
        assertEquals(token, FzPref.token)
    }

    @Test
    fun anExpiredTokenIsReplacedByANewGuestLogin() {
        val first = launch()
        notice(first)!!.binding.btnAerr.performClick()
        assertTrue(mainStartedBy(first))
        // The stub server never issued this value, so the next start has to log in as a guest
        // again.
        FzPref.token = "expired"

        val second = launch()
        // The isNotEmpty check keeps a cleared token from counting as the new one.
        StubServerRule.waitUntil { FzPref.token != "expired" && FzPref.token.isNotEmpty() }
        assertTrue(mainStartedBy(second))
    }
}
