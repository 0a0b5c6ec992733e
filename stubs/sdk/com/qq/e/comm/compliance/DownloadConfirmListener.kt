// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the
// listener an app sets to confirm an app download that an ad starts. The placeholder ads of this
// stand-in start no download, so it is never called here.
package com.qq.e.comm.compliance

import android.app.Activity

fun interface DownloadConfirmListener {
    fun onDownloadConfirm(activity: Activity, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?)
}

interface DownloadConfirmCallBack {
    fun onConfirm()
    fun onCancel()
}
