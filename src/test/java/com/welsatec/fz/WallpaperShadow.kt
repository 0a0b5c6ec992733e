package com.welsatec.fz

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Takes the place of Robolectric's ShadowWallpaperManager (robolectric.properties), whose methods
 * name a class that SDK 35 lacks, so that WallpaperManager could not even be loaded: keeps the
 * bitmaps set, by screen (WallpaperManager.FLAG_SYSTEM, FLAG_LOCK); no live wallpaper runs, and clearing
 * forgets the bitmaps.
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

    @Implementation
    protected fun getWallpaperInfo(): WallpaperInfo? = null

    @Implementation
    protected fun clear() = bitmaps.clear()

    @Implementation
    protected fun clear(which: Int) = bitmaps.clear()
}
