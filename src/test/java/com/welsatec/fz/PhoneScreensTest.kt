package com.welsatec.fz

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ScrollingView
import androidx.viewpager.widget.ViewPager
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.permission.PermissionNotice
import com.welsatec.leapwpfun.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The start followed by touch on a phone of 360 by 740 dp, drawn with native graphics: each screen shows every
 * control and text it holds with a size, on the screen (or in a list or page that scrolls), and a touch at a
 * control's centre reaches that control.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class PhoneScreensTest {

    @Test
    fun fromTheStartEachTabAndTheScreensItOpensFitAndAnswerATouch() {
        StubServerRule.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StubServerRule.waitUntil { splash.supportFragmentManager.findFragmentByTag("permissionNotice") != null }
        val notice = splash.supportFragmentManager.findFragmentByTag("permissionNotice") as PermissionNotice
        fits(notice.requireDialog().window!!.decorView)
        touch(notice.binding.btnAerr)
        val main = started(splash) as MainActivity
        StubServerRule.waitUntil { ((shown(main.window.decorView, R.id.rv) as ViewGroup?)?.childCount ?: 0) > 1 }
        fits(main.window.decorView)

        touch(main.findViewById(R.id.tvSearch))
        fits(started(main).window.decorView)
        touch(main.findViewById(R.id.iv_settings2))
        fits(started(main).window.decorView)
        touch((shown(main.window.decorView, R.id.rv) as ViewGroup).getChildAt(1))
        fits(started(main).window.decorView)

        for (i in 1 until main.tabs.size) {
            touch(main.binding.rvTab.getChildAt(i))
            StubServerRule.waitUntil { main.supportFragmentManager.findFragmentByTag(main.tabs[i].name)?.view?.isShown == true }
            idle()
            fits(main.window.decorView)
        }
        touch(main.findViewById(R.id.tv_nickname))
        fits(started(main).window.decorView)
    }

    /** The screen [from] started by the last touch, shown. */
    private fun started(from: Activity): Activity {
        StubServerRule.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle()
        return next
    }

    /** A touch at the centre of [view] (on a screen [fits] has checked), a second after the last; it must land on [view]. */
    private fun touch(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertEquals("the touch at ${name(view)}'s centre", name(view), hit(view.rootView, x.toInt(), y.toInt())?.let(::name))
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Every shown control or text under [view] has a size, and lies on the window unless it sits in something that scrolls. */
    private fun fits(view: View, window: View = view.rootView, scrolls: Boolean = false) {
        if (!view.isShown) return
        if (view.isClickable || (view is TextView && view.text.isNotBlank()) || (view is ImageView && view.drawable != null)) {
            assertTrue("${name(view)} is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
            val box = Rect().also { view.getGlobalVisibleRect(it) }
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${name(view)} at ${at[0]},${at[1]} lies off the window", scrolls ||
                at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height && !box.isEmpty)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) fits(view.getChildAt(i), window,
            scrolls || view is ScrollingView || view is ScrollView || view is HorizontalScrollView || view is ViewPager || view is AbsListView)
    }

    private fun shown(view: View, id: Int): View? = if (view.id == id && view.isShown) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shown(group.getChildAt(it), id) } }

    /** The view a touch at x, y of [view] goes to: the topmost clickable one under it. */
    private fun hit(view: View, x: Int, y: Int): View? {
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) {
            val child = view.getChildAt(i)
            val box = Rect().also { child.getHitRect(it) }
            if (child.visibility == View.VISIBLE && box.contains(x + view.scrollX, y + view.scrollY))
                hit(child, x + view.scrollX - child.left, y + view.scrollY - child.top)?.let { return it }
        }
        return view.takeIf { it.isClickable }
    }

    private fun name(view: View): String =
        (if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName) +
            ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: "")
}
