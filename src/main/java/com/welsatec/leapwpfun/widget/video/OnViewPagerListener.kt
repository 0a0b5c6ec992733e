package com.welsatec.leapwpfun.widget.video

/** The pages of a [CustomLayoutManager]: laid out, left, settled on. */
interface OnViewPagerListener {
    fun onInitComplete()

    fun onPageRelease(isNext: Boolean, position: Int)

    fun onPageSelected(position: Int, isBottom: Boolean)
}
