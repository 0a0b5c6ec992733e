package com.welsatec.leapwpfun.http.bean

/** The map that Alipay's PayTask.payV2 returns: "9000" success, "6001" cancelled. */
class AlipayResult(raw: Map<String, String>?) {
    val resultStatus: String = raw?.get("resultStatus") ?: ""
    val result: String = raw?.get("result") ?: ""
    val memo: String = raw?.get("memo") ?: ""

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
