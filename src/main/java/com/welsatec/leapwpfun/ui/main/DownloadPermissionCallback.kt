/*
 * Handles a permission request result by starting the picture download when granted, or showing a
 * toast that storage access was refused.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.utils.showCustomToast

class DownloadPermissionCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {
    override fun onCallback(bool: Boolean) {
        if (bool) {
            activity.downloadPic()
        } else {
            showCustomToast(activity, "未允许文件读写权限，无法下载壁纸")
        }
    }
}
