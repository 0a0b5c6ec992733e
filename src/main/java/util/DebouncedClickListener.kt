package util

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a tap within 500 ms of the last one it took (no double opens). */
abstract class DebouncedClickListener : View.OnClickListener {

    private var last: Long? = null

    abstract fun onPreventDoubleClick(view: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= 500) {
            last = now
            onPreventDoubleClick(v)
        }
    }
}
