package com.welsatec.leapwpfun.utils.wallpaper

import android.app.WallpaperManager
import android.content.Context

object LiveWallpaperView {

    /** Whether the live wallpaper shown is this app's. */
    fun isLiveWallpaperRunning(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName
}
