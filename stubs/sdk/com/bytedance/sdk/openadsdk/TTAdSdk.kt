// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// the entry point that hands out the ad manager.
package com.bytedance.sdk.openadsdk

object TTAdSdk {
    private val manager = TTAdManager()

    @JvmStatic
    fun getAdManager(): TTAdManager = manager
}
