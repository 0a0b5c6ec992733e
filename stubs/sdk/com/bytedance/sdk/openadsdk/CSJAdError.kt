// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// the error its placeholder ads report when they cannot load.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?)
