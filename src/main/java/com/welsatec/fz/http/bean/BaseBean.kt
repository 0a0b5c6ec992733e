package com.welsatec.fz.http.bean

/**
 * Envelope of the user, wallpaper and config calls: `errorCode` 0 is success; 802/803 mean the
 * token is invalid and 807 that the login expired (see UserFilter).
 */
open class BaseBean {
    var errorCode: Int = 0
    var errorMsg: String? = null
}
