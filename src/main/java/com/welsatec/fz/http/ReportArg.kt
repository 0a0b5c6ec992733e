/*
 * Holds the inputs for one bidding report. The prices stay Doubles here, while settlementType and
 * displayReason are fixed at 1 and cannot be set.
 */
package com.welsatec.fz.http

class ReportArg {
    var orderNo = ""
    var adCode = ""
    var adType = 0
    var presetPrice = 0.0
    var settlementPrice = 0.0
    var highestPrice = 0.0
    var groMore = 0
    val platformInfos = ArrayList<PlatformInfo>()

    val settlementType = 1
    var displayAdsId = ""

    val displayReason = 1

    override fun toString(): String {
        return "adCode='$adCode', presetPrice=$presetPrice, highestPrice=$highestPrice, platformInfos=\n$platformInfos, "
    }
}
