package com.welsatec.fz.config

import android.content.Context
import android.content.SharedPreferences
import com.welsatec.leapwpfun.FzApp

/**
 * What the start records once per install: privacy consent, the phone-state request, the daily-active
 * sampling, and the start events it has passed.
 */
object AppEnterConfig {
    private val sp: SharedPreferences
        get() = FzApp.instance.getSharedPreferences("fz_app_enter", Context.MODE_PRIVATE)

    /** Push is started only once the user has agreed to the privacy notice. */
    val isPushEnabled: Boolean
        get() = isPrivacyAgreed()

    fun isPrivacyAgreed() = sp.getBoolean("privacyAgreed", false)
    fun setPrivacyAgreed(value: Boolean) = sp.edit().putBoolean("privacyAgreed", value).apply()

    fun isPermissionRequested() = sp.getBoolean("permissionRequested", false)
    fun setPermissionRequested(value: Boolean) = sp.edit().putBoolean("permissionRequested", value).apply()

    /** -1 until the daily-active percent has been fetched. */
    fun getRandomPercent() = sp.getFloat("randomPercent", -1f)
    fun setRandomPercent(value: Float) = sp.edit().putFloat("randomPercent", value).apply()

    fun setRightNowReport(value: Boolean) = sp.edit().putBoolean("rightNowReport", value).apply()

    fun recordEvent(event: String) = sp.edit().putBoolean("event_$event", true).apply()

    fun recordUnionIdEvent(event: String) = recordEvent("unionId_$event")
}
