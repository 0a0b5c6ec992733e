/*
 * Handles the answer to a storage permission request when the user sets the lock-screen wallpaper,
 * passing WALLPAPER_FLAG_LOCK to every save or apply call. On a grant it stores the current
 * picture as the selected one and sends reports, including the lock-screen function report. It
 * then saves the picture, applies a free picture's existing local file directly, or shows the
 * membership-or-purchase dialog for an unpaid paid picture. On a denial it only shows a toast.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.showCustomToast

import java.io.File

class LockScreenPermissionCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {

    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // A null adapter makes a granted permission a no-op.
            activity.picDetailAdapter?.let{adapter->
                val data = adapter.data
                // currItemPosition must index into the adapter data.
                val result = data[activity.currItemPosition]
                activity.selectedPhotoResult = result
                // Reports need a non-null id. cateId is then asserted non-null and throws if it is
                // missing.
                result.id?.let {
                    activity.report(it, 17)
                    activity.reportUseAnyFunc(it)
                    // 锁屏壁纸
                    activity.reportJtLockFunc(it)
                    activity.reportJtWp(result.wallType, result.id!!, result.cateId!!)
                }

                // With commonAdEnabled() false, the access checks are skipped and the picture is
                // always saved.
                if (commonAdEnabled()) {
                    if (isMember() || result.haveBuyWall) {
                        activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK)
                    } else {
                        // This reads the value assigned just above. A useAccess outside 1 to 3
                        // does nothing.
                        when (activity.selectedPhotoResult!!.useAccess) {
                            1 -> {
                                //免费，设置真高清壁纸
                                result.oriImage?.let {
                                    // A null oriImage skips this lookup, and then no wallpaper is
                                    // set.
                                    val localPath = FzPref.getValueByKey(it)
                                    val file = File(localPath)
                                    if (file.exists()) {
                                        activity.updateWallpaper(file, activity.WALLPAPER_FLAG_LOCK)
                                    } else {
                                        activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK)
                                    }
                                }
                            }

                            2, 3 -> {
                                if (isMember() || result.haveBuyWall) {
                                    activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK)
                                } else {
                                    //会员或购买
                                    val vipOrBuyDialog = VipOrBuyDialog.newInstance(result)
                                    // Both buttons lead to checkLogin.
                                    vipOrBuyDialog.onMemberBuy = activity::checkLogin
                                    vipOrBuyDialog.onClickBuy = activity::checkLogin
                                    vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                                }
                            }
                        }
                    }
                } else {
                    activity.savePicture2(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK)
                }
            }

        } else {
            activity.showCustomToast("未允许文件读写权限，无法设置锁屏壁纸")
        }
    }
}
