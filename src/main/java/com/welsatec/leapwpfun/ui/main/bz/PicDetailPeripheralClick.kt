/*
 * No-argument callback that logs a peripheral_products_click event through Mob, then shows a toast
 * on the activity.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.utils.Mob

internal class PicDetailPeripheralClick(
    private val adapter: PicDetailActivity.PicDetailAdapter,
    private val activity: PicDetailActivity
) : () -> Unit {
    override fun invoke() {
        Mob.click(adapter.context, false, "peripheral_products_click")
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }
}
