/*
 * Returns the display width in pixels from the system Resources' display metrics.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.content.res.Resources

internal object PicDetailScreenWidth : () -> Int {
    override fun invoke(): Int {
        val dm = Resources.getSystem().displayMetrics
        return dm.widthPixels
    }
}
