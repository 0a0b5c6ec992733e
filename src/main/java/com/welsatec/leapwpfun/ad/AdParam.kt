package com.welsatec.leapwpfun.ad

import com.welsatec.fz.http.reportAd
import com.welsatec.leapwpfun.http.AdConfig

/**
 * One platform of an ad slot, ready to load: [resource] (2 GDT, 10 CSJ, 15 GDT native, 20 Kuaishou),
 * its app and ad ids, and how many ads one load asks for.
 */
class AdParam(val resource: Int, val appId: String?, val adsId: String?, val adCount: Int) {

    fun reportShow(title: String?, desc: String?) = report(1, title, desc)

    fun reportClick(title: String?, desc: String?) = report(2, title, desc)

    /** type 1 a show, 2 a click, sent to the backend's ad report. */
    private fun report(type: Int, title: String?, desc: String?) =
        reportAd(adsId, 0, appId, resource, type, 0, title, desc, null)
}

/** The slot's first configured platform, or null when it has none. */
fun AdConfig.toAdParam(): AdParam? =
    detail?.commonSwitch?.firstOrNull()?.let { AdParam(it.resource, it.appId, it.adsId, it.adCount) }

/** Reports a show of an ad of this slot. */
fun reportAdShow(adParam: AdParam) = adParam.reportShow(null, null)

/** Reports a click on an ad of this slot. */
fun reportAdClick(adParam: AdParam) = adParam.reportClick(null, null)
