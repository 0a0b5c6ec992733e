// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served:
// the request for one ad slot and how many ads it asks for.
package com.kwad.sdk.api

class KsScene private constructor(val posId: Long, internal var adNum: Int) {

    fun setAdNum(adNum: Int) {
        this.adNum = adNum
    }

    class Builder(private val posId: Long) {
        private var adNum = 1

        fun adNum(adNum: Int) = apply { this.adNum = adNum }

        fun build() = KsScene(posId, adNum)
    }
}
