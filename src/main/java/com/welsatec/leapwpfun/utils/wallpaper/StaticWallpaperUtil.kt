package com.welsatec.leapwpfun.utils.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory

object StaticWallpaperUtil {

    /**
     * Sets the picture at [path] as the wallpaper of [which]: WallpaperManager.FLAG_SYSTEM the
     * desktop, FLAG_LOCK the lock screen. A file that is no picture sets nothing.
     */
    fun setWallpaper(context: Context, path: String, which: Int) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which)
    }
}
