/*
 * Draws a rounded rail and a white thumb whose position is thumbOffset, which the touch handling
 * sets and the slide-back animation moves. A down on the thumb starts a drag, each move clamps the
 * offset to the rail, and lifting at the far end sets finished and runs the callback. Nothing
 * clears finished, so after one completion every later down is refused.
 */
package com.welsatec.fz.ui.main.f_face

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Slide to answer: a round thumb on a rail. Dragged to the end of the rail and let go, it stays
 * there and the callback runs; let go before the end, it slides back.
 */
class SlideLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val rail = RectF()
    private val railPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = RAIL_COLOR }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Pixels from the rail's inner left edge to the thumb's left edge, kept between 0 and
     * maxOffset.
     */
    private var thumbOffset = 0f
    /**
     * Finger x minus thumbOffset at the down, so the thumb keeps the point where it was grabbed
     * during the drag.
     */
    private var downOffset = 0f
    private var dragging = false
    private var finished = false
    private var callback: (() -> Unit)? = null

    /**
     * Half the inner height; e.g. 56dp at density 3 with no padding gives 168px and a radius of
     * 84.
     */
    private val thumbRadius get() = (height - paddingTop - paddingBottom) / 2f
    /**
     * How far the thumb can travel; e.g. a 720px-wide view without padding and a radius of 84
     * gives 720 - 168 = 552.
     */
    private val maxOffset get() = (width - paddingLeft - paddingRight - 2 * thumbRadius).coerceAtLeast(0f)

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Defaults to 240dp by 56dp plus padding; resolveSize lets an exact or smaller parent size
        // win.
        setMeasuredDimension(
            resolveSize((240 * density).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((56 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = thumbRadius
        // Nothing is drawn while there is no inner height.
        if (radius <= 0) return
        rail.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        canvas.drawRoundRect(rail, radius, radius, railPaint)
        // The thumb is drawn 2dp smaller than the rail's half height, so a ring of rail shows
        // around it.
        canvas.drawCircle(paddingLeft + radius + thumbOffset, paddingTop + radius, radius - 2 * density, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val thumbLeft = paddingLeft + thumbOffset
                // Returning false on a finished or disabled view, or outside the thumb's
                // horizontal span, leaves the whole gesture to others.
                if (finished || !isEnabled || event.x < thumbLeft || event.x > thumbLeft + 2 * thumbRadius) return false
                dragging = true
                downOffset = event.x - thumbOffset
                // Stops the parent from taking over the drag, e.g. to scroll.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                thumbOffset = (event.x - downOffset).coerceIn(0f, maxOffset)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // A cancel never completes; maxOffset > 0 keeps a view too narrow to slide from
                // completing at offset 0.
                if (event.actionMasked == MotionEvent.ACTION_UP && maxOffset > 0 && thumbOffset >= maxOffset) {
                    finished = true
                    callback?.invoke()
                } else {
                    slideBack()
                }
            }
        }
        // Once a down is accepted every later event of the gesture is consumed.
        return true
    }

    private fun slideBack() {
        // Animates over 200ms from wherever the thumb was let go back to 0.
        ValueAnimator.ofFloat(thumbOffset, 0f).apply {
            duration = 200
            addUpdateListener {
                thumbOffset = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    companion object {
        private const val RAIL_COLOR = 0x4DFFFFFF
    }
}
