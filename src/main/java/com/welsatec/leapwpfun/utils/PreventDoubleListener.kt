package com.welsatec.leapwpfun.utils

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a tap within 500 ms of the last one it passed on. */
abstract class PreventDoubleListener : View.OnClickListener {
    private var last = 0L

    abstract fun onPreventDoubleClick(v: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= 500) {
            last = now
            onPreventDoubleClick(v)
        }
    }
}
