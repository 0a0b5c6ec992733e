package com.welsatec.leapwpfun.http

import com.welsatec.fz.http.ApiFactory
import com.welsatec.fz.http.ThreadTransformer
import com.welsatec.fz.http.bean.BaseResult
import com.welsatec.fz.http.bean.OrderStatusBean
import com.welsatec.fz.http.bean.PayBean
import com.welsatec.fz.http.bean.UnpaidOrderBean
import com.welsatec.fz.http.jsonBody
import com.welsatec.leapwpfun.http.bean.ProductsBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApi {
    @POST("pay/getProducts")
    fun getProducts(@Body body: RequestBody): Observable<ProductsBean>

    @POST("pay/pay")
    fun pay(@Body body: RequestBody): Observable<PayBean>

    @POST("pay/getOrderStatus")
    fun getOrderStatus(@Body body: RequestBody): Observable<OrderStatusBean>

    @POST("pay/reportPayStatus")
    fun reportPayStatus(@Body body: RequestBody): Observable<BaseResult>

    @POST("pay/getUnpaidOrder")
    fun getUnpaidOrder(@Body body: RequestBody): Observable<UnpaidOrderBean>

    @POST("pay/orderPayAgain")
    fun orderPayAgain(@Body body: RequestBody): Observable<PayBean>

    @POST("pay/obtainVideoMember")
    fun obtainVideoMember(@Body body: RequestBody): Observable<OrderStatusBean>
}

/**
 * Products and orders. An order is made unpaid; the backend marks it paid when the payment
 * provider confirms it, and a paid membership order makes the membership effective.
 */
object PayRepo {
    private val payApi: PayApi by lazy { ApiFactory.create(PayApi::class.java) }

    /** Products of [productType] ("1" memberships); [param] identifies the asker (its union id). */
    fun getProducts(productType: String, param: String): Observable<ProductsBean> =
        payApi.getProducts(jsonBody("productType" to productType, "userId" to param))
            .compose(ThreadTransformer())

    /** Makes an order of [productId] to be paid through [payType] ("ALIPAY" or "WECHAT"). */
    fun pay(
        productId: Int, orderTypeId: Int, userId: String, payType: String, orderNo: String? = null
    ): Observable<PayBean> =
        payApi.pay(
            jsonBody(
                "productId" to productId, "orderTypeId" to orderTypeId, "userId" to userId,
                "payType" to payType, "orderNo" to orderNo
            )
        ).compose(ThreadTransformer())

    fun getOrderStatus(userId: String, payType: String, orderId: String): Observable<OrderStatusBean> =
        payApi.getOrderStatus(jsonBody("userId" to userId, "payType" to payType, "orderId" to orderId))
            .compose(ThreadTransformer())

    /** Tells the backend the client saw the payment end without success (e.g. cancelled). */
    fun reportPayStatus(userId: String, payType: String, orderId: String): Observable<BaseResult> =
        payApi.reportPayStatus(jsonBody("userId" to userId, "payType" to payType, "orderId" to orderId))
            .compose(ThreadTransformer())

    /** The user's unpaid order of [productId], if one is still payable. */
    fun getUnpaidOrder(productId: Int, orderTypeId: Int, userId: String): Observable<UnpaidOrderBean> =
        payApi.getUnpaidOrder(jsonBody("productId" to productId, "orderTypeId" to orderTypeId, "userId" to userId))
            .compose(ThreadTransformer())

    /** Pays the unpaid order [orderId] again through [payType]: the SDK's order body, as [pay] gives it. */
    fun orderPayAgain(orderId: String, userId: String, payType: String): Observable<PayBean> =
        payApi.orderPayAgain(jsonBody("orderId" to orderId, "userId" to userId, "payType" to payType))
            .compose(ThreadTransformer())

    /** Claims the membership of the reward-video coupon [orderNo] once its videos are watched; data.status true when granted. */
    fun obtainVideoMember(orderNo: String, productId: Int, versionCode: Int): Observable<OrderStatusBean> =
        payApi.obtainVideoMember(jsonBody("orderNo" to orderNo, "productId" to productId, "versionCode" to versionCode))
            .compose(ThreadTransformer())
}
