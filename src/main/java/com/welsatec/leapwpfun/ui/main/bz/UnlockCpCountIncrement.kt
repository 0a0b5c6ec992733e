package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.config.FzPref

/**
 * Each invocation adds one to FzPref.showUnlockCpCount.
 */
internal object UnlockCpCountIncrement : () -> Unit {
    override fun invoke() {
        FzPref.showUnlockCpCount++
    }
}
