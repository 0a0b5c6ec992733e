package com.welsatec.fz.http

/** One ad platform's part in a bidding round, as the bidding report sends it. */
class PlatformInfo {
    var platform: Int = 0
    var adsId: String? = null
    /** Milliseconds the platform took to answer. */
    var inquiryTime: Int = 0
    var offerPrice: Int = 0
    var highestPrice: Int = 0

    override fun toString() =
        "PlatformInfo(platform=$platform, adsId=$adsId, inquiryTime=$inquiryTime, offerPrice=$offerPrice, highestPrice=$highestPrice)"
}
