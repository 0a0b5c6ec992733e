// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: how a
// native video ad plays. The placeholder ads play nothing, so the options are only kept.
package com.qq.e.ads.cfg

class VideoOption private constructor() {

    class Builder {
        fun setAutoPlayPolicy(policy: Int) = this
        fun setAutoPlayMuted(muted: Boolean) = this
        fun setNeedCoverImage(need: Boolean) = this
        fun setNeedProgressBar(need: Boolean) = this
        fun setEnableDetailPage(enable: Boolean) = this
        fun setEnableUserControl(enable: Boolean) = this
        fun setDetailPageMuted(muted: Boolean) = this
        fun build() = VideoOption()
    }
}
