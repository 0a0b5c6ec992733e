/*
 * Invokable wrapper that delegates to the activity's openPreview method.
 */
package com.welsatec.fz.ui.main.f_paper

class OpenPreviewAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() = activity.openPreview()
}
