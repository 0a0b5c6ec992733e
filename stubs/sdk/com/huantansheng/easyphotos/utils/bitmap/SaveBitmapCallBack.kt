// Stand-in written for this project for the EasyPhotos library, which is not served: the callback of EasyPhotos.saveBitmapToDir.
package com.huantansheng.easyphotos.utils.bitmap

import java.io.File
import java.io.IOException

interface SaveBitmapCallBack {
    fun onSuccess(file: File?)
    fun onIOFailed(exception: IOException?)
    fun onCreateDirFailed()
}
