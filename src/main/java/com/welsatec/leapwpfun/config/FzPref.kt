package com.welsatec.leapwpfun.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.http.bean.DeviceParamDto

/**
 * The app's settings and session, kept in private SharedPreferences. A value never written reads as
 * "" (strings), 0 (numbers) or false.
 */
object FzPref {
    private const val SP_NAME = "fz_pref"
    private val sp: SharedPreferences
        get() = FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** Access token of the logged-in (or guest) user, sent with every request. */
    var token: String
        get() = sp.getString("token", "")!!
        set(value) = sp.edit().putString("token", value).apply()

    /** The device's unionId from the uid step; the user id of reports and payments. */
    var reportInfoUnionId: String
        get() = sp.getString("unionId", "")!!
        set(value) = sp.edit().putString("unionId", value).apply()

    /** JSON of the last UserInfoResult. */
    var userInfo: String
        get() = sp.getString("userInfo", "")!!
        set(value) = sp.edit().putString("userInfo", value).apply()

    fun getYearMonthDay(): String = sp.getString("yearMonthDay", "")!!
    fun saveYearMonthDay(value: String) = sp.edit().putString("yearMonthDay", value).apply()

    fun getDeviceParam(): DeviceParamDto? =
        sp.getString("deviceParam", null)?.let { Gson().fromJson(it, DeviceParamDto::class.java) }
    fun saveDeviceParam(param: DeviceParamDto) = sp.edit().putString("deviceParam", Gson().toJson(param)).apply()

    fun isDeviceReported() = sp.getBoolean("deviceReported", false)
    fun saveDeviceReported(value: Boolean) = sp.edit().putBoolean("deviceReported", value).apply()

    /** Ids of the newbie guide wallpapers, as the config gives them. */
    fun saveNewbieWallpaperConfig(value: String) = sp.edit().putString("newbieWallpaperConfig", value).apply()

    /** Reward videos to watch to unlock one item. */
    fun saveRewardCount(count: Int) = sp.edit().putInt("rewardCount", count).apply()

    var hasPendingOrder: Boolean
        get() = sp.getBoolean("hasPendingOrder", false)
        set(value) = sp.edit().putBoolean("hasPendingOrder", value).apply()

    var lastPayType: String
        get() = sp.getString("lastPayType", "")!!
        set(value) = sp.edit().putString("lastPayType", value).apply()

    /** The user gave up the coupon of membership for reward videos. */
    var videoMemberCancelled: Boolean
        get() = sp.getBoolean("videoMemberCancelled", false)
        set(value) = sp.edit().putBoolean("videoMemberCancelled", value).apply()

    /** Ad mode: every detail entry shows the interstitial. */
    var isAdMode: Boolean
        get() = sp.getBoolean("isAdMode", false)
        set(value) = sp.edit().putBoolean("isAdMode", value).apply()

    var enterDetailDate: String
        get() = sp.getString("enterDetailDate", "")!!
        set(value) = sp.edit().putString("enterDetailDate", value).apply()

    var enterDetailPageCount: Int
        get() = sp.getInt("enterDetailPageCount", 0)
        set(value) = sp.edit().putInt("enterDetailPageCount", value).apply()

    var enterDetailAdCount: Int
        get() = sp.getInt("enterDetailAdCount", 0)
        set(value) = sp.edit().putInt("enterDetailAdCount", value).apply()

    /** An Int kept under a key of the caller's (e.g. "static_<categoryId>_first"), [default] when none. */
    fun getValueByKey(key: String, default: Int): Int = sp.getInt(key, default)

    fun saveValueByKey(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /** JSON of the static wallpaper categories, as last loaded. */
    var categories: String
        get() = sp.getString("categories", "")!!
        set(value) = sp.edit().putString("categories", value).apply()

    /** JSON of the live wallpaper categories, as last loaded. */
    var videoCategories: String
        get() = sp.getString("videoCategories", "")!!
        set(value) = sp.edit().putString("videoCategories", value).apply()

    /** Pay channel ("ALIPAY" or "WECHAT") of the member order left unpaid, which pay-again reuses; "" when none. */
    var unpaidType: String
        get() = sp.getString("unpaidType", "")!!
        set(value) = sp.edit().putString("unpaidType", value).apply()
    /** Whether the chosen skin is laid over WeChat, QQ, every app; and the call show over WeChat and QQ calls. */
    var wechhatFaceSwitch: Boolean
        get() = sp.getBoolean("wechhatFaceSwitch", false)
        set(value) = sp.edit().putBoolean("wechhatFaceSwitch", value).apply()

    var qqFaceSwitch: Boolean
        get() = sp.getBoolean("qqFaceSwitch", false)
        set(value) = sp.edit().putBoolean("qqFaceSwitch", value).apply()

    var globalFaceSwitch: Boolean
        get() = sp.getBoolean("globalFaceSwitch", false)
        set(value) = sp.edit().putBoolean("globalFaceSwitch", value).apply()

    var wechatCallingSwitch: Boolean
        get() = sp.getBoolean("wechatCallingSwitch", false)
        set(value) = sp.edit().putBoolean("wechatCallingSwitch", value).apply()

    var qqCallingSwitch: Boolean
        get() = sp.getBoolean("qqCallingSwitch", false)
        set(value) = sp.edit().putBoolean("qqCallingSwitch", value).apply()

    /** Opacity of the WeChat, QQ and global skins (0..0.9); 0.45, the middle of FaceAlphaActivity's bar, until one is set. */
    var wechatAlpha: Float
        get() = sp.getFloat("wechatAlpha", 0.45f)
        set(value) = sp.edit().putFloat("wechatAlpha", value).apply()

    var qqAlpha: Float
        get() = sp.getFloat("qqAlpha", 0.45f)
        set(value) = sp.edit().putFloat("qqAlpha", value).apply()

    var globalAlpha: Float
        get() = sp.getFloat("globalAlpha", 0.45f)
        set(value) = sp.edit().putFloat("globalAlpha", value).apply()
    /** A String kept under a key of the caller's (e.g. the local path of a downloaded original, keyed by its URL), "" when none. */
    fun getValueByKey(key: String?): String = sp.getString(key, "")!!

    fun saveValueByKey(key: String, value: String) = sp.edit().putString(key, value).apply()

    /** The day (yyyyMMdd) the daily free static wallpaper flag below belongs to. */
    var useJtWallpaperDate: String
        get() = sp.getString("useJtWallpaperDate", "")!!
        set(value) = sp.edit().putString("useJtWallpaperDate", value).apply()

    var useJtWallpaper: Boolean
        get() = sp.getBoolean("useJtWallpaper", false)
        set(value) = sp.edit().putBoolean("useJtWallpaper", value).apply()

    /** The day (yyyyMMdd) the daily function flags below belong to. */
    var isUseWallpaperDate: String
        get() = sp.getString("isUseWallpaperDate", "")!!
        set(value) = sp.edit().putString("isUseWallpaperDate", value).apply()

    /** A wallpaper function (set or download) was used today. */
    var useWallpaperFunc: Boolean
        get() = sp.getBoolean("useWallpaperFunc", false)
        set(value) = sp.edit().putBoolean("useWallpaperFunc", value).apply()

    var showExitQpsp: Boolean
        get() = sp.getBoolean("showExitQpsp", false)
        set(value) = sp.edit().putBoolean("showExitQpsp", value).apply()

    var exitCpCount: Int
        get() = sp.getInt("exitCpCount", 0)
        set(value) = sp.edit().putInt("exitCpCount", value).apply()

    /** The unlock interstitial of the picture detail: the day and how often it showed that day. */
    var showUnlockCpDate: String
        get() = sp.getString("showUnlockCpDate", "")!!
        set(value) = sp.edit().putString("showUnlockCpDate", value).apply()

    var showUnlockCpCount: Int
        get() = sp.getInt("showUnlockCpCount", 0)
        set(value) = sp.edit().putInt("showUnlockCpCount", value).apply()

    /** The picture detail's guide was shown. */
    var jtIsShowGuide: Boolean
        get() = sp.getBoolean("jtIsShowGuide", false)
        set(value) = sp.edit().putBoolean("jtIsShowGuide", value).apply()

    /** The page of a category the picture detail loads first, drawn at random on the previous visit. */
    fun getCacheCategoryDetailPage(categoryId: String): Int = sp.getInt("detailPage_$categoryId", 1)

    fun setCacheCategoryDetailPage(categoryId: String, page: Int) = sp.edit().putInt("detailPage_$categoryId", page).apply()

    /** Reward videos to watch to unlock one item (the count that [saveRewardCount] keeps). */
    val unlockVideoCount: Int
        get() = sp.getInt("rewardCount", 0)

    /** Which of the two reward video slots the next unlock uses. */
    var rewardCodeToggle: Boolean
        get() = sp.getBoolean("rewardCodeToggle", false)
        set(value) = sp.edit().putBoolean("rewardCodeToggle", value).apply()

    /** Ids of the newbie guide wallpapers (what [saveNewbieWallpaperConfig] keeps), "" when none. */
    fun guideWallpaperIds(): String = sp.getString("newbieWallpaperConfig", "")!!

    /** Details opened (counted with the ads on). */
    var enterDetailCount: Int
        get() = sp.getInt("enterDetailCount", 0)
        set(value) = sp.edit().putInt("enterDetailCount", value).apply()

    /** The day (yyyyMMdd) the daily free live wallpaper flag below belongs to. */
    var useDtWallpaperDate: String
        get() = sp.getString("useDtWallpaperDate", "")!!
        set(value) = sp.edit().putString("useDtWallpaperDate", value).apply()

    var useDtWallpaper: Boolean
        get() = sp.getBoolean("useDtWallpaper", false)
        set(value) = sp.edit().putBoolean("useDtWallpaper", value).apply()

    /** The live wallpaper detail's guide was shown. */
    var dtIsShowGuide: Boolean
        get() = sp.getBoolean("dtIsShowGuide", false)
        set(value) = sp.edit().putBoolean("dtIsShowGuide", value).apply()

    /** The local video file the live wallpaper plays. */
    var videoWpUrl: String
        get() = sp.getString("videoWpUrl", "")!!
        set(value) = sp.edit().putString("videoWpUrl", value).apply()

    /** The next live wallpaper goes through the system chooser even if ours is running. */
    var setLiveWallpaper: Boolean
        get() = sp.getBoolean("setLiveWallpaper", false)
        set(value) = sp.edit().putBoolean("setLiveWallpaper", value).apply()

    /** The page of a category the live wallpaper detail loads first, drawn at random on the previous visit. */
    fun getCacheCategoryVideoDetailPage(categoryId: String): Int = sp.getInt("videoDetailPage_$categoryId", 1)

    fun setCacheCategoryVideoDetailPage(categoryId: String, page: Int) = sp.edit().putInt("videoDetailPage_$categoryId", page).apply()
    /** Whether the charge show is on (the settings switch). */
    var chargeAnimSwitch: Boolean
        get() = sp.getBoolean("chargeAnimSwitch", false)
        set(value) = sp.edit().putBoolean("chargeAnimSwitch", value).apply()

    /** JSON of the SourceListResult chosen as the charge show; "" when none. */
    var chargeAnimData: String
        get() = sp.getString("chargeAnimData", "")!!
        set(value) = sp.edit().putString("chargeAnimData", value).apply()
}
