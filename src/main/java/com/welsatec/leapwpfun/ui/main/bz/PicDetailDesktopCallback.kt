/*
 * Runs after the permission check for setting the desktop wallpaper, and passes
 * WALLPAPER_FLAG_SYSTEM to every activity call it makes. On success it takes the item at
 * currItemPosition from picDetailAdapter, stores it in selectedPhotoResult and reports it. The ad
 * setting, membership, purchase state and useAccess then decide whether it calls savePicture2,
 * applies a local file that already exists, or shows VipOrBuyDialog. A refused permission only
 * shows a tip.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.fz.utils.showTip as showCustomToast
import java.io.File

/**
 * @function 设置桌面壁纸的权限回调
 */
internal class PicDetailDesktopCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {

    /**
     * Reads picDetailAdapter and currItemPosition when it is called, so it acts on whichever item
     * is current when the permission result arrives.
     */
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            val adapter = activity.picDetailAdapter ?: return
            // If the data list is null or the item at that position is null, the handler ends
            // quietly, with no tip and no report.
            val result = adapter.data?.get(activity.currItemPosition) ?: return
            activity.selectedPhotoResult = result
            // This runs before the ad check, so every branch below gets reported, but only for
            // items that have a non-null id.
            result.id?.let { activity.reportJtWp(result.wallType, it, result.cateId!!) }
            if (commonAdEnabled().not()) {
                // 广告未开启时, 直接下载壁纸
                activity.savePicture2(
                    activity,
                    activity.currItemPosition,
                    activity.WALLPAPER_FLAG_SYSTEM
                )
                return
            }

            // 判断是否需要解锁
            if (isMember().not() && result.haveBuyWall.not()) {
                // 不是会员, 也还未购买, 按 useAccess 处理
                when (activity.selectedPhotoResult!!.useAccess) {
                    // For useAccess 1, the value stored in FzPref under the oriImage key is used
                    // as a file path. A null oriImage does nothing, and a useAccess other than 1,
                    // 2 or 3 ends the handler without any action.
                    1 -> {
                        result.oriImage?.let { oriImage ->
                            val file = File(FzPref.getValueByKey(oriImage))
                            if (file.exists()) {
                                // 已经下载到本地了, 那就直接拿来更换壁纸
                                activity.updateWallpaper(file, activity.WALLPAPER_FLAG_SYSTEM)
                            } else {
                                // 还没下载到本地, 那就下载壁纸
                                activity.savePicture2(
                                    activity,
                                    activity.currItemPosition,
                                    activity.WALLPAPER_FLAG_SYSTEM
                                )
                            }
                        }
                    }
                    2, 3 -> {
                        if (isMember().not() && result.haveBuyWall.not()) {
                            // 弹出会员或购买弹窗
                            val vipOrBuyDialog = VipOrBuyDialog.newInstance(result)
                            // Both dialog buttons pass their source on to checkLogin, and nothing
                            // here saves or applies the wallpaper.
                            vipOrBuyDialog.onMemberBuy = { source ->
                                activity.checkLogin(source)
                            }
                            vipOrBuyDialog.onClickBuy = { source -> // 点击购买
                                activity.checkLogin(source)
                            }
                            vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                        } else {
                            activity.savePicture2(
                                activity,
                                activity.currItemPosition,
                                activity.WALLPAPER_FLAG_SYSTEM
                            )
                        }
                    }
                }
            } else {
                // 如果是 会员/已购买, 就直接下载壁纸
                activity.savePicture2(
                    activity,
                    activity.currItemPosition,
                    activity.WALLPAPER_FLAG_SYSTEM
                )
            }

        } else {
            showCustomToast(
                activity,
                "未允许文件读写权限，无法设置桌面壁纸"
            )
        }
    }
}
