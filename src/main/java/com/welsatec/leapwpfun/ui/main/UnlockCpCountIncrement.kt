/*
 * A no-argument callback object that adds one to FzPref.showUnlockCpCount each time it is invoked.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.config.FzPref

/**
 * Typed as () -> Unit, so it can be passed wherever a plain callback is expected.
 */
object UnlockCpCountIncrement : () -> Unit {
    override fun invoke() {
        FzPref.showUnlockCpCount += 1
    }
}
