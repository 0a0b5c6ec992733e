package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.config.FzPref

object UnlockCpCountIncrement : () -> Unit {
    override fun invoke() {
        FzPref.showUnlockCpCount += 1
    }
}
