package com.welsatec.leapwpfun.utils

import com.google.gson.Gson
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.UserInfoResult

/** A member when the stored user info holds an effective super membership (privilegeSubType 4). */
fun isVip(): Boolean {
    val info = try {
        Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
    } catch (e: Exception) {
        null
    } ?: return false
    return info.userPrivileges?.members?.any { it.privilegeSubType == 4 && it.isEffective == true } == true
}

/** The stored user info, or null when none was stored. */
fun getCacheUserInfo(): UserInfoResult? = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)

/** A member when the stored user info says so (the server's isMember, any membership in effect). */
fun isMember(): Boolean {
    val info = try {
        Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
    } catch (e: Exception) {
        null
    }
    return info?.isMember == true
}
