// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the loader
// of native (self-rendered) ads. It "loads" blank placeholder ads in a post to the main looper; a slot
// without a posId fails instead.
package com.qq.e.ads.nativ

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qq.e.comm.util.AdError

class NativeUnifiedAD(
    private val context: Context,
    private val posId: String?,
    private val listener: NativeADUnifiedListener,
) {
    fun loadData(count: Int) {
        Handler(Looper.getMainLooper()).post {
            if (posId.isNullOrEmpty()) listener.onNoAD(AdError(4001, "posId is empty"))
            else listener.onADLoaded(MutableList(count.coerceAtLeast(1)) { NativeUnifiedADData() })
        }
    }
}

interface NativeADUnifiedListener {
    fun onNoAD(error: AdError?)
    fun onADLoaded(ads: MutableList<NativeUnifiedADData>?)
}
