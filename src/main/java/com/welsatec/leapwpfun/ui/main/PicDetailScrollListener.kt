/*
 * Reacts when the picture pager stops scrolling. It finds the snapped page and stores its index in
 * the activity. It updates the download labels from whether a saved file exists for that item. It
 * sends a view report at most once per activity interval. It then shows or hides the back, menu
 * and download views by the item's ad flag and wall type.
 */
package com.welsatec.leapwpfun.ui.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import java.io.File
import java.util.Calendar

class PicDetailScrollListener(
    private val pagerSnapHelper: PagerSnapHelper,
    private val linearLayoutManager: LinearLayoutManager,
    private val activity: PicDetailActivity
) : RecyclerView.OnScrollListener() {
    /**
     * Only calls the parent; all work waits for the idle state.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Acting only on SCROLL_STATE_IDLE means updates run once per settled snap, not on every
        // drag frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val centerView = pagerSnapHelper.findSnapView(linearLayoutManager)
            // findSnapView can return null, for example when no child is laid out; then nothing
            // changes.
            if (centerView != null) {
                val pos = linearLayoutManager.getPosition(centerView)
                activity.currItemPosition = pos

                // Without an adapter the position is still stored, but no label, report or
                // visibility changes happen.
                val adapter = activity.picDetailAdapter ?: return
                val list = adapter.data
                val savePath = list[activity.currItemPosition].oriImage
                // The item's oriImage value serves as a preference key, and the stored value is
                // used as a local file path below.
                val wallPath = FzPref.getValueByKey(savePath)

                val file = File(wallPath)
                // Types 1 to 5 update the original-picture button and type 6 the download text;
                // any other type keeps the previous page's labels.
                when (list[activity.currItemPosition].wallType) {
                    1, 2, 3, 4, 5 ->
                        if (file.exists()) {
                            activity.binding.tvOriginalPic.text = "已下载"
                            activity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                        } else {
                            activity.binding.tvOriginalPic.text = "下载原图"
                            activity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                        }

                    6 ->
                        if (file.exists()) {
                            activity.binding.tvDownload.text = "已下载到本地"
                        } else {
                            activity.binding.tvDownload.text = "下载到本地"
                        }
                }

                // Items with a null id send no report and leave lastScrollTime unchanged.
                list[activity.currItemPosition].id?.let { pid ->
                    val now = Calendar.getInstance().timeInMillis
                    // The check is strict, so a page settled exactly INTERVAL_TIME after the last
                    // report is skipped. For example, with an interval of 1000 ms, settling 400 ms
                    // after a report sends nothing and keeps the old timestamp.
                    if (now - activity.lastScrollTime > activity.INTERVAL_TIME) {
                        activity.lastScrollTime = now
                        activity.report(pid, 6)
                    }
                }
                // Ad pages hide back, menu and download. Other pages restore back and show only
                // the control for their type, hiding the other one.
                if (list[activity.currItemPosition].isAd) {
                    activity.binding.ivBack.visibility = View.GONE
                    activity.binding.llMenu.visibility = View.GONE
                    activity.binding.tvDownload.visibility = View.GONE
                } else {
                    activity.binding.ivBack.visibility = View.VISIBLE
                    // A non-ad item with a type outside 1 to 6 keeps the menu and download
                    // visibility left by the previous page.
                    when (list[activity.currItemPosition].wallType) {
                        1, 2, 3, 4, 5 -> {
                            activity.binding.llMenu.visibility = View.VISIBLE
                            activity.binding.tvDownload.visibility = View.GONE
                        }
                        6 -> {
                            activity.binding.tvDownload.visibility = View.VISIBLE
                            activity.binding.llMenu.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
