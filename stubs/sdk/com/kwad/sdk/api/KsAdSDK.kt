// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served:
// the entry point that hands out the loader of placeholder ads.
package com.kwad.sdk.api

object KsAdSDK {
    private val loadManager = KsLoadManager()

    @JvmStatic
    fun getLoadManager(): KsLoadManager? = loadManager
}
