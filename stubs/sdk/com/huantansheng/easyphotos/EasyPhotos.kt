// Stand-in written for this project for the EasyPhotos library, which is not served: an album
// picker that lists the device's pictures (and videos when asked) from MediaStore and returns the
// one tapped, under the library's result key; and the media scan of a saved file.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.engine.ImageEngine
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
}
