package com.welsatec.fz.http.bean

/** `pay/getUnpaidOrder`: the user's order of a product still waiting for payment, and how long it stays payable. */
class UnpaidOrderBean : BaseResult() {
    val data: UnpaidOrder? = null
}

class UnpaidOrder {
    val orderId: String? = null
    val expiresInSeconds: Int = 0
}
