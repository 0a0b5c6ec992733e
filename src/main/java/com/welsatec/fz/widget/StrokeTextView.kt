/*
 * onDraw first draws the text layout itself with a stroke style, at the same offset where TextView
 * places its text, then switches the shared paint back to fill and lets super draw the text over
 * it. verticalOffset works out the extra top offset that the vertical gravity gives.
 */
package com.welsatec.fz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text has an outline: the text is drawn once as a white stroke, then filled in
 * its own colour on top.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 2dp, converted to pixels.
     */
    private val outlineWidth = 2 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (textLayout != null) {
            // The paint is the one super.onDraw uses, hence the switch back to FILL below;
            // super.onDraw sets the text colour on it again before filling.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outlineWidth
            paint.strokeJoin = Paint.Join.ROUND
            paint.color = OUTLINE_COLOR
            canvas.save()
            // compoundPaddingLeft, extendedPaddingTop and the gravity offset place the outline
            // exactly under the fill.
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + verticalOffset(textLayout)).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }

    private fun verticalOffset(textLayout: Layout): Int {
        val vertical = gravity and Gravity.VERTICAL_GRAVITY_MASK
        if (vertical == Gravity.TOP) return 0
        // E.g. a 100px box and a 40px text give 30 when centred and 60 at the bottom; text as tall
        // as the box or taller gives 0.
        val boxHeight = measuredHeight - extendedPaddingTop - extendedPaddingBottom
        val textHeight = textLayout.height
        if (textHeight >= boxHeight) return 0
        return if (vertical == Gravity.BOTTOM) boxHeight - textHeight else (boxHeight - textHeight) / 2
    }

    companion object {
        private const val OUTLINE_COLOR = Color.WHITE
    }
}
