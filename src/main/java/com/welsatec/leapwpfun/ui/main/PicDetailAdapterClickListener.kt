/*
 * Adapts the adapter's static handleClick to View.OnClickListener. Each instance captures one
 * item's result, holder, animation, icon, layout and text views, plus the activity and adapter. On
 * every click it passes all of these and the clicked view to handleClick, so the listener itself
 * holds no logic.
 */
package com.welsatec.leapwpfun.ui.main

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.widget.IconFontTextView

class PicDetailAdapterClickListener(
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
        PicDetailActivity.PicDetailAdapter.handleClick(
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
