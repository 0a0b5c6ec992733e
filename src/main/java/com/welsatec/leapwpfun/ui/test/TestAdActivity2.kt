/*
 * Sets up a second ad activity with a lazily inflated binding and a loadAd routine that requests
 * native ads for a position id and passes the first ad to displayAd.
 */
package com.welsatec.leapwpfun.ui.test

import android.os.Bundle
import android.util.Log
import com.welsatec.fz.ui.base.BaseActivity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import app.binding.TestAdBinding as ActivityTestAd2Binding

class TestAdActivity2 : BaseActivity() {
    override val binding: ActivityTestAd2Binding by lazy { ActivityTestAd2Binding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun displayAd(ksNativeAd: KsNativeAd) {}

    /**
     * setAdNum(1) after build replaces the builder's count of 3, so one ad is requested; the !!
     * throws if no load manager is returned.
     */
    private fun loadAd(posId: Long) {
        // 构建点位对象
        val scene = KsScene.Builder(posId)
            .adNum(3) // 设置3条广告请求
            .build()
        // 设置1条广告请求
        scene.setAdNum(1)
        // 获取 KsLoadManager 对象
        val loadManager = KsAdSDK.getLoadManager()!!
        loadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            // 错误回调
            override fun onError(code: Int, msg: String?) {
                Log.d(TAG, "onError: 广告数据请求失败 code: $code msg: $msg")
            }

            // 广告数据加载成功回调
            override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
                // A null list is ignored.
                list?.let { displayAd(it[0]) }
            }
        })
    }
}
