/*
 * Lays out PADDING_ROWS blank rows (view type 1), then getDataCount data rows (type 0), then
 * PADDING_ROWS blank rows again. Data rows come from the subclass's one-argument
 * onCreateViewHolder. Each row is sized to the wheel's rowHeight and bound as selected or normal
 * by comparing it with selectedPosition, which the wheel writes. Tapping a row sends it to the
 * wheel's scrollToItem.
 */
package com.welsatec.fz.widget.wheelview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.fz.databinding.ViewPaddingRecyclerWheelViewBinding

/**
 * The rows of a [RecyclerWheelView]: getDataCount rows between blank padding rows, so that the
 * first and the last row can reach the middle; the row in the middle is bound as the selected one.
 */
abstract class RecyclerWheelViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var wheel: RecyclerWheelView? = null
    /**
     * A data index (not an adapter position), written by the wheel's select and starting at 0.
     */
    internal var selectedPosition = 0

    abstract fun getDataCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun onBindSelectedViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun onSelectedItemPosition(position: Int)

    /**
     * 10 data rows give 14 items.
     */
    override fun getItemCount() = getDataCount() + 2 * RecyclerWheelView.PADDING_ROWS

    /**
     * With 10 data rows, positions 0, 1, 12 and 13 are padding.
     */
    override fun getItemViewType(position: Int) =
        if (position < RecyclerWheelView.PADDING_ROWS || position >= RecyclerWheelView.PADDING_ROWS + getDataCount()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == 1) {
            object : RecyclerView.ViewHolder(ViewPaddingRecyclerWheelViewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}
        } else {
            onCreateViewHolder(parent)
        }
        // Before a wheel is attached the height is 0.
        holder.itemView.layoutParams.height = wheel?.rowHeight ?: 0
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Padding rows have nothing to bind.
        if (getItemViewType(position) == 1) return
        val dataPosition = position - RecyclerWheelView.PADDING_ROWS
        // Set again on every bind because recycled holders move between positions.
        holder.itemView.setOnClickListener { wheel?.scrollToItem(dataPosition) }
        if (dataPosition == selectedPosition) {
            onBindSelectedViewHolder(holder, dataPosition)
        } else {
            onBindNormalViewHolder(holder, dataPosition)
        }
    }
}
