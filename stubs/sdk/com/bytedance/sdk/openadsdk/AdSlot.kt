// Stand-in written for this project for the ByteDance Pangle (穿山甲, CSJ) ad SDK, which is not served:
// the request for one ad slot. Only the code id is read by the placeholder loader.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String?) {

    class Builder {
        private var codeId: String? = null

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }

        fun setImageAcceptedSize(width: Int, height: Int) = this

        fun setExpressViewAcceptedSize(width: Float, height: Float) = this

        fun setAdLoadType(type: TTAdLoadType) = this

        fun build() = AdSlot(codeId)
    }
}
