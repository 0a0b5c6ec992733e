package com.welsatec.fz.http.bean

/** Envelope of the device, pay and report calls: `code` 0 is success. */
open class BaseResult {
    var code: Int = 0
    var message: String? = null
}
