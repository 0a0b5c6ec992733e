/*
 * Tracks a peripheral products click with the adapter's info, then shows a toast saying the
 * feature is not ready.
 */
package com.welsatec.fz.ui.main.f_paper

import event.EventTracker

class PeripheralClickAction(private val adapter: PicDetailActivity2.PicDetailAdapter, private val activity: PicDetailActivity2) : () -> Unit {
    override fun invoke() {
        EventTracker.track(adapter.peripheralInfo, false, "peripheral_products_click")
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }
}
