package com.welsatec.leapwpfun.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** The app's analytics events, sent through the analytics SDK. */
object Mob {

    fun click(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /** The callers always pass false for [flag], whose meaning the code does not show; the event is sent either way. */
    fun click(context: Context, flag: Boolean, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /** A tap on any function of the home tab. */
    fun indexClickFuncStatistics(context: Context) {
        MobclickAgent.onEvent(context, "index_click_func")
    }

    /** Any detail screen opened. */
    fun enterDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "enter_detail")
    }

    /** The detail of a static wallpaper opened. */
    fun staticDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "static_detail")
    }

    /** The detail of a WeChat skin opened. */
    fun wefaceDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "weface_detail")
    }

    /** The detail of a QQ skin opened. */
    fun qqfaceDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "qqface_detail")
    }

    /** The detail of an avatar opened. */
    fun avatarDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "avatar_detail")
    }

    /** The DIY avatar editor opened. */
    fun diyAvatarDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "diy_avatar_detail")
    }

    /** A function of a detail screen (set, download) tapped. */
    fun useFuncStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_func")
    }

    /** A set-as function of a detail screen tapped. */
    fun threeTimesFuncStatistics(context: Context) {
        MobclickAgent.onEvent(context, "three_times_func")
    }

    /** A set-as-wallpaper function tapped. */
    fun useWallpaperStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_wallpaper")
    }

    /** Set as lock screen tapped on a static wallpaper. */
    fun useStaticLockStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_static_lock")
    }

    /** Set as desktop tapped on a static wallpaper. */
    fun useStaticDesktopStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_static_desktop")
    }

    /** Download tapped on a static wallpaper. */
    fun useStaticDownloadStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_static_download")
    }

    /** A live wallpaper detail opened. */
    fun dynamicDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "dynamic_detail")
    }

    /** Set as lock screen tapped on a live wallpaper. */
    fun useDynamicLockStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_dynamic_lock")
    }

    /** Set as desktop tapped on a live wallpaper. */
    fun useDynamicDesktopStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_dynamic_desktop")
    }

    /** Download tapped on a live wallpaper. */
    fun useDynamicDownloadStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_dynamic_download")
    }

    /** The XF link tapped on a live wallpaper. */
    fun useDynamicXFStatistics(context: Context) {
        MobclickAgent.onEvent(context, "use_dynamic_xf")
    }

    /** The detail of a charge show opened. */
    fun chargeDetailStatistics(context: Context) {
        MobclickAgent.onEvent(context, "charge_detail")
    }
}
