// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// how a slot is loaded.
package com.bytedance.sdk.openadsdk

enum class TTAdLoadType { LOAD }
