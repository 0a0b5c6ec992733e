/*
 * Keeps an ad's download button label in step with the SDK's download lifecycle: started, finished
 * and installed set fixed labels, progress shows a count out of 100, and idle or failure put back
 * the ad's own action text.
 */
package com.welsatec.leapwpfun.ui.test

import com.kwad.sdk.api.KsAppDownloadListener
import com.kwad.sdk.api.KsNativeAd

class DownloadStatusListener(private val holder: TestAdActivity.AdViewHolder, private val ksNativeAd: KsNativeAd) : KsAppDownloadListener {
    // 开始下载
    override fun onDownloadStarted() {
        holder.downloadButton.text = "开始下载"
    }
    // 下载进度更新
    override fun onProgressUpdate(progress: Int) {
        // For a progress of 42 the label reads "42/100".
        holder.downloadButton.text = String.format("%s/100", progress)
    }
    override fun onIdle() {
        // 空闲状态，显示行动按钮文案
        holder.downloadButton.text = ksNativeAd.actionDescription
    }
    // 下载失败
    override fun onDownloadFailed() {
        holder.downloadButton.text = ksNativeAd.actionDescription
    }
    // 下载完成
    override fun onDownloadFinished() {
        holder.downloadButton.text = "立即安装"
    }
    // 安装完成
    override fun onInstalled() {
        holder.downloadButton.text = "立即打开"
    }
}
