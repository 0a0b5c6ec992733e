/*
 * Handles the answer to a storage permission request when the user sets the desktop (system)
 * wallpaper from the picture detail screen. On a grant it takes the picture at the activity's
 * current position and stores it as the selected picture. It sends usage reports, then either
 * saves the picture through savePicture2 or, for a free picture whose file is already on disk,
 * applies that file directly. An unpaid paid picture opens a membership-or-purchase dialog
 * instead. On a denial it only shows a toast.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.showCustomToast

import java.io.File

class DesktopPermissionCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {

    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // If the activity has no adapter, a granted permission does nothing.
            activity.picDetailAdapter?.let { adapter ->
                val data = adapter.data
                // currItemPosition must be a valid index into the adapter data, or this lookup
                // throws.
                val result = data[activity.currItemPosition]
                // This is set before the branches below, because the when statement reads
                // useAccess back through selectedPhotoResult.
                activity.selectedPhotoResult = result

                // Reports go out only for a picture with an id. cateId is then asserted non-null,
                // so a picture with an id but no cateId throws here.
                result.id?.let {
                    activity.report(it, 17)
                    activity.reportUseAnyFunc(it)
                    // 桌面壁纸
                    activity.reportJtDesktopFunc(it)
                    activity.reportJtWp(result.wallType, result.id!!, result.cateId!!)
                }

                // When commonAdEnabled() is false, every grant goes straight to savePicture2. The
                // access rules below apply only when it is true.
                if (commonAdEnabled()) {
                    if (isMember() || result.haveBuyWall) {
                        activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_SYSTEM)
                    } else {
                        // A useAccess value other than 1, 2 or 3 matches no branch, so nothing is
                        // saved and no dialog is shown.
                        when (activity.selectedPhotoResult!!.useAccess) {
                            1 -> {
                                //免费，设置真高清壁纸
                                result.oriImage?.let {
                                    // oriImage is used as the key of a stored local path. A null
                                    // oriImage skips this branch, so no wallpaper is set.
                                    val localPath = FzPref.getValueByKey(it)
                                    val file = File(localPath)
                                    // A file that already exists is applied at once. Otherwise
                                    // savePicture2 works from the current position.
                                    if (file.exists()) {
                                        activity.updateWallpaper(file, activity.WALLPAPER_FLAG_SYSTEM)
                                    } else {
                                        activity.savePicture2(
                                            activity,
                                            activity.currItemPosition,
                                            activity.WALLPAPER_FLAG_SYSTEM
                                        )
                                    }
                                }
                            }

                            2, 3 -> {
                                if (isMember() || result.haveBuyWall) {
                                    activity.savePicture2(
                                        activity,
                                        activity.currItemPosition,
                                        activity.WALLPAPER_FLAG_SYSTEM
                                    )
                                } else {

                                    //会员或购买
                                    val vipOrBuyDialog = VipOrBuyDialog.newInstance(result)
                                    // Both dialog actions lead to the activity's checkLogin.
                                    vipOrBuyDialog.onMemberBuy = activity::checkLogin
                                    vipOrBuyDialog.onClickBuy = activity::checkLogin
                                    vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                                }
                            }
                        }
                    }
                } else {
                    activity.savePicture2(
                        activity,
                        activity.currItemPosition,
                        activity.WALLPAPER_FLAG_SYSTEM
                    )
                }
            }
        } else {
            activity.showCustomToast("未允许文件读写权限，无法设置桌面壁纸")
        }
    }
}
