// Stand-in written for this project for EasyPhotos' album screen: it opens the system picker and
// returns the picked item as a Photo, copied to the app's cache so that it has a file path.
package com.huantansheng.easyphotos.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File

class EasyPhotosActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val types = if (intent.getBooleanExtra(EXTRA_VIDEO, false)) arrayOf("image/*", "video/*") else arrayOf("image/*")
        startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types[0]).putExtra(Intent.EXTRA_MIME_TYPES, types),
            PICK
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK || resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val type = contentResolver.getType(uri) ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        val file = File(File(cacheDir, "easyphotos").apply { mkdirs() }, "${System.currentTimeMillis()}.$extension")
        try {
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT, arrayListOf(Photo(uri, file.path, type))))
        finish()
    }

    companion object {
        const val EXTRA_VIDEO = "video"
        private const val PICK = 1
    }
}
