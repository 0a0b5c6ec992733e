/*
 * Handles the permission result for the lock-screen wallpaper action on DynamicDetailActivity,
 * with the same selection, reporting and unlock path as DesktopWpCallback. It differs in two ways:
 * it sets useFuncType to USE_LOCK_WP first, and it calls reportDtLockFunc instead of the desktop
 * report. Unlocking goes through unlockFunc, or through a VipOrBuyDialog when the item needs
 * membership or purchase and the user has neither.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.leapwpfun.utils.isMember

class LockWpCallback constructor(private val activity: DynamicDetailActivity) : DynamicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (!isSucc) return
        // Set even when videoAdapter is null, so the activity always records the lock-screen
        // action once permission succeeds.
        activity.useFuncType = activity.USE_LOCK_WP

        activity.videoAdapter?.let {
            // 记录当前选中的数据
            val item = it.data[activity.currItemPosition]
            // Stored before the useAccess check, which reads it back through selectedPhotoResult.
            activity.selectedPhotoResult = item

            // 上报行为
            val itemId = item.id
            // Reporting is skipped entirely when the item has no id.
            if (itemId != null) {
                activity.report(itemId, 16)

                activity.reportUseAnyFunc(itemId)

                // 锁屏壁纸功能
                activity.reportDtLockFunc(itemId)

                // 选择了哪个壁纸
                activity.reportDtWp(item.wallType, item.id!!, item.cateId!!)
            }

            // With ads disabled, access level is ignored and unlocking needs only both video URLs.
            if (!commonAdEnabled()) {
                if (item.videoUrl != null && item.thumbVideoUrl != null) {
                    activity.unlockFunc(false, item.id!!, item.videoUrl!!, item.thumbVideoUrl!!)
                }
            } else {
                // For example, useAccess 2 for a non-member who has not bought the wallpaper shows
                // the dialog; 1 unlocks directly; unlisted values do nothing.
                when (activity.selectedPhotoResult!!.useAccess) {
                    1 -> {
                        if (item.videoUrl != null && item.thumbVideoUrl != null) {
                            activity.unlockFunc(false, item.id!!, item.videoUrl!!, item.thumbVideoUrl!!)
                        }
                    }
                    2, 3 -> {
                        // check member or not
                        if (isMember() || item.haveBuyWall) {
                            if (item.videoUrl != null && item.thumbVideoUrl != null) {
                                activity.unlockFunc(false, item.id!!, item.videoUrl!!, item.thumbVideoUrl!!)
                            }
                        } else {
                            // show buy dialog
                            val dialog = VipOrBuyDialog.newInstance(item)
                            // Both dialog actions hand their argument to checkLogin.
                            dialog.onMemberBuy = { activity.checkLogin(it) }
                            dialog.onClickBuy = { activity.checkLogin(it) }
                            dialog.show(activity.supportFragmentManager, "vip_or_buy")
                        }
                    }
                }
            }
        }
    }
}
