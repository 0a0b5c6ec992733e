package com.welsatec.leapwpfun.config

import android.content.Context
import android.content.SharedPreferences
import com.welsatec.leapwpfun.FzApp

/** Which permissions the permission screen saw granted: showing over other apps, showing on the lock screen. */
object PermissionPref {
    private val sp: SharedPreferences
        get() = FzApp.instance.getSharedPreferences("permission_pref", Context.MODE_PRIVATE)

    var floatingStatus: Boolean
        get() = sp.getBoolean("floatingStatus", false)
        set(value) = sp.edit().putBoolean("floatingStatus", value).apply()

    var lockStatus: Boolean
        get() = sp.getBoolean("lockStatus", false)
        set(value) = sp.edit().putBoolean("lockStatus", value).apply()
}
