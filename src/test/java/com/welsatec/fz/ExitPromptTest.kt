/*
 * Checks back on the main screen: it shows the dont_go DontGoDialog instead of finishing, and the
 * dialog's ad container fills from the stub server. Three buttons are tried on fresh prompts. One
 * switches to the member tab and removes the dialog, dismiss keeps the app open, and leave
 * finishes MainActivity.
 */
package com.welsatec.fz

import android.view.View
import android.widget.FrameLayout
import com.welsatec.fz.ui.dialog.DontGoDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back on the main screen: the exit prompt with its quit ad; stay follows the retention pop, leave closes the app. */
@RunWith(RobolectricTestRunner::class)
class ExitPromptTest {

    private lateinit var home: HomeTab

    @After
    fun close() {
        if (::home.isInitialized) home.close()
    }

    /**
     * Each call presses back and returns the newly shown prompt; the cast fails if back added no
     * dont_go dialog.
     */
    private fun back(): DontGoDialog {
        home.main.onBackPressed()
        home.idle()
        return home.main.supportFragmentManager.findFragmentByTag("dont_go") as DontGoDialog
    }

    private fun DontGoDialog.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        home.idle()
    }

    @Test
    fun backAsksFirstStayFollowsTheRetentionPopAndLeaveCloses() {
        home = HomeTab.start()
        val prompt = back()
        assertFalse(home.main.isFinishing)
        // The wait passes once the ad has added at least one view.
        StubServerRule.waitUntil { prompt.requireView().findViewById<FrameLayout>(R.id.ad_container).childCount > 0 }

        prompt.tap(R.id.tv_go_weface)
        assertFalse(home.main.isFinishing)
        assertEquals("tab_member_main", home.main.tabs[home.main.currentTab].name)  // the 228 pop's "MainActivity?=tab_member_main"
        assertNull(home.main.supportFragmentManager.findFragmentByTag("dont_go"))

        back().tap(R.id.img_dismiss)
        assertFalse(home.main.isFinishing)

        back().tap(R.id.tv_leave)
        assertTrue(home.main.isFinishing)
    }
}
