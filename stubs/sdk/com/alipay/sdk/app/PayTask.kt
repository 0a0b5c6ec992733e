// Stand-in written for this project for the Alipay SDK, which is not served: no payment leaves the
// device. Every payment answers cancelled ("6001") unless a test, standing in for the user and the
// payment provider, sets nextResultStatus.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        val status = nextResultStatus ?: "6001"
        nextResultStatus = null
        return mapOf("resultStatus" to status, "result" to "", "memo" to if (status == "9000") "" else "用户取消")
    }

    companion object {
        /** Set by a test to answer the next payment with this status ("9000" paid). */
        @Volatile
        var nextResultStatus: String? = null
    }
}
