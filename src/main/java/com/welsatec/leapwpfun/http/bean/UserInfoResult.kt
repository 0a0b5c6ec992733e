package com.welsatec.leapwpfun.http.bean

/** The user: `userType` 0 guest, 1 phone user; membership in [userPrivileges]. */
class UserInfoResult {
    var userType: Int = 0
    var isMember: Boolean = false
    var nickname: String? = null
    var headimgurl: String? = null
    var userPrivileges: UserPrivileges? = null
}

class UserPrivileges {
    var members: ArrayList<PrivilegesResult>? = null
}
