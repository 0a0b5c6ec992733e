/*
 * Same as OpenPreviewAction: each invocation calls the activity's openPreview.
 */
package com.welsatec.fz.ui.main.f_paper

class OpenPreviewOnClickAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() = activity.openPreview()
}
