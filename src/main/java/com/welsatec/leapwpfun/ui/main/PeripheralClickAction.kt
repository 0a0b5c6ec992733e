/*
 * Handles a tap on the peripheral products entry by logging a click event under that key, then
 * toasting that the feature is unfinished.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.utils.Mob

class PeripheralClickAction(
    private val adapter: PicDetailActivity.PicDetailAdapter,
    private val activity: PicDetailActivity
) : () -> Unit {

    override fun invoke() {
        Mob.click(
            adapter.context,
            false,
            "peripheral_products_click"
        )
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }
}
