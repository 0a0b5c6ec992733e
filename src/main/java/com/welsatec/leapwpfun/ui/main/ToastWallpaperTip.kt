/*
 * Shows the success toast after a wallpaper has been set, for lock-screen and desktop types only.
 */
package com.welsatec.leapwpfun.ui.main

import android.util.Log

import com.welsatec.leapwpfun.utils.showCustomToast

import kotlinx.coroutines.delay

suspend fun PicDetailActivity.toastWallpaperTip(type: Int) {
    // Suspends for 100 ms without blocking the thread.
    delay(100)
    // Any other type, such as WALLPAPER_FLAG_WECHAT, matches no branch, so no toast is shown.
    when (type) {
        WALLPAPER_FLAG_LOCK -> {
            Log.d(TAG, "锁屏壁纸设置成功: ")
            showCustomToast("设置成功")
        }

        WALLPAPER_FLAG_SYSTEM -> {
            Log.d(TAG, "桌面壁纸设置成功: ")
            showCustomToast("设置成功")
        }

    }
}
