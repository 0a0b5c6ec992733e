package com.welsatec.leapwpfun.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Lays the items out in a row after another, starting a new line when an item does not fit; lines
 * follow each other in [orientation] (RecyclerView.VERTICAL). [horizontalSpace] and [verticalSpace]
 * are the gaps between items and between lines, in pixels.
 */
class FlowLayoutManager(
    private val orientation: Int,
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight + verticalSpace
                lineHeight = 0
            }
            layoutDecorated(view, x, y, x + w, y + h)
            x += w + horizontalSpace
            lineHeight = max(lineHeight, h)
        }
    }
}
