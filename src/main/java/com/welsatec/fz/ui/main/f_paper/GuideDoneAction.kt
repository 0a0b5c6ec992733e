/*
 * Records in preferences that the guide has been completed, once invoked.
 */
package com.welsatec.fz.ui.main.f_paper

import com.welsatec.fz.config.FzPref

object GuideDoneAction : () -> Unit {
    override fun invoke() {
        FzPref.setGuideDone(true)
    }
}
