/*
 * Handles the download permission result: on success it calls the activity's downloadPic(), and on
 * refusal it only shows a tip.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.fz.utils.showTip as showCustomToast

/**
 * @function 下载图片的权限回调
 */
internal class PicDetailDownloadCallback(
    private val activity: PicDetailActivity
) : PicDetailActivity.PermissionCallback {

    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            activity.downloadPic()
        } else {
            showCustomToast(
                activity,
                "未允许文件读写权限，无法下载壁纸"
            )
        }
    }
}
