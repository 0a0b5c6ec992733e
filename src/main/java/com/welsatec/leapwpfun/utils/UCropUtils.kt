package com.welsatec.leapwpfun.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.yalantis.ucrop.UCrop
import java.io.File

/** The crop of the template screens: the picked photo framed by a template's foreground and saved to the album. */
object UCropUtils {

    /**
     * Opens the crop screen for [source] under the foreground at [foregroundPath]; the picture, no larger
     * than the foreground (a smaller photo is not scaled up), is saved to DCIM and the answer comes to
     * [activity]'s onActivityResult under UCrop.REQUEST_CROP. The crop keeps the photo's own aspect when
     * [sourceRatio], else the foreground's when [template] (moments templates), else it is square (avatars).
     */
    @JvmStatic
    fun startCrop(foregroundPath: String, sourceRatio: Boolean, template: Boolean, source: Uri, activity: Activity) {
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(foregroundPath, size)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        dir.mkdirs()
        val crop = UCrop.of(source, Uri.fromFile(File(dir, "crop_${System.currentTimeMillis()}.png")))
            .withMaxResultSize(size.outWidth, size.outHeight)
            .withOptions(UCrop.Options().apply { setForegroundPath(foregroundPath) })
        when {
            sourceRatio -> crop.useSourceImageAspectRatio()
            template -> crop.withAspectRatio(size.outWidth.toFloat(), size.outHeight.toFloat())
            else -> crop.withAspectRatio(1f, 1f)
        }
        crop.start(activity)
    }
}
