package com.welsatec.fz.http.bean

/**
 * `pay/pay`: the order made. `body` is what the pay SDK takes: an Alipay order string, or for
 * WeChat a JSON object with appid, partnerid, prepayid, noncestr, timestamp, package and sign.
 */
class PayBean : BaseResult() {
    val data: PayData? = null
}

class PayData {
    val orderId: String? = null
    val body: String? = null
}
