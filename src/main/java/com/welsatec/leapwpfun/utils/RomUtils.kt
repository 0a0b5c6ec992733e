package com.welsatec.leapwpfun.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

object RomUtils {

    /** Whether the app may start a screen from the background: always before Android 10, after it only with the overlay permission. */
    fun isBackgroundStartAllowed(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context)
}
