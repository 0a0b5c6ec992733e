/*
 * Tells callers whether the device's active network is currently connected.
 */
package com.welsatec.leapwpfun.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network gives null, which the comparison with true turns into false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
