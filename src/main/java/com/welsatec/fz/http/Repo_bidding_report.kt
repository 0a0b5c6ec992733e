/*
 * Sends a bidding report. biddingReport1 flattens a ReportArg into eleven named fields, and
 * buildBiddingReport puts them into a map. convertMapToRequestBody then serializes that map as a
 * JSON request body, which goes to the lazily built BiddingApi. The suspend call returns whatever
 * the API yields, which may be null.
 */
package com.welsatec.fz.http

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.welsatec.leapwpfun.FzApp
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException

/**
 * Built from the application instance on first use, then reused by every report.
 */
internal val repo_bidding_report by lazy { BiddingApi.create(FzApp.instance) }

suspend fun biddingReport1(arg:ReportArg): MaoBean? {
    // The prices are Doubles that toInt truncates toward zero, so a preset price of 12.9 is sent
    // as 12.
    return repo_bidding_report.biddingReport(
        buildBiddingReport(
            arg.orderNo,
            arg.adType,
            arg.adCode,
            arg.platformInfos,
            arg.presetPrice.toInt(),
            arg.settlementPrice.toInt(),
            arg.highestPrice.toInt(),
            arg.settlementType,
            arg.displayAdsId,
            arg.displayReason,
            arg.groMore
        )
    )
}

private fun buildBiddingReport(
    orderNo: String,
    adType: Int,
    adCode: String,
    platformInfos: ArrayList<PlatformInfo>,
    presetPrice: Int,
    settlementPrice: Int,
    highestPrice: Int,
    settlementType: Int,
    displayAdsId: String,
    displayReason: Int,
    groMore: Int
): RequestBody {
    val map = HashMap<String, Any?>()
    map["orderNo"] = orderNo;
    map["adType"] = adType;
    map["adCode"] = adCode;
	try {
        // Round-tripping through a JSON string turns the PlatformInfo objects into a plain JSON
        // array; if this throws, the platformInfos key is left out of the body.
        val jsonp = JSON.toJSONString(platformInfos)
		val jsonArray = JSON.parseArray(jsonp)
		map["platformInfos"] = jsonArray;
    } catch (e:Exception) {

    }
    map["presetPrice"] = presetPrice;
    map["settlementPrice"] = settlementPrice;
    map["highestPrice"] = highestPrice;
    map["settlementType"] = settlementType;
    map["displayAdsId"] = displayAdsId;
    map["displayReason"] = displayReason;
    map["groMore"] = groMore;
    return convertMapToRequestBody(map)
}

private fun convertMapToRequestBody(map: Map<String, Any?>): RequestBody {
    val jsonObject = JSONObject()
    for ((key, value) in map) {
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    val jsonObjectStr = jsonObject.toString()
    // The body is sent with the UTF-8 JSON media type.
    return RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        jsonObjectStr
    )
}
