/*
 * Handles the answer to a storage permission request for the flow that uses WALLPAPER_FLAG_WECHAT.
 * On a grant it stores the current picture as the selected one and logs a Mob click event for
 * wallType 4 or 5. It sends the common reports and then saves the picture, applies a free
 * picture's existing local file, or shows the membership-or-purchase dialog for an unpaid paid
 * picture. On a denial it only shows a toast.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.showCustomToast

import java.io.File

class WechatPermissionCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {

    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // When the adapter is null, a granted permission does nothing.
            activity.picDetailAdapter?.let { adapter ->
                val data = adapter.data
                // currItemPosition must be a valid index into the adapter data, or this throws.
                val result = data[activity.currItemPosition]
                // This is stored before the access check below, which reads it back with a
                // non-null assertion.
                activity.selectedPhotoResult = result
                // Only wallType 4 or 5 logs a click event. Other types skip it and continue.
                when (result.wallType) {
                    4 -> Mob.click(activity, false, "wechat_face_click")
                    5 -> Mob.click(activity, false, "wechat_qq_click")
                }
                // Unlike the desktop and lock-screen flows, there is no function-specific report
                // here. A picture with an id but no cateId throws on the assertion.
                result.id?.let {
                    activity.report(it, 17)
                    activity.reportUseAnyFunc(it)
                    activity.reportJtWp(result.wallType, result.id!!, result.cateId!!)
                }
                // When commonAdEnabled() is false, every grant saves the picture with no access
                // check.
                if (commonAdEnabled()) {
                    if (isMember() || result.haveBuyWall) {
                        activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                    } else {
                        // A useAccess outside 1, 2 and 3 leaves the picture unsaved.
                        when (activity.selectedPhotoResult!!.useAccess) {
                            1 -> {
                                //免费，设置真高清壁纸
                                result.oriImage?.let {
                                    // oriImage is the key of a stored local path. A null oriImage
                                    // sets nothing.
                                    val localPath =FzPref.getValueByKey(it)
                                    val file = File(localPath)
                                    // An existing file is applied directly. A missing file falls
                                    // back to savePicture2.
                                    if (file.exists()) {
                                        activity.updateWallpaper(file, activity.WALLPAPER_FLAG_WECHAT)
                                    } else {
                                        activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                                    }
                                }
                            }

                            2, 3 -> {
                                if (isMember() || result.haveBuyWall) {
                                    activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                                } else {
                                    //会员或购买
                                    val vipOrBuyDialog = VipOrBuyDialog.newInstance(result)
                                    // Both dialog actions call the activity's checkLogin.
                                    vipOrBuyDialog.onMemberBuy = activity::checkLogin
                                    vipOrBuyDialog.onClickBuy = activity::checkLogin
                                    vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                                }
                            }
                        }
                    }
                } else {
                    activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                }
            }

        } else {
            activity.showCustomToast("未允许文件读写权限，无法设置锁屏壁纸")
        }
    }
}
