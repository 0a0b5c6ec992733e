/*
 * Keeps the wallpaper detail screen's controls in step with the page that a PagerSnapHelper-driven
 * RecyclerView has settled on. When scrolling stops it finds the snapped view and writes its
 * adapter position into the activity's currItemPosition, which other handlers such as the
 * permission callback read. It then looks up that item in picDetailAdapter's data and from it sets
 * the download labels, a throttled last-scroll timestamp and which buttons are visible.
 */
package com.welsatec.leapwpfun.ui.main.bz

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
    private val layoutManager: LinearLayoutManager,
    private val pageActivity: PicDetailActivity
) : RecyclerView.OnScrollListener() {

    /**
     * Only delegates to the superclass; all work happens once scrolling settles.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Acts only when scrolling is idle, so the page the snap helper landed on is final.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView can return null, for example with no children laid out, and then
            // nothing is updated.
            val snapView: View? = pagerSnapHelper.findSnapView(layoutManager)
            snapView?.let {
                // 滑动停止后，更新当前位置
                pageActivity.currItemPosition = layoutManager.getPosition(it)
                val pda = pageActivity.picDetailAdapter
                // Because let is inline, this return leaves onScrollStateChanged entirely.
                if (pda?.data == null) return
                // Labels show whether a file exists at the path stored under the item's oriImage
                // key: types 1, 2, 3, 4, 5, 7 and 13 update the original-picture button, type 6
                // updates the download text, and other types change neither.
                FzPref.getValueByKey(pda.data[pageActivity.currItemPosition].oriImage).let { path ->
                    val file = File(path)
                    when (pda.data[pageActivity.currItemPosition].wallType) {
                        1, 2, 3, 4, 5, 7, 13 -> {
                            if (file.exists()) {
                                pageActivity.binding.tvOriginalPic.text = "已下载"
                                pageActivity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                            } else {
                                pageActivity.binding.tvOriginalPic.text = "下载原图"
                                pageActivity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                            }
                        }
                        6 -> {
                            if (file.exists()) {
                                pageActivity.binding.tvDownload.text = "已下载到本地"
                            } else {
                                pageActivity.binding.tvDownload.text = "下载到本地"
                            }
                        }
                    }
                }
                // ID不为空时，更新最近一次滑动时间
                if (pda.data[pageActivity.currItemPosition].id != null) {
                    val curTime = Calendar.getInstance().timeInMillis
                    // lastScrollTime advances only when more than INTERVAL_TIME has passed since
                    // it was last set; settles closer together leave it unchanged.
                    if (curTime - pageActivity.lastScrollTime > pageActivity.INTERVAL_TIME) {
                        pageActivity.lastScrollTime = curTime
                    }
                }
                // Ad pages hide back, menu and download; other pages show back, then the menu for
                // the listed wall types or the download button for type 6, and unlisted types
                // leave menu and download as they were.
                when (pda.data[pageActivity.currItemPosition].isAd) {
                    true -> {
                        pageActivity.binding.ivBack.visibility = View.GONE
                        pageActivity.binding.llMenu.visibility = View.GONE
                        pageActivity.binding.tvDownload.visibility = View.GONE
                    }
                    false -> {
                        pageActivity.binding.ivBack.visibility = View.VISIBLE
                        when (pda.data[pageActivity.currItemPosition].wallType) {
                            1, 2, 3, 4, 5, 7, 13 -> {
                                pageActivity.binding.llMenu.visibility = View.VISIBLE
                                pageActivity.binding.tvDownload.visibility = View.GONE
                            }
                            6 -> {
                                pageActivity.binding.tvDownload.visibility = View.VISIBLE
                                pageActivity.binding.llMenu.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
