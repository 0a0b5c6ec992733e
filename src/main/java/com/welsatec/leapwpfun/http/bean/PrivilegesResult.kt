package com.welsatec.leapwpfun.http.bean

/** One membership of the user: `privilegeSubType` is the product's memberType (4 super member). */
class PrivilegesResult {
    var privilegeSubType: Int = 0
    var isEffective: Boolean = false
    /** End of the membership: epoch ms, as a string. */
    var endTime: String? = null
}
