package com.welsatec.fz.http

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.welsatec.leapwpfun.FzApp
import retrofit2.http.GET
import retrofit2.http.Query

/** The switch and base-config backend. */
interface MaoApi {
    /** `keys` joined by "|"; the answer holds the value of each key the backend knows. */
    @GET("mao/getSwitches")
    suspend fun getSwitches(@Query("keys") keys: String): SwitchBean

    @GET("mao/getBaseConfigValue")
    suspend fun getBaseConfigValue(@Query("group") group: String, @Query("key") key: String): BaseConfigBean
}

class SwitchBean : MaoBean() {
    val data: List<SwitchItem>? = null
}

class SwitchItem {
    val switchKey: String? = null
    val switchValue: Int = 0
}

class BaseConfigBean : MaoBean() {
    val apkList: List<BaseConfigValue>? = null
}

class BaseConfigValue {
    val configGroup: String? = null
    val configKey: String? = null
    val configValue: Float = 0f
}

val repo_mao: MaoApi by lazy { ApiFactory.create(MaoApi::class.java) }

/** The switches as the backend last gave them; app.config.SwitchSettings reads them (0 if never given). */
val sp_mao: SharedPreferences by lazy { FzApp.instance.getSharedPreferences("sp_mao", Context.MODE_PRIVATE) }

/**
 * Asks the backend for the switches named in `keys` ("a|b|c") and stores each value it returns in
 * [sp_mao]. Returns the values stored, or null when the request failed (nothing is stored then).
 */
suspend fun isSwitchOpen(keys: String): Map<String, Int>? {
    return try {
        val bean = repo_mao.getSwitches(keys)
        if (bean.code != 0) return null
        val values = LinkedHashMap<String, Int>()
        bean.data?.forEach { item -> item.switchKey?.let { values[it] = item.switchValue } }
        val edit = sp_mao.edit()
        values.forEach { (k, v) -> edit.putInt(k, v) }
        edit.apply()
        values
    } catch (e: Exception) {
        Log.d("isSwitchOpen", "switches not loaded: ${e.message}")
        null
    }
}
