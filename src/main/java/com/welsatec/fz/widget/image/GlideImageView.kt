package com.welsatec.fz.widget.image

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * An ImageView that loads a picture with Glide. The chained error, placeholder and centerCrop calls
 * set the options of the next load.
 *
 * When load is given a progress listener, the picture is first downloaded into the
 * cache folder, reporting (isComplete, percentage, bytesRead, totalBytes) on the main thread, and
 * then shown from that file; a picture already downloaded is shown at once as complete.
 */
class GlideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var options = RequestOptions()

    /** The url of the latest load: a download finishing for an older url is not shown. */
    private var loadingUrl: String? = null

    fun error(@DrawableRes resId: Int): GlideImageView = apply { options = options.error(resId) }

    fun placeholder(@DrawableRes resId: Int): GlideImageView = apply { options = options.placeholder(resId) }

    fun centerCrop(): GlideImageView = apply { options = options.centerCrop() }

    fun load(
        url: String?,
        @DrawableRes placeholderResId: Int,
        listener: ((isComplete: Boolean, percentage: Int, bytesRead: Long, totalBytes: Long) -> Unit)? = null
    ) {
        options = options.placeholder(placeholderResId)
        loadingUrl = url
        if (listener == null || url == null || !url.startsWith("http")) {
            show(url)
            listener?.invoke(true, 100, 0L, 0L)
            return
        }
        val file = File(File(context.cacheDir, CACHE_DIR), sha1(url))
        if (file.exists()) {
            show(file)
            listener(true, 100, file.length(), file.length())
            return
        }
        Glide.with(this).clear(this)
        setImageResource(placeholderResId)
        listener(false, 0, 0L, -1L)
        executor.execute { download(url, file, listener) }
    }

    private fun show(model: Any?) {
        try {
            Glide.with(this).load(model).apply(options).into(this)
        } catch (e: IllegalArgumentException) {
            // the activity was destroyed while downloading
        }
    }

    private fun download(
        url: String,
        file: File,
        listener: (Boolean, Int, Long, Long) -> Unit
    ) {
        var read = 0L
        var total = -1L
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            file.parentFile?.mkdirs()
            val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
            try {
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                total = connection.contentLengthLong
                connection.inputStream.use { input ->
                    tmp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var lastPercent = -1
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            if (total > 0) {
                                val percent = (read * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    val bytes = read
                                    val length = total
                                    mainHandler.post {
                                        if (url == loadingUrl) listener(false, percent, bytes, length)
                                    }
                                }
                            }
                        }
                    }
                }
                if (!tmp.renameTo(file)) throw IOException("cannot move $tmp")
            } finally {
                connection.disconnect()
                tmp.delete()
            }
            val bytes = read
            val length = total
            mainHandler.post {
                if (url == loadingUrl) {
                    show(file)
                    listener(true, 100, bytes, length)
                }
            }
        } catch (e: IOException) {
            val bytes = read
            val length = total
            mainHandler.post {
                if (url == loadingUrl) {
                    // Glide tries the url itself and shows the error drawable if it fails too
                    show(url)
                    listener(true, 0, bytes, length)
                }
            }
        }
    }

    companion object {
        private const val CACHE_DIR = "glide_image_view"
        private val executor by lazy {
            Executors.newFixedThreadPool(2) { task -> Thread(task, "GlideImageView").apply { isDaemon = true } }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private fun sha1(text: String): String =
            MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
