package com.welsatec.fz.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import kotlin.math.min

/**
 * A ring showing the progress (0..max, 100 by default) of a picture download.
 * It is a ProgressBar without drawables, so both setProgress(x) and progress = x work from Kotlin.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val ringWidth = 3 * density
    private val defaultSize = (40 * density).toInt()
    private val oval = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(defaultSize + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(defaultSize + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val radius = (min(contentWidth, contentHeight) - ringWidth) / 2
        if (radius <= 0) return
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.color = TRACK_COLOR
        canvas.drawArc(oval, 0f, 360f, false, paint)
        if (max > 0 && progress > 0) {
            paint.color = Color.WHITE
            canvas.drawArc(oval, -90f, 360f * progress / max, false, paint)
        }
    }

    companion object {
        private const val TRACK_COLOR = 0x4DFFFFFF
    }
}
