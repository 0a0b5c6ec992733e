package com.welsatec.fz.http.bean

import java.io.Serializable

/**
 * A coupon pushed over the WebSocket. couponType 1 a discounted member or content purchase, 2 the
 * member discount, 3 membership for watching [discount] reward videos; [expireTime] in epoch ms;
 * [discount] the rate (0.8 is 8折) or, for type 3, the number of videos; productType 1 member,
 * 5 content.
 */
class DiscountBean : Serializable {
    var couponType: Int = 0
    var expireTime: Long = 0
    var discount: Float = 0f
    var productType: Int = 0
    var productId: Int = 0
    var orderTypeId: Int = 0
    var originAmount: String? = null
    var couponAmount: String? = null
    var orderNo: String = ""
}
