/*
 * Each method adds one fixed event name to EventTracker's in-memory list, and the number at the
 * end of each name is the wallType it reports. The context argument is not used.
 */
package util

import android.content.Context

/** The tap on "unlock by video" of an item, by the item's wallType, for the event tracker. */
object VideoUnlockEvent {

    /**
     * Wallpapers have two wallTypes, 1 and 2, and only the suffix keeps their events apart in the
     * list.
     */
    fun reportWallpaperType1(context: Context) = EventTracker.track("video_unlock_wallpaper_1")

    fun reportWallpaperType2(context: Context) = EventTracker.track("video_unlock_wallpaper_2")

    fun reportChargeShow(context: Context) = EventTracker.track("video_unlock_charge_show_3")

    fun reportSkinType4(context: Context) = EventTracker.track("video_unlock_skin_4")

    fun reportSkinType5(context: Context) = EventTracker.track("video_unlock_skin_5")

    fun reportAvatarType6(context: Context) = EventTracker.track("video_unlock_avatar_6")

    fun reportCallShowType7(context: Context) = EventTracker.track("video_unlock_call_show_7")

    fun reportMomentsTemplateType9(context: Context) = EventTracker.track("video_unlock_moments_template_9")

    /**
     * wallTypes 7 and 10 share the call-show label, so only the suffix tells the two apart.
     */
    fun reportCallShowType10(context: Context) = EventTracker.track("video_unlock_call_show_10")

    fun reportMomentsTemplateType11(context: Context) = EventTracker.track("video_unlock_moments_template_11")

    fun reportAvatarType12(context: Context) = EventTracker.track("video_unlock_avatar_12")

    fun reportSkinType13(context: Context) = EventTracker.track("video_unlock_skin_13")
}
