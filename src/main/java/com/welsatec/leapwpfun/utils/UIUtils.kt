package com.welsatec.leapwpfun.utils

import android.content.Context

object UIUtils {

    /** Height of the status bar in px, 0 when the system names none. */
    fun getStatusBarHeightCompat(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
