/*
 * Answer of the uid request; data or unionId may be null.
 */
package com.welsatec.fz.http.bean

/** `device/getUid`. */
class UnionIdResult : BaseResult() {
    val data: UnionIdData? = null
}

class UnionIdData {
    val unionId: String? = null
}
