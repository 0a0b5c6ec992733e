package com.welsatec.fz.http.bean

/** `pay/getOrderStatus`: `status` is true once the order is paid. */
class OrderStatusBean : BaseResult() {
    val data: OrderStatus? = null
}

class OrderStatus {
    val orderId: String? = null
    val status: Boolean = false
}
