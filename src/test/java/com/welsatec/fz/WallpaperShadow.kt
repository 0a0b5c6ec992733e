package com.welsatec.fz

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Takes the place of Robolectric's ShadowWallpaperManager (robolectric.properties), whose methods
 * name a class that SDK 35 lacks, so that WallpaperManager could not even be loaded: keeps the
 * bitmaps set, by screen (WallpaperManager.FLAG_SYSTEM, FLAG_LOCK), and the live wallpaper that the
 * system's chooser set ([live]); clearing forgets both.
 */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    val bitmaps = HashMap<Int, Bitmap>()

    @Implementation
    protected fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        for (flag in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) {
            if (which and flag != 0) bitmaps[flag] = fullImage
        }
        return bitmaps.size
    }

    /** The live wallpaper service shown, as the system's chooser leaves it (a test, standing in for the user, sets it). */
    var live: ComponentName? = null

    @Implementation
    protected fun getWallpaperInfo(): WallpaperInfo? = live?.let {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE).setComponent(it), PackageManager.GET_META_DATA).single()
        WallpaperInfo(app, service)
    }

    @Implementation
    protected fun clear() {
        bitmaps.clear()
        live = null
    }

    @Implementation
    protected fun clear(which: Int) = clear()
}
