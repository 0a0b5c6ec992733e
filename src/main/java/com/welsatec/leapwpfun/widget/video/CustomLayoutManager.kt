/*
 * Combines a LinearLayoutManager with a PagerSnapHelper so that scrolling settles on single items,
 * and reports page events to the listener set by setOnViewPagerListener. The sign of the last
 * vertical scroll is stored so that a detached page can be reported as left going forward or back.
 * The snap helper and the child listener are hooked up when the list is attached to a window, and
 * the listener is removed on detach.
 */
package com.welsatec.leapwpfun.widget.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A list that pages one full-screen item at a time and tells its [OnViewPagerListener] which page it settled on. */
class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var drift = 0
    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(child: View) {
            // This fires when the newly attached child is the only one, as on the first layout, so
            // that page counts as selected without any scroll.
            if (childCount == 1) {
                listener?.onInitComplete()
                listener?.onPageSelected(getPosition(child), false)
            }
        }

        override fun onChildViewDetachedFromWindow(child: View) {
            // A drift of 0 or more (scrolling down, or no scroll yet) reports isNext as true.
            listener?.onPageRelease(drift >= 0, getPosition(child))
        }
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeOnChildAttachStateChangeListener(childAttachListener)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // The second argument is true only when the settled page is the last item.
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
