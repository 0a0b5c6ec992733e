/*
 * Click listener that holds the result and views of one bound list item and, on click, hands them,
 * the adapter and the clicked view to the adapter's handleItemClick, so the click logic lives in
 * the adapter.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.widget.IconFontTextView

class PicDetailAdapterItemClickListener(
    private val result: SourceListResult,
    private val holder: BaseViewHolder,
    private val lottieView: LottieAnimationView,
    private val iconView: IconFontTextView,
    private val activity: PicDetailActivity,
    private val layout: RelativeLayout,
    private val textView: TextView,
    private val adapter: PicDetailActivity.PicDetailAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The adapter is both the receiver and one of the arguments of this call.
        adapter.handleItemClick(
            result,
            holder,
            lottieView,
            iconView,
            activity,
            layout,
            textView,
            adapter,
            v
        )
    }
}
