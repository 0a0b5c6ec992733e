/*
 * Runs when the pager comes to rest: stores the snapped position and item on the activity, then
 * sets the original-image or download label by whether that item's file already exists locally. It
 * then shows or hides the action areas by whether the item is an ad and by its wallType.
 */
package com.welsatec.fz.ui.main.f_paper

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref

import java.io.File

/**
 * Once the pager settles, updates the current item and the action buttons for its wall type.
 */
class ScrollSnapListener(
    private val helper: PagerSnapHelper,
    private val manager: LinearLayoutManager,
    private val activity: PicDetailActivity2,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state is handled, so the position is read once per settle rather than at
        // every drag or fling step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val snap = helper.findSnapView(manager)
            snap?.let {
                activity.currentPosition = manager.getPosition(it)
                val adapter = activity.picAdapter
                adapter?.let { itAdapter ->
                    itAdapter.data?.let { data ->
                        val current = data[activity.currentPosition]
                        activity.currentResult = current
                        // The label state depends only on whether a file already exists at the
                        // local path mapped from the original image.
                        val path = FzPref.localPath(current.oriImage)
                        val file = File(path)
                        // Type 6 drives the download label; types 1 to 5, 7 and 13 drive the
                        // original-image label and icon; any other type leaves both as they were.
                        when (current.wallType) {
                            6 -> {
                                if (file.exists()) {
                                    activity.binding.tvDownload.text = "已下载到本地"
                                } else {
                                    activity.binding.tvDownload.text = "下载到本地"
                                }
                            }
                            1, 2, 3, 4, 5, 7, 13 -> if (file.exists()) {
                                activity.binding.tvOriginal.text = "查看原图成功"
                                activity.binding.ivOriginal.setBackgroundResource(R.drawable.ic_original_pic_func)
                            } else {
                                activity.binding.tvOriginal.text = "查看原图"
                                activity.binding.ivOriginal.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                            }
                            else -> {
                            }
                        }
                        when {
                            // Ad items hide all three action areas whatever their wallType.
                            current.isAd -> {
                                activity.binding.layoutActions.visibility = View.GONE
                                activity.binding.layoutOriginal.visibility = View.GONE
                                activity.binding.tvDownload.visibility = View.GONE
                            }
                            else -> {
                                activity.binding.layoutActions.visibility = View.VISIBLE
                                // Non-ad items show at most one of the original-image block and
                                // the download label: type 3 shows the original block, type 6 the
                                // download label, and other types keep their previous visibility.
                                when (current.wallType) {
                                    1, 2, 3, 4, 5, 7, 13 -> {
                                        activity.binding.layoutOriginal.visibility = View.VISIBLE
                                        activity.binding.tvDownload.visibility = View.GONE
                                    }
                                    6 -> {
                                        activity.binding.tvDownload.visibility = View.VISIBLE
                                        activity.binding.layoutOriginal.visibility = View.GONE
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
