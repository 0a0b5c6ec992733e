package com.welsatec.leapwpfun.http.bean

/** A product on sale: a membership of `memberType` (4 super member, yearly) or a single item. */
class ProductsResult {
    var productId: Int = 0
    var orderTypeId: Int = 0
    var memberType: Int? = null
    var productName: String? = null
    var price: String = ""
    var originalPrice: String? = null
    /** Set on the client: the user's privilege of this memberType. */
    var privilegesResult: PrivilegesResult? = null
}
