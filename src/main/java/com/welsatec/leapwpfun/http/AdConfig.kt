package com.welsatec.leapwpfun.http

/**
 * The configuration of one ad slot (ad code): how it is filled (`biddingType` 1 one configured
 * platform, 2 bidding between the platforms of `commonSwitch`).
 */
class AdConfig {
    var detail: DetailBean? = null

    class DetailBean {
        var adType: Int = 0
        var biddingType: Int = 0
        var biddingConfig: BiddingConfig? = null
        var commonSwitch: List<CommonSwitchBean>? = null

        class BiddingConfig {
            /** Preset price. */
            var price: Double = 0.0
            /** Seconds the first bidding round waits. */
            var firstBiddingDuration: Int = 0
        }

        /** One platform of the slot: `resource` 2 GDT, 10 CSJ, 15 GDT native, 20 Kuaishou, 21 GroMore. */
        class CommonSwitchBean {
            var resource: Int = 0
            var appId: String? = null
            var adsId: String? = null
            /** Ads one load asks for (list slots). */
            var adCount: Int = 1

            fun resourceName(): String = when (resource) {
                2, 15 -> "广点通"
                10 -> "穿山甲"
                20 -> "快手"
                21 -> "GroMore"
                else -> "resource$resource"
            }
        }
    }
}
