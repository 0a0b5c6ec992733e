/*
 * Implements the image library's save-bitmap callback for the picture detail screen by only
 * logging each outcome under the activity's TAG, with no other effect.
 */
package com.welsatec.leapwpfun.ui.main

import android.util.Log

import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack

import java.io.File
import java.io.IOException

class SavePictureCallback(val activity: PicDetailActivity) : SaveBitmapCallBack {
    override fun onSuccess(file: File?) {
        // A null file logs the text "null" as the path.
        Log.d(activity.TAG, "onSuccess: ${file?.absolutePath}")
    }

    override fun onIOFailed(exception: IOException?) {
        Log.d(activity.TAG, "onIOFailed: ")

    }

    override fun onCreateDirFailed() {
        Log.d(activity.TAG, "onCreateDirFailed: ")

    }

}
