/*
 * Recomputes the scale of each visible child after every layout pass and every horizontal scroll,
 * from how far the child's centre is from the list's centre.
 */
package com.welsatec.leapwpfun.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/** The banner's layout: a LinearLayoutManager whose items shrink (to 85 %) the farther they are from the middle. */
class ScaleLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        // The width is 0 before the first measure, and it is the divisor below.
        if (width == 0) return
        val middle = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            // The distance is taken as a fraction of the width, capped at 1. A centred child gets
            // 1.0, a child centred on the edge (half a width away) gets 0.925, and one a full
            // width away or more gets 0.85.
            val scale = 1f - 0.15f * min(1f, abs(middle - childMiddle) / width)
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
