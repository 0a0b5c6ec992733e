/*
 * Keeps report flags and a report date in a private SharedPreferences file, one key per property.
 * Each getter reads straight from the file and returns its default when the key is missing. Each
 * setter writes with apply(), which updates the in-memory values at once and saves to disk in the
 * background. The file is opened lazily on first use through FzApp.instance, so no property may be
 * touched before that instance exists.
 */
package com.welsatec.leapwpfun.config

import android.content.Context
import android.content.SharedPreferences
import com.welsatec.leapwpfun.FzApp

object ReportPref {
    /**
     * Renaming this points every property at a different file, so all stored flags would read as
     * defaults.
     */
    private const val SP_NAME = "fz_cloudwp_report_sp"
    private val sp: SharedPreferences by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The !! holds because a non-null default is passed and the setter only stores non-null
     * strings.
     */
    var reportDate: String
        get() = sp.getString("reportDate", "")!!
        set(value) = sp.edit().putString("reportDate", value).apply()

    var reportApp: Boolean
        get() = sp.getBoolean("reportApp", false)
        set(value) = sp.edit().putBoolean("reportApp", value).apply()

    var reportMain: Boolean
        get() = sp.getBoolean("reportMain", false)
        set(value) = sp.edit().putBoolean("reportMain", value).apply()

    var reportDtDetail: Boolean
        get() = sp.getBoolean("reportDtDetail", false)
        set(value) = sp.edit().putBoolean("reportDtDetail", value).apply()

    var reportJtDetail: Boolean
        get() = sp.getBoolean("reportJtDetail", false)
        set(value) = sp.edit().putBoolean("reportJtDetail", value).apply()

    /**
     * The stored key is reportUseAnyFunc, not the property name. Keep the string unchanged, or
     * existing values are no longer read.
     */
    var reportAnyFunc: Boolean
        get() = sp.getBoolean("reportUseAnyFunc", false)
        set(value) = sp.edit().putBoolean("reportUseAnyFunc", value).apply()

    var reportDtLockFunc: Boolean
        get() = sp.getBoolean("reportDtLockFunc", false)
        set(value) = sp.edit().putBoolean("reportDtLockFunc", value).apply()

    var reportDtDesktopFunc: Boolean
        get() = sp.getBoolean("reportDtDesktopFunc", false)
        set(value) = sp.edit().putBoolean("reportDtDesktopFunc", value).apply()

    var reportJtLockFunc: Boolean
        get() = sp.getBoolean("reportJtLockFunc", false)
        set(value) = sp.edit().putBoolean("reportJtLockFunc", value).apply()

    var reportJtDesktopFunc: Boolean
        get() = sp.getBoolean("reportJtDesktopFunc", false)
        set(value) = sp.edit().putBoolean("reportJtDesktopFunc", value).apply()

    var reportDtUnlockFunc: Boolean
        get() = sp.getBoolean("reportDtUnlockFunc", false)
        set(value) = sp.edit().putBoolean("reportDtUnlockFunc", value).apply()

    var reportJtUnlockFunc: Boolean
        get() = sp.getBoolean("reportJtUnlockFunc", false)
        set(value) = sp.edit().putBoolean("reportJtUnlockFunc", value).apply()

}
