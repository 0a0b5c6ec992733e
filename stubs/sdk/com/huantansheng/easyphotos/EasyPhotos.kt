// Stand-in written for this project for the EasyPhotos library, which is not served: an album
// picker that lists the device's pictures (and videos when asked) from MediaStore and returns the
// one tapped, under the library's result key; the media scan of a saved file; saving a bitmap to a folder.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import java.io.File

object EasyPhotos {
    /** The result extra: an ArrayList of Photo. */
    const val RESULT_PHOTOS = "keyOfEasyPhotosResult"

    @JvmStatic
    fun createAlbum(fragment: Fragment, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): AlbumBuilder =
        AlbumBuilder(fragment, imageEngine)

    @JvmStatic
    fun createAlbum(activity: Activity, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): AlbumBuilder =
        AlbumBuilder(null, imageEngine, activity)

    /** Tells the media store about [file] so the gallery shows it. */
    @JvmStatic
    fun notifyMedia(context: Context, file: File?) {
        file ?: return
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** Saves [bitmap] as a JPEG named [prefix] and the time into [dirPath] on a thread of its own, then tells [callBack]. */
    @JvmStatic
    fun saveBitmapToDir(activity: Activity, dirPath: String, prefix: String, bitmap: Bitmap, notifyMedia: Boolean, callBack: SaveBitmapCallBack) {
        Thread {
            val dir = File(dirPath)
            if (!dir.exists() && !dir.mkdirs()) {
                callBack.onCreateDirFailed()
                return@Thread
            }
            val file = File(dir, prefix + System.currentTimeMillis() + ".jpg")
            try {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: java.io.IOException) {
                callBack.onIOFailed(e)
                return@Thread
            }
            if (notifyMedia) notifyMedia(activity, file)
            callBack.onSuccess(file)
        }.start()
    }
}
