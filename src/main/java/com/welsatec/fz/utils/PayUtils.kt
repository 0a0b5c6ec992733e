/*
 * Tells whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.welsatec.fz.utils

import android.content.Context
import android.content.pm.PackageManager

object PayUtils {
    /** Alipay's app is installed. */
    fun isAlipayInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
