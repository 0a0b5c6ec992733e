package com.welsatec.fz.http.bean

/** `user/login`: `result` is the access token. */
class LoginBean : BaseBean() {
    val result: String? = null
}
