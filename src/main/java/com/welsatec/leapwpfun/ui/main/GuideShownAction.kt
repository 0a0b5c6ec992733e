/*
 * Marks the guide as shown by setting the stored preference flag to true.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.config.FzPref

object GuideShownAction : () -> Unit {
    override fun invoke() {
        FzPref.jtIsShowGuide = true
    }
}
