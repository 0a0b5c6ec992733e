package com.welsatec.fz.ad.raw

import androidx.fragment.app.FragmentActivity
import com.welsatec.fz.ad.loadAdSources
import com.welsatec.leapwpfun.http.AdConfig.DetailBean.CommonSwitchBean

/**
 * An ad loaded from one SDK platform. The platform is the first the backend configures for
 * adCode, unless a bidding has set config before loading.
 */
abstract class AdRaw {

    abstract val adCode: String

    abstract val activity: FragmentActivity

    val TAG: String get() = javaClass.simpleName

    var config = CommonSwitchBean()

    /** Per source, 0 GDT, 1 CSJ, 2 KS: whether its ad loaded or failed. */
    val loaded = BooleanArray(3)
    val failed = BooleanArray(3)

    /** Fetches the config unless it is set; false when the ad code has no source. */
    suspend fun prepareAd(): Boolean {
        if (config.resource == 0) {
            loadAdSources(adCode).firstOrNull()?.let { config = it }
        }
        return config.resource != 0
    }
}
