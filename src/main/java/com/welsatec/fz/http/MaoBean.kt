package com.welsatec.fz.http

/** Envelope of the switch, config and bidding-report calls: `code` 0 is success. */
open class MaoBean {
    var code: Int = 0
    var msg: String? = null
}
