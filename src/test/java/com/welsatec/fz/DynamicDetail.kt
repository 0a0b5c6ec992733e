package com.welsatec.fz

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The live wallpaper detail as a tap in the home live grid (the 炫酷 tab, category c202) opens it, for a guest unless a test logs in. */
class DynamicDetail private constructor(val home: HomeTab, private val controller: ActivityController<DynamicDetailActivity>) {
    val activity: DynamicDetailActivity = controller.get()

    /** The item tapped in the grid. */
    val tapped = activity.intent.getSerializableExtra("result") as SourceListResult
    val server get() = StubServerRule.server

    val items: List<SourceListResult> get() = activity.videoAdapter!!.data
    val current: SourceListResult get() = items[activity.currItemPosition]

    fun idle() = home.idle()

    /** A tap on a view of the screen, a second after the last (taps closer together count once). */
    fun tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The dialog of this tag, once it is shown. */
    fun <T : Fragment> dialog(tag: String): T {
        StubServerRule.waitUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    fun close() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        home.close()
    }

    companion object {
        /**
         * Opens the detail of the first item of the home live grid that [which] accepts, storage
         * permission granted and the system's live wallpaper chooser installed, after [before] (e.g. a
         * login) and the app's start, the guide taken as seen.
         */
        fun open(before: () -> Unit = {}, which: (SourceListResult) -> Boolean): DynamicDetail {
            StubServerRule.server
            before()
            val home = HomeTab.start()
            FzPref.dtIsShowGuide = true
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            shadowOf(app.packageManager).addActivityIfNotPresent(CHOOSER)
            shadowOf(app.packageManager).addIntentFilterForActivity(CHOOSER, IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
            val grid = home.grid(home.live, "c202")
            StubServerRule.waitUntil { home.items(grid).size > 1 }
            home.idle()
            val position = home.items(grid).indexOfFirst { !it.isSpecial && it.wallType == 2 && which(it) }
            grid.scrollToPosition(position)
            home.idle()
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val intent: Intent = shadowOf(home.main).nextStartedActivity
            val detail = DynamicDetail(home, Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup())
            StubServerRule.waitUntil { detail.items.size > 1 }
            detail.idle()
            return detail
        }

        /** The system's live wallpaper chooser (a component the device would have). */
        val CHOOSER = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
    }
}
