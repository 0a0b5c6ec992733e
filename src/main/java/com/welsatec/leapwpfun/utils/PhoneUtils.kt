package com.welsatec.leapwpfun.utils

import android.content.Context

object PhoneUtils {

    /** The app's package (e.g. for its FileProvider authority, package + ".fileProvider"). */
    fun getPackageName(context: Context): String = context.packageName
}
