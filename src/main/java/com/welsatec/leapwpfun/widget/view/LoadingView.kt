/*
 * Draws a three-quarter circle whose start angle a linear ValueAnimator sweeps from 0 to 360 each
 * second, redrawing on every frame. The animator starts when the view is attached and is cancelled
 * on detach or by stopAnimation, so a detached view does not keep redrawing.
 */
package com.welsatec.leapwpfun.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * A spinner shown while a list loads: an arc that turns while the view is attached, until
 * stopAnimation.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * The content size is 36 dp in pixels; onMeasure adds the padding to it.
     */
    private val defaultSize = (36 * density).toInt()
    private val oval = RectF()
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFF0041.toInt()
    }
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    fun stopAnimation() {
        animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps this default unless the parent demands an exact size or allows only a
        // smaller maximum.
        setMeasuredDimension(
            resolveSize(defaultSize + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(defaultSize + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        // Half the stroke width comes off each side so the stroke stays inside the view. For
        // example, at density 2 the 36 dp content is 72 px and the stroke 6 px, giving a radius of
        // 33.
        val radius = (min(contentWidth, contentHeight) - paint.strokeWidth) / 2
        // A view too small to hold its stroke draws nothing.
        if (radius <= 0) return
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(oval, angle, 270f, false, paint)
    }
}
