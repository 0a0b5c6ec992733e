/*
 * A Glide bitmap transformation that shrinks the picture by sampling, box-blurs it along rows and
 * then along columns, and returns the small blurred bitmap. Equals, hashCode and the disk cache
 * key depend only on radius and sampling, so instances with the same pair share cached results.
 */
package app.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the picture: scaled down by [sampling], then a box blur of [radius] pixels across and down.
 */
class BlurTransformation(context: Context, private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Dividing by sampling and clamping to 1 keeps tiny inputs valid: a 1000×600 picture at
        // sampling 4 becomes 250×150, and a 3×3 picture at sampling 4 becomes 1×1.
        val w = (toTransform.width / sampling).coerceAtLeast(1)
        val h = (toTransform.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        // The first pass walks rows (step 1, rows w apart) and the second walks columns (step w,
        // columns 1 apart), both blurring the same array in place.
        boxBlur(pixels, w, h, 1, w)
        boxBlur(pixels, h, w, w, 1)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Averages each pixel with its [radius] neighbours along lines of [length] pixels, [step] apart; lines are [lineStep] apart. */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            // Each line is copied first so that the averages use this pass's input values, not
            // pixels already overwritten earlier in the same line.
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // The window is clipped at the line ends, so edge pixels average fewer neighbours:
                // with radius 2 at index 0 the window is 0..2 and n is 3.
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                pixels[l * lineStep + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.BlurTransformation($radius,$sampling)".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}
