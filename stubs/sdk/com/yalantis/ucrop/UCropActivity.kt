// Stand-in written for this project for uCrop (see UCrop.kt): the crop screen. It shows the photo
// cut to the asked aspect under the template's foreground; 完成 writes that picture to the output
// file, 取消 closes. A photo that cannot be read answers RESULT_ERROR with the error.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The crop here is fixed: the largest centred part of the photo in the asked aspect, with no
 * dragging, zooming or rotating as uCrop's own crop screen allows, so the user can only accept it
 * with 完成 or leave with 取消.
 */
class UCropActivity : Activity() {

    private lateinit var picture: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            picture = crop()
        } catch (e: Exception) {
            return fail(e)
        }
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(this)
        val cancel = TextView(this)
        cancel.text = "取消"
        cancel.setOnClickListener { finish() }
        val done = TextView(this)
        done.text = "完成"
        done.setOnClickListener { save() }
        bar.addView(cancel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(done)
        val preview = ImageView(this)
        preview.setImageBitmap(picture)
        page.addView(bar)
        page.addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(page)
    }

    /** The largest centred part of the photo in the asked aspect, scaled down to the largest size asked, under the foreground. */
    private fun crop(): Bitmap {
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        val photo = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("not a picture: $source")
        val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        val ratio = if (x > 0 && y > 0) x / y else photo.width.toFloat() / photo.height
        var w = photo.width
        var h = (w / ratio).roundToInt()
        if (h > photo.height) {
            h = photo.height
            w = (h * ratio).roundToInt()
        }
        val scale = min(1f, min(intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, w).toFloat() / w, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, h).toFloat() / h))
        val out = Bitmap.createBitmap((w * scale).roundToInt().coerceAtLeast(1), (h * scale).roundToInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val left = (photo.width - w) / 2
        val top = (photo.height - h) / 2
        val whole = Rect(0, 0, out.width, out.height)
        canvas.drawBitmap(photo, Rect(left, top, left + w, top + h), whole, Paint(Paint.FILTER_BITMAP_FLAG))
        intent.getStringExtra(UCrop.EXTRA_FOREGROUND)?.let { BitmapFactory.decodeFile(it) }
            ?.let { canvas.drawBitmap(it, null, whole, Paint(Paint.FILTER_BITMAP_FLAG)) }
        return out
    }

    private fun save() {
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        try {
            // The picture is always written as a PNG at quality 100, while uCrop writes JPEG by
            // default and takes its format and quality from the crop options.
            File(output.path!!).outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            return fail(e)
        }
        MediaScannerConnection.scanFile(this, arrayOf(output.path), null, null)
        // Only the output uri comes back, while uCrop's answer also carries the crop's aspect
        // ratio and the picture's width and height, which UCrop.getOutputImageWidth and related
        // methods read.
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        finish()
    }

    private fun fail(e: Exception) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        finish()
    }
}
