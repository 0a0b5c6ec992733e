package com.welsatec.leapwpfun.ad

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/** The Pangle (CSJ) ad manager of an app id; the SDK is set up once for the app, so every app id gets it. */
object TTAdManagerHolder {
    fun get(appId: String?): TTAdManager = TTAdSdk.getAdManager()
}
