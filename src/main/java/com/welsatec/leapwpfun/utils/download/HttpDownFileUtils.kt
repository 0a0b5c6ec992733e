package com.welsatec.leapwpfun.utils.download

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a file into a public directory of the device. [callback] runs on the main thread with
 * (status, result, percent, bytes done, bytes in all): status 0 while loading, 1 done with the File
 * as result, -1 failed with the error as result.
 */
class HttpDownFileUtils private constructor() {

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Saves [url] under its file name in the public directory [dir] (an Environment.DIRECTORY_*),
     * reporting the progress when [progress]. A file of that name is kept and handed back as it is
     * unless [cover].
     */
    fun downFileFromServiceToLocalDir(
        url: String, dir: String, progress: Boolean, cover: Boolean,
        callback: (Int, Any?, Int, Long, Long) -> Unit
    ) = download(url, Environment.getExternalStoragePublicDirectory(dir), progress, cover, callback)

    /** Saves [url] under its file name in the public directory [dir] (an Environment.DIRECTORY_*), replacing a file of that name. */
    fun downFileFromServiceToPublicDir(url: String, context: Context, dir: String, callback: (Int, Any?, Int, Long, Long) -> Unit) =
        download(url, Environment.getExternalStoragePublicDirectory(dir), false, true, callback)

    /** The file [url] is saved as in the public directory [dir]. */
    fun getFile(url: String, dir: String): File =
        File(Environment.getExternalStoragePublicDirectory(dir), Uri.parse(url).lastPathSegment ?: url.hashCode().toString())
    /** The file that a download of [url] into the folder [dirPath] is saved as. */
    fun getFile2(url: String?, dirPath: String) = File(dirPath, Uri.parse(url).lastPathSegment ?: url.hashCode().toString())

    private fun download(url: String, dir: File, progress: Boolean, cover: Boolean, callback: (Int, Any?, Int, Long, Long) -> Unit) {
        val file = getFile2(url, dir.path)
        if (file.exists() && !cover) {
            callback(1, file, 100, file.length(), file.length())
            return
        }
        Thread {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body() ?: throw IllegalStateException("empty body: ${response.code()}")
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
                    dir.mkdirs()
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                if (progress && total > 0) {
                                    val d = done
                                    main.post { callback(0, null, (d * 100 / total).toInt(), d, total) }
                                }
                            }
                        }
                    }
                    main.post { callback(1, file, 100, done, done) }
                }
            } catch (e: Exception) {
                file.delete()
                main.post { callback(-1, e, 0, 0, 0) }
            }
        }.start()
    }

    companion object {
        private val shared by lazy { HttpDownFileUtils() }

        fun getInstance() = shared
    }
}
