// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served: how a native
// video ad plays. The placeholder plays nothing, so the options are only kept.
package com.kwad.sdk.api

class KsAdVideoPlayConfig private constructor() {

    class Builder {
        fun dataFlowAutoStart(autoStart: Boolean) = this
        fun videoAutoPlayType(type: Int) = this
        fun build() = KsAdVideoPlayConfig()
    }
}
