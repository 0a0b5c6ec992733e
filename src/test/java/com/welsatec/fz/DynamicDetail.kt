package com.welsatec.fz

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live wallpaper detail as a tap in the home live grid (the 炫酷 tab, category c202) opens it, for a guest unless a test logs in. */
class DynamicDetail private constructor(home: HomeTab, intent: Intent) : Detail<DynamicDetailActivity>(home, DynamicDetailActivity::class.java, intent) {
    override val items: List<SourceListResult> get() = activity.videoAdapter!!.data
    override val rv get() = activity.binding.rv
    val current: SourceListResult get() = items[activity.currItemPosition]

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
            return DynamicDetail(home, home.tapItem(home.grid(home.live, "c202"), 2, which)).also { it.loaded() }
        }

        /** The system's live wallpaper chooser (a component the device would have). */
        val CHOOSER = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
    }
}
