/*
 * Checks the shell button on a live wallpaper detail page. The test opens the detail with an item
 * matching useAccess == 1 and waits until the start has stored perimeterPop. It then taps icShell
 * on the first page and builds whatever activity that tap started. The started screen must be
 * ShellActivity, titled 周边定制 and loading the perimeter page from the stub server.
 */
package com.welsatec.fz

import android.app.Activity
import android.os.Looper
import android.view.View
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ui.main.ShellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The peripheral (shell) button of the live wallpaper detail opens the page of the start's perimeter pop. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    private lateinit var detail: DynamicDetail

    @After
    fun close() {
        // Skips closing when the test failed before opening a detail.
        if (::detail.isInitialized) detail.close()
    }

    @Test
    fun theShellButtonOpensThePerimeterPage() {
        detail = DynamicDetail.open { it.useAccess == 1 }
        // perimeterPop is filled asynchronously by the start's request; the button needs it to
        // know where to go.
        StubServerRule.waitUntil { FzApp.instance.perimeterPop != null }
        // One second of virtual time lets posted UI work settle before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        detail.page(0).findViewById<View>(R.id.icShell).performClick()
        val intent = shadowOf(detail.activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val shell = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as ShellActivity
        assertEquals("周边定制", shell.binding.titleText.text)
        // The loaded URL must be the stub server's base URL plus page/perimeter.html.
        assertEquals(detail.server.baseUrl() + "page/perimeter.html", shadowOf(shell.binding.webView).lastLoadedUrl)
    }
}
