/*
 * Flags the current wall as bought and redraws every adapter item to show it.
 */
package com.welsatec.fz.ui.main.f_paper

class MarkWallPurchasedAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() {
        activity.currentResult?.haveBuyWall = true
        activity.picAdapter?.notifyDataSetChanged()
    }
}
