/*
 * Handles the result of a file-permission request for the wallpaper at the activity's
 * currItemPosition. On success it stores that item as selectedPhotoResult, logs a click event for
 * two wall types, and reports the item when it has an id. It then saves the picture directly, or,
 * when common ads are enabled and the user is neither a member nor has bought the wall, branches
 * on useAccess to apply a cached file, save, or open a purchase dialog. On refusal it shows a tip
 * instead.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.fz.utils.showTip as showCustomToast

import java.io.File

class PicDetailPermissionCallback(
    private val pageActivity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            val pda = pageActivity.picDetailAdapter
            // Stops quietly when there is no adapter or no data list.
            if (pda?.data == null) return
            // Stored on the activity so later steps, such as the useAccess branch below, read the
            // same item.
            pageActivity.selectedPhotoResult = pda.data[pageActivity.currItemPosition]
            // Only wall types 10 and 7 log an analytics event, each under its own event name;
            // other types log nothing.
            when (pageActivity.selectedPhotoResult?.wallType) {
                10 -> Mob.click(pageActivity, false, "qq_call_show_click")
                7 -> Mob.click(
                    pageActivity,
                    false,
                    "wechat_call_show_click"
                )
                else -> { }
            }
            // reportJtWp runs only for items with an id, and cateId is then asserted non-null too.
            if (pda.data[pageActivity.currItemPosition].id != null) {
                pageActivity.reportJtWp(
                    pda.data[pageActivity.currItemPosition].wallType,
                    pda.data[pageActivity.currItemPosition].id!!,
                    pda.data[pageActivity.currItemPosition].cateId!!
                )
            }
            // With common ads disabled, every item is saved through savePicture2 with no access
            // check.
            if (!commonAdEnabled()) {
                pageActivity.savePicture2(
                    pageActivity,
                    pageActivity.currItemPosition,
                    pageActivity.WALLPAPER_FLAG_WECHAT
                )
            } else {
                // Members and users who already bought this wall skip the access check and go to
                // the save in the else branch.
                if (!isMember() && !pda.data[pageActivity.currItemPosition].haveBuyWall) {
                    when (pageActivity.selectedPhotoResult!!.useAccess) {
                        1 -> {
                            // For useAccess 1, a file at the path stored under oriImage is applied
                            // directly with updateWallpaper, otherwise the picture is saved; a
                            // null oriImage does nothing.
                            pda.data[pageActivity.currItemPosition].oriImage?.let { oriImage ->
                                FzPref.getValueByKey(oriImage).let { path ->
                                    val file = File(path)
                                    if (file.exists()) {
                                        pageActivity.updateWallpaper(
                                            file,
                                            pageActivity.WALLPAPER_FLAG_WECHAT
                                        )
                                    } else {
                                        pageActivity.savePicture2(
                                            pageActivity,
                                            pageActivity.currItemPosition,
                                            pageActivity.WALLPAPER_FLAG_WECHAT
                                        )
                                    }
                                }
                            }
                        }
                        // Values 2 and 3 open VipOrBuyDialog for the item; useAccess values other
                        // than 1, 2 and 3 do nothing at all.
                        2, 3 -> {
                            if (!isMember() && !pda?.data!![pageActivity.currItemPosition].haveBuyWall) {
                                val dialog =
                                    VipOrBuyDialog.newInstance(pda?.data!![pageActivity.currItemPosition])
                                // Both dialog actions pass their argument to checkLogin.
                                dialog.onMemberBuy = {
                                    pageActivity.checkLogin(it)
                                }
                                dialog.onClickBuy = {
                                    pageActivity.checkLogin(it)
                                }
                                // Shown through the activity's support fragment manager under the
                                // tag vip_or_buy.
                                dialog.show(
                                    pageActivity.supportFragmentManager,
                                    "vip_or_buy"
                                )
                            } else {
                                pageActivity.savePicture2(
                                    pageActivity,
                                    pageActivity.currItemPosition,
                                    pageActivity.WALLPAPER_FLAG_WECHAT
                                )
                            }
                        }
                    }
                } else {
                    // Reached by members and by users who own the wall.
                    pageActivity.savePicture2(
                        pageActivity,
                        pageActivity.currItemPosition,
                        pageActivity.WALLPAPER_FLAG_WECHAT
                    )
                }
            }
        } else showCustomToast(pageActivity,
            "未允许文件读写权限，无法设置锁屏壁纸"
        )
    }
}
