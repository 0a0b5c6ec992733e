/*
 * Checked state and toggling come from CompoundButton, and a click toggles because the view is
 * made clickable. onMeasure asks for 48dp by 28dp plus padding. onDraw places that switch at the
 * right edge, centred vertically, colours the track by isChecked and puts the thumb at the
 * matching end. setChecked redraws on every change.
 */
package com.welsatec.fz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * An on/off switch: a click toggles it. isChecked, setChecked, toggle and
 * setOnCheckedChangeListener come from CompoundButton; this class only draws the track and thumb,
 * at the end of the view when it is wider than the switch.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val switchWidth = 48 * density
    private val switchHeight = 28 * density
    private val thumbInset = 2 * density
    private val track = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Without being clickable, CompoundButton would never receive the clicks that toggle it.
        isClickable = true
        isFocusable = true
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Redraws so the track colour and thumb side follow the new state.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(switchWidth.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(switchHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val right = (width - paddingRight).toFloat()
        // Centres the switch vertically; e.g. a 100px view with no padding and an 84px switch
        // gives top 8.
        val top = paddingTop + (height - paddingTop - paddingBottom - switchHeight) / 2
        track.set(right - switchWidth, top, right, top + switchHeight)
        paint.color = if (isChecked) CHECKED_COLOR else UNCHECKED_COLOR
        canvas.drawRoundRect(track, switchHeight / 2, switchHeight / 2, paint)

        // E.g. density 3: 42 - 6 = 36px, leaving a 2dp ring of track around the thumb.
        val radius = switchHeight / 2 - thumbInset
        // The thumb's centre sits half a switch height in from the chosen end, so it lines up with
        // the track's rounded cap.
        val cx = if (isChecked) track.right - switchHeight / 2 else track.left + switchHeight / 2
        paint.color = Color.WHITE
        canvas.drawCircle(cx, track.centerY(), radius, paint)
    }

    companion object {
        private const val CHECKED_COLOR = 0xFFFF0041.toInt()
        private const val UNCHECKED_COLOR = 0xFFDDDDDD.toInt()
    }
}
