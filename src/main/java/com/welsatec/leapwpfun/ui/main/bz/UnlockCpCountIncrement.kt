package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.config.FzPref

/**
 * 将 showUnlockCpCount 加一
 * Each invocation adds one to FzPref.showUnlockCpCount.
 */
internal object UnlockCpCountIncrement : () -> Unit {
    override fun invoke() {
        // Being an object, this one shared instance serves every caller that needs a no-argument
        // function.
        FzPref.showUnlockCpCount++
    }
}
