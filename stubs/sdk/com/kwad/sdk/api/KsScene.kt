// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served:
// the request for one ad slot.
package com.kwad.sdk.api

class KsScene private constructor(val posId: Long) {

    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}
