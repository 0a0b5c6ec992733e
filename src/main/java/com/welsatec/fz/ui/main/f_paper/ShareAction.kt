/*
 * Runs the activity's action with its share target on each invocation.
 */
package com.welsatec.fz.ui.main.f_paper

class ShareAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() = activity.runAction(activity.shareTarget)
}
