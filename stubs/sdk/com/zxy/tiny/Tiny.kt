// Stand-in written for this project for the Tiny image compressor, which is not served: it decodes
// the source picture (a content or file uri, or an http(s) address) and writes it as a JPEG of the
// options' quality to the app's cache, off the main thread, and answers on the main thread.
package com.zxy.tiny

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.zxy.tiny.callback.FileWithBitmapCallback
import java.io.File
import java.net.URL

class Tiny private constructor() {

    private lateinit var application: Application

    /** Called once from Application.onCreate, as the library asks. */
    fun init(application: Application) {
        this.application = application
    }

    fun source(uri: Uri) = Source(uri)

    inner class Source(private val uri: Uri) {
        fun asFile() = FileCompressor(uri)
    }

    inner class FileCompressor(private val uri: Uri) {
        private var options = FileCompressOptions()

        fun withOptions(options: FileCompressOptions) = apply { this.options = options }

        fun compress(callback: FileWithBitmapCallback) {
            val main = Handler(Looper.getMainLooper())
            Thread {
                try {
                    val input = if (uri.scheme == "http" || uri.scheme == "https") URL(uri.toString()).openStream()
                    else application.contentResolver.openInputStream(uri)!!
                    val bitmap = input.use {
                        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inPreferredConfig = options.config })
                    } ?: throw IllegalArgumentException("not a picture: $uri")
                    val dir = File(application.cacheDir, "tiny").apply { mkdirs() }
                    val outfile = File(dir, "${System.currentTimeMillis()}.jpg")
                    outfile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, it) }
                    main.post { callback.callback(true, bitmap, outfile.path, null) }
                } catch (t: Throwable) {
                    main.post { callback.callback(false, null, null, t) }
                }
            }.start()
        }
    }

    open class BitmapCompressOptions {
        @JvmField
        var config: Bitmap.Config = Bitmap.Config.ARGB_8888
    }

    class FileCompressOptions : BitmapCompressOptions() {
        @JvmField
        var quality = 76
    }

    companion object {
        private val instance = Tiny()

        @JvmStatic
        fun getInstance() = instance
    }
}
