package com.welsatec.leapwpfun.ui.base

import android.os.SystemClock
import android.view.View

/** Runs [action] on a tap; a tap within 500 ms of the last one it ran for is ignored (no double opens). */
fun View.onSingleClick(action: () -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= 500) {
            last = now
            action()
        }
    }
}
