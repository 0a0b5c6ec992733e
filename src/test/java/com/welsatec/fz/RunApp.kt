/*
 * Walks the app from SplashActivity, through its privacy notice, to whatever activity the splash
 * starts next, with the stub server as backend. For each screen it prints the visible views that
 * carry an id or text, and saves a drawn PNG. run() drives the flow with waits on the splash's
 * fragment manager and shadow. show() lays out a root view at a fixed pixel size and draws it, and
 * print() walks the view tree recursively.
 */
package com.welsatec.fz

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.permission.PermissionNotice
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's run: starts the backend stand-in and the program from SplashActivity, as a first launch,
 * through to the main screen, printing what each screen shows and saving a PNG of it in target/screens.
 * Not one of the tests: run it with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class RunApp {

    @Test
    fun run() {
        println("backend stand-in: ${StubServerRule.server.baseUrl()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The notice is shown as a dialog fragment tagged permissionNotice, so the run waits for
        // that tag before drawing the dialog's window.
        StubServerRule.waitUntil { splash.supportFragmentManager.findFragmentByTag("permissionNotice") != null }
        val notice = splash.supportFragmentManager.findFragmentByTag("permissionNotice") as PermissionNotice
        show("SplashActivity + privacy notice", notice.requireDialog().window!!.decorView)
        println("-> tap 同意")
        notice.binding.btnAerr.performClick()

        StubServerRule.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // The activity the splash starts after consent is built from its class name, so the run
        // does not depend on which activity that is.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Each poll sleeps 100 ms, and false || isLaidOut then reduces to whether the decor view
        // has been laid out, within the 3000 passed as the limit.
        StubServerRule.waitUntil(3000) { false.also { Thread.sleep(100) } || main.window.decorView.isLaidOut }
        show(main.javaClass.simpleName, main.window.decorView)
    }

    private fun show(name: String, root: View) {
        println("== $name")
        print(root, "  ")
        // 1080 by 1920 pixels matches the configured 360dp by 640dp at xxhdpi, which scales by 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Only the first word of name is kept: "SplashActivity + privacy notice" becomes
        // SplashActivity.png, in a screens folder beside the classes directory.
        val file = File(System.getProperty("classes.dir"), "../screens/${name.substringBefore(' ')}.png").canonicalFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: $file")
    }

    private fun print(view: View, indent: String) {
        // Invisible and gone views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return
        // runCatching turns an id that has no resource entry name into null instead of an
        // exception.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.replace("\n", " / ")
        // A view is printed only when it has an id or text, but its children are still walked, two
        // spaces deeper.
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { ": $it" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
