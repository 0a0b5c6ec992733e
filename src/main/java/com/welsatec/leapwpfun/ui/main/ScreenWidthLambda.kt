/*
 * Returns the screen width in pixels from the system display metrics.
 */
package com.welsatec.leapwpfun.ui.main

import android.content.res.Resources

object ScreenWidthLambda : () -> Int {
    override fun invoke(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
