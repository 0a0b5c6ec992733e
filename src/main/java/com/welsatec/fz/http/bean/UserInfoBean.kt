/*
 * User info inside BaseBean's errorCode envelope; result may be null.
 */
package com.welsatec.fz.http.bean

import com.welsatec.leapwpfun.http.bean.UserInfoResult

/** `user/getUserInfo`. */
class UserInfoBean : BaseBean() {
    val result: UserInfoResult? = null
}
