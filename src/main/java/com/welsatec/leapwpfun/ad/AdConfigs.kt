package com.welsatec.leapwpfun.ad

import android.util.Log
import app.config.SwitchSettings
import com.welsatec.fz.ad.AdConfigApi
import com.welsatec.fz.ad.AdConfigRequest
import com.welsatec.leapwpfun.http.AdConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The master switch ("dd_general_switch"): off, the app shows no ads and no paid marks, and everything is free. */
fun commonAdEnabled(): Boolean = SwitchSettings.generalSwitch == 1

/** Fetches the backend's config of this ad code and hands it to [callback] on the main thread; null when it cannot. */
fun String.toAdConfig(callback: (AdConfig?) -> Unit) {
    val adCode = this
    GlobalScope.launch(Dispatchers.Main) {
        val bean = try {
            AdConfigApi.instance.adConfig(AdConfigRequest(adCode))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AdConfig", "$adCode - 获取广告配置失败 - $e")
            null
        }
        callback(if (bean?.errorCode == 0) bean.result else null)
    }
}

/** The ad-version switch ("dd_ad_version_switch_code"): with the master switch, the detail screens' function ads. */
fun adVersionEnabled(): Boolean = SwitchSettings.adVersionSwitch == 1

/** The draw ads between the pages of the picture detail ("dd_xqy_detail_list_switch"): 1 on. */
val xqyDetailListAdStatus: Int
    get() = SwitchSettings.xqyDetailListSwitch

/** The draw ads between the pages of the live wallpaper detail: the detail list switch. */
val dtDetailListAdStatus: Int
    get() = SwitchSettings.xqyDetailListSwitch

/** The unlock ads of the live wallpaper detail's functions: the detail function switch. */
val dtDetailFuncAdStatus: Int
    get() = SwitchSettings.xqyDetailFunSwitch
