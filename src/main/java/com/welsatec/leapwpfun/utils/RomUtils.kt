package com.welsatec.leapwpfun.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings

object RomUtils {

    /** Whether the app may start a screen from the background: always before Android 10, after it only with the overlay permission. */
    fun isBackgroundStartAllowed(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context)
}

/** Registers [receiver] for [filter], not exported to other apps (the flag Android 13 asks for). */
fun Context.registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    else registerReceiver(receiver, filter)
}
