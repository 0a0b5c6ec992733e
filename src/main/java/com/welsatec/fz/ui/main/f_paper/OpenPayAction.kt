/*
 * Invokable wrapper that delegates to the activity's openPay method.
 */
package com.welsatec.fz.ui.main.f_paper

class OpenPayAction(private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() = activity.openPay()
}
