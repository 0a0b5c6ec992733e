package com.welsatec.leapwpfun.utils

import android.content.Context
import com.welsatec.fz.utils.PayUtils

object PhoneUtils {

    /** A phone number with its middle four digits hidden: 13812345678 as "138****5678". */
    fun changPhoneNumber(phone: String): String =
        if (phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone

    fun isAliPayInstalled(context: Context): Boolean = PayUtils.isAlipayInstalled(context)

    /** The app's package (e.g. for its FileProvider authority, package + ".fileProvider"). */
    fun getPackageName(context: Context): String = context.packageName
}
