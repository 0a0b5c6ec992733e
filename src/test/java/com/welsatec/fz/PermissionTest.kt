/*
 * Opens PermissionActivity with a serviceType extra and checks which of its six permission rows
 * show, what each row opens, and the result code its OK button returns. Most grants are made
 * outside the screen, through Robolectric's overlay setting, the secure accessibility list and the
 * WallpaperShadow live wallpaper. That is why each result() call opens a fresh screen, which has
 * to read the current state for itself.
 */
package com.welsatec.fz

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.welsatec.leapwpfun.config.PermissionPref
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings

/** The permission screen: which permissions each service type needs, their state, and its result. */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private fun open(serviceType: Int): PermissionActivity {
        // serviceType chooses which rows the screen shows; the tests here cover 3 and 2.
        val intent = Intent(RuntimeEnvironment.getApplication(), PermissionActivity::class.java).putExtra("serviceType", serviceType)
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the visible rows in this fixed order, so the expected lists have to follow the same
     * order.
     */
    private fun shown(screen: Activity) = listOf(R.id.layoutAccessibility, R.id.layoutFloat, R.id.layoutLock, R.id.layoutBackground, R.id.layoutAlive, R.id.layoutPower)
        .filter { screen.findViewById<View>(it).visibility == View.VISIBLE }

    /** Taps OK on a fresh screen for [serviceType] and returns its result. */
    private fun result(serviceType: Int): Int {
        // A new screen each time, so the result reflects the state granted so far rather than what
        // one screen remembers.
        val screen = open(serviceType)
        screen.findViewById<View>(R.id.btnOk).performClick()
        // OK has to finish the screen whichever result it gives.
        assertTrue(screen.isFinishing)
        return shadowOf(screen).resultCode
    }

    @Test
    fun skinsAndCallShowsNeedTheAccessibilityServiceAndTheOverlay() {
        assertEquals(listOf(R.id.layoutAccessibility, R.id.layoutFloat), shown(open(3)))
        // With neither granted it cancels, with the overlay alone it still cancels, and OK comes
        // only once QingService is enabled as well.
        assertEquals(Activity.RESULT_CANCELED, result(3))
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(Activity.RESULT_CANCELED, result(3))
        enableQingService()
        assertEquals(Activity.RESULT_OK, result(3))
        // Passing also leaves PermissionPref.floatingStatus set.
        assertTrue(PermissionPref.floatingStatus)
    }

    @Test
    fun theChargeShowNeedsTheOverlayTheLockScreenBackgroundStartsAndTheLiveWallpaper() {
        val screen = open(2)
        assertEquals(listOf(R.id.layoutFloat, R.id.layoutLock, R.id.layoutBackground, R.id.layoutAlive), shown(screen))
        ShadowSettings.setCanDrawOverlays(true)
        // With the overlay only, type 2 still cancels.
        assertEquals(Activity.RESULT_CANCELED, result(2))
        // the lock-screen permission cannot be read: opening its page counts as granting it
        screen.findViewById<View>(R.id.layoutLock).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertTrue(PermissionPref.lockStatus)
        assertEquals(Activity.RESULT_CANCELED, result(2))
        // the app's live wallpaper, as the system's chooser sets it
        Shadow.extract<WallpaperShadow>(WallpaperManager.getInstance(screen)).live = ComponentName(screen, VideoWallpaperService::class.java)
        // Once the app's own service is the live wallpaper, the result turns OK.
        assertEquals(Activity.RESULT_OK, result(2))
    }

    @Test
    fun aRowOpensItsSettingsPageAndShowsItsStateOnReturn() {
        // A controller is used instead of result() so the same screen stays alive and pause and
        // resume can mimic coming back from a settings page.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PermissionActivity::class.java).putExtra("serviceType", 3)).setup()
        val screen = controller.get()
        val state = screen.findViewById<TextView>(R.id.tv_open_accessibility)
        assertEquals("去开启", state.text)
        screen.findViewById<View>(R.id.layoutAccessibility).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        screen.findViewById<View>(R.id.layoutFloat).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).nextStartedActivity.action)

        enableQingService()
        controller.pause().resume()
        assertEquals("已开启", state.text)
        // The overlay is never granted in this test, so its row still reads 去开启 while the
        // accessibility row reads 已开启.
        assertEquals("去开启", screen.findViewById<TextView>(R.id.tv_open_floating).text)
    }

    companion object {
        /** The user turns QingService on in the accessibility settings. */
        fun enableQingService() {
            val app = RuntimeEnvironment.getApplication()
            // Writes the flattened ComponentName as the whole ENABLED_ACCESSIBILITY_SERVICES
            // value, so any list set before is replaced by this one service.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                ComponentName(app, QingService::class.java).flattenToString())
        }
    }
}
