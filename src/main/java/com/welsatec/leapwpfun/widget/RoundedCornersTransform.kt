/*
 * A Glide transformation that fills the output size with the source picture, scaled and centred
 * like a centre crop, and rounds only the chosen corners. Glide tells results apart by the disk
 * cache key and by equality, so both of them include the radius and all four corner flags.
 */
package com.welsatec.leapwpfun.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Crops the picture to the view's shape and rounds only the corners asked for, by [radius] pixels. */
class RoundedCornersTransform(
    context: Context,
    private val radius: Float,
    private val leftTop: Boolean,
    private val rightTop: Boolean,
    private val leftBottom: Boolean,
    private val rightBottom: Boolean
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The larger of the two ratios makes the picture cover the whole output. For example, a
        // 200×100 source going into 100×100 gives the ratios 0.5 and 1, so the scale is 1. The
        // picture stays 200 wide and is shifted by -50, cutting 50 px from each side.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(android.graphics.Matrix().apply {
            setScale(scale, scale)
            postTranslate((outWidth - toTransform.width * scale) / 2, (outHeight - toTransform.height * scale) / 2)
        })
        // The same shader paint draws every shape, so each square patch drawn below shows the
        // picture at the matching position instead of a flat colour.
        paint.shader = shader
        val canvas = Canvas(result)
        val w = outWidth.toFloat()
        val h = outHeight.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // The square corners are painted over the rounded ones
        if (!leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (!rightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (!leftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every field that changes the output is in the key, so different corner sets or radii
        // never share a cached bitmap.
        messageDigest.update("RoundedCornersTransform $radius $leftTop $rightTop $leftBottom $rightBottom".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.radius == radius &&
        other.leftTop == leftTop && other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom

    override fun hashCode() = listOf(radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
}
