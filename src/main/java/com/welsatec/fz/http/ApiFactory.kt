package com.welsatec.fz.http

import com.google.gson.Gson
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Where the backend lives. Read once, from the JVM system property `fz.baseUrl` (tests and the
 * README run point it at the stub server); without it the app's own `https://api.example/`.
 */
object ApiConfig {
    const val DEFAULT_BASE_URL = "https://api.example/"

    val baseUrl: String = (System.getProperty("fz.baseUrl")?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL)
        .let { if (it.endsWith("/")) it else "$it/" }
}

/**
 * The one Retrofit instance every API but [UserApi] is made from: the same timeouts, common
 * params and token header, JSON converter and RxJava adapter as UserApi.
 */
internal object ApiFactory {
    private const val TIMEOUT_MS = 6000L

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .addInterceptor(AddParamsInterceptor())
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(client)
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T> create(api: Class<T>): T = retrofit.create(api)
}

private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")

/** A JSON request body of the given fields; null values are left out. */
internal fun jsonBody(vararg fields: Pair<String, Any?>): RequestBody {
    val map = LinkedHashMap<String, Any>()
    for ((k, v) in fields) if (v != null) map[k] = v
    return RequestBody.create(JSON_TYPE, Gson().toJson(map))
}
