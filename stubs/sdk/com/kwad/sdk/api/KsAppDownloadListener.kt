// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served: the states of
// the app download that an app ad's action starts (see KsNativeAd.setDownloadListener).
package com.kwad.sdk.api

interface KsAppDownloadListener {
    fun onIdle()
    fun onDownloadStarted()
    fun onProgressUpdate(progress: Int)
    fun onDownloadFailed()
    fun onDownloadFinished()
    fun onInstalled()
}
