// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the
// interstitial callbacks, as UnifiedInterstitialAD reports them.
package com.qq.e.ads.interstitial2

import com.qq.e.comm.util.AdError

interface UnifiedInterstitialADListener {
    fun onADReceive()
    fun onNoAD(error: AdError?)
    fun onADExposure()
    fun onADClosed()
}
