package com.welsatec.fz.http

import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.http.bean.BaseBean
import io.reactivex.functions.Predicate

/**
 * Decides whether a response reaches the subscriber. errorCode 0 and unlisted codes pass through.
 * Code 807 triggers the app's login-expired callback, codes 802 and 803 trigger its token-invalid
 * callback, and all three are then dropped.
 */
internal object UserFilter {

    val filter = Predicate<BaseBean> {
        if (it.errorCode == 0) return@Predicate true
        when (it.errorCode) {
            807 -> {
                FzApp.instance.onLoginExpired()
                false
            }

            802,
            803 -> {
                FzApp.instance.onTokenInvalid()
                false
            }

            else -> true
        }
    }
}
