/*
 * The product list answer; data stays null when none is sent.
 */
package com.welsatec.leapwpfun.http.bean

import com.welsatec.fz.http.bean.BaseResult

/** `pay/getProducts`. */
class ProductsBean : BaseResult() {
    val data: ArrayList<ProductsResult>? = null
}
