/*
 * Shows the adapter's rows in a RecyclerView fixed at VISIBLE_ROWS rows high, with a
 * LinearSnapHelper that stops scrolling on a row. The adapter adds PADDING_ROWS blank rows at each
 * end, so data row i sits at adapter position i + PADDING_ROWS. When a scroll settles, the snapped
 * row minus the padding is passed to select. select writes the adapter's selectedPosition, posts
 * rebinds of the old and new rows, and reports the position.
 */
package com.welsatec.fz.widget.wheelview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical wheel of VISIBLE_ROWS rows that snaps to a row; the row that stops in the middle, or
 * is tapped, is selected and reported to the adapter (onSelectedItemPosition), as is the first row
 * once rows are set.
 */
class RecyclerWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        const val VISIBLE_ROWS = 5
        /**
         * With 5 visible rows this is 2, so two blank rows above data row 0 let it sit in the
         * middle (third) row.
         */
        const val PADDING_ROWS = VISIBLE_ROWS / 2
    }

    /**
     * 44dp in pixels: at density 3 that is 132 px, making the wheel 660 px high.
     */
    val rowHeight = (44 * resources.displayMetrics.density).toInt()
    private val recyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context)
    private val snapHelper = LinearSnapHelper()

    var recyclerWheelViewAdapter: RecyclerWheelViewAdapter? = null
        set(value) {
            field = value
            value?.wheel = this
            // Only onChanged is overridden, so only notifyDataSetChanged re-selects; a selection
            // of 7 after the data shrinks to 5 rows is clamped to 4.
            value?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    if (value.getDataCount() > 0) select(value.selectedPosition.coerceAtMost(value.getDataCount() - 1))
                }
            })
            // Set after wheel so onCreateViewHolder can already read rowHeight.
            recyclerView.adapter = value
        }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS))
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once the snap has finished and scrolling is idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val middle = snapHelper.findSnapView(layoutManager) ?: return
                // A snapped adapter position of 4 gives data row 2; padding rows give values that
                // select rejects.
                select(layoutManager.getPosition(middle) - PADDING_ROWS)
            }
        })
    }

    /** Brings the row of [position] to the middle and selects it. */
    fun scrollToItem(position: Int) {
        // Puts adapter position `position` at the top, so adapter position position + 2, which is
        // data row `position`, lands in the middle.
        layoutManager.scrollToPositionWithOffset(position, 0)
        select(position)
    }

    private fun select(position: Int) {
        val adapter = recyclerWheelViewAdapter ?: return
        // Rejects padding rows, an empty adapter and stale taps.
        if (position < 0 || position >= adapter.getDataCount()) return
        val old = adapter.selectedPosition
        adapter.selectedPosition = position
        // Posted so the rebinds run after the current scroll or layout pass rather than during it.
        recyclerView.post {
            adapter.notifyItemChanged(old + PADDING_ROWS)
            adapter.notifyItemChanged(position + PADDING_ROWS)
        }
        // Called even when the position did not change.
        adapter.onSelectedItemPosition(position)
    }
}
