// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// the request for one ad slot. Only the code id and the ad count are read by the placeholder loader.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String?, val adCount: Int) {

    class Builder {
        private var codeId: String? = null
        private var adCount = 1

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }

        fun setImageAcceptedSize(width: Int, height: Int) = this

        fun setExpressViewAcceptedSize(width: Float, height: Float) = this

        fun setAdLoadType(type: TTAdLoadType) = this

        fun setSupportDeepLink(support: Boolean) = this

        fun setAdCount(count: Int) = apply { adCount = count }

        fun setDownloadType(type: Int) = this

        fun setOrientation(orientation: Int) = this

        fun build() = AdSlot(codeId, adCount)
    }
}
