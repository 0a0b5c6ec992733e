/*
 * Marks the current result as bought and refreshes the adapter; each step is skipped when its own
 * target is null.
 */
package com.welsatec.fz.ui.main.f_paper

class MarkWallPurchasedFromDialogAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() {
        activity.currentResult?.haveBuyWall = true
        activity.picAdapter?.notifyDataSetChanged()
    }
}
