package com.welsatec.fz.ad.bidding

import com.welsatec.fz.ad.loadAdSources
import com.welsatec.leapwpfun.http.AdConfig.DetailBean.CommonSwitchBean
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Loads one ad per platform the backend configures for adCode, all at once. The winner is the
 * first platform in the backend's order (highest bid first) whose ad loaded; null when none loaded.
 */
internal suspend fun <T> bid(adCode: String, create: (CommonSwitchBean) -> T, load: suspend (T) -> Boolean): T? {
    val ads = loadAdSources(adCode).map(create)
    val results = coroutineScope { ads.map { async { load(it) } }.awaitAll() }
    return ads.filterIndexed { i, _ -> results[i] }.firstOrNull()
}
