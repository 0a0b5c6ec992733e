package com.welsatec.fz.ad

import android.util.Log
import com.welsatec.fz.http.ApiFactory
import com.welsatec.leapwpfun.http.AdConfig
import com.welsatec.leapwpfun.http.AdConfig.DetailBean.CommonSwitchBean
import kotlinx.coroutines.CancellationException
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's configuration of one ad code: the platforms it loads from, highest bid first.
 */
interface AdConfigApi {

    @POST("ads/config")
    suspend fun adConfig(@Body body: AdConfigRequest): AdConfigBean

    companion object {
        val instance: AdConfigApi by lazy { ApiFactory.create(AdConfigApi::class.java) }
    }
}

class AdConfigRequest(val adCode: String)

class AdConfigBean(val errorCode: Int = -1, val result: AdConfig? = null)

/** The platforms configured for adCode; empty when the request fails or none are configured. */
suspend fun loadAdSources(adCode: String): List<CommonSwitchBean> {
    val bean = try {
        AdConfigApi.instance.adConfig(AdConfigRequest(adCode))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("AdConfig", "$adCode - 获取广告配置失败 - $e")
        null
    }
    if (bean?.errorCode != 0) return emptyList()
    return bean.result?.detail?.commonSwitch.orEmpty()
}
