// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the
// splash callbacks, as SplashAD reports them.
package com.qq.e.ads.splash

import com.qq.e.comm.util.AdError

interface SplashADListener {
    fun onADClicked()
    fun onADDismissed()
    fun onADExposure()
    fun onADLoaded(expireTimestamp: Long)
    fun onADPresent()
    fun onADTick(millisUntilFinished: Long)
    fun onNoAD(error: AdError?)
}
