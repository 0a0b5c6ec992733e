/*
 * No-argument callback that sets FzPref.jtIsShowGuide to true.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.config.FzPref

internal object PicDetailGuideShown : () -> Unit {
    override fun invoke() {
        FzPref.jtIsShowGuide = true
    }
}
