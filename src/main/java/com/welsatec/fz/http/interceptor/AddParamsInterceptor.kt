package com.welsatec.fz.http.interceptor

import com.welsatec.leapwpfun.config.FzPref
import deviceutil.DeviceInfoUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every request the session token as the `token` header (when there is one) and the
 * common params as query parameters: `uid` (the device's unionId), `channel`, `versionCode` and
 * `platform`. A value that cannot be read (no app context yet) is left out.
 */
class AddParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url().newBuilder()
        fun param(name: String, value: () -> Any?) {
            val v = try { value()?.toString() } catch (e: Exception) { null }
            if (!v.isNullOrEmpty() && original.url().queryParameter(name) == null) {
                url.addQueryParameter(name, v)
            }
        }
        param("uid") { DeviceInfoUtil.uid() }
        param("channel") { DeviceInfoUtil.channelId() }
        param("versionCode") { DeviceInfoUtil.getVersionCode() }
        param("platform") { "android" }

        val request = original.newBuilder().url(url.build())
        val token = try { FzPref.token } catch (e: Exception) { "" }
        if (token.isNotEmpty() && original.header("token") == null) {
            request.header("token", token)
        }
        return chain.proceed(request.build())
    }
}
