/*
 * Returns the display width in pixels from the system resources' display metrics.
 */
package com.welsatec.fz.ui.main.f_paper

import android.content.res.Resources

object ScreenWidthProvider : () -> Int {
    override fun invoke(): Int = Resources.getSystem().displayMetrics.widthPixels
}
