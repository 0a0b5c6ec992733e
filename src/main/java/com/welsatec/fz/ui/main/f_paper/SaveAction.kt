/*
 * Runs the activity's action with its save target on each invocation.
 */
package com.welsatec.fz.ui.main.f_paper

class SaveAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() = activity.runAction(activity.saveTarget)
}
