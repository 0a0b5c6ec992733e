/*
 * Declares the user endpoints as Retrofit POST calls. Each takes a raw JSON body and emits the
 * response, parsed by Gson into a bean, as an RxJava Observable. The companion's create builds a
 * fresh OkHttp client and Retrofit instance on every call, and UserRepo keeps a single one through
 * lazy.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.fz.http.bean.LoginBean
import com.welsatec.fz.http.bean.UserInfoBean
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UserApi {

    @POST("user/login")
    fun login(@Body body: RequestBody): Observable<LoginBean>

    @POST("user/getUserInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<UserInfoBean>

    @POST("user/loginOut")
    fun logout(@Body body: RequestBody): Observable<BaseBean>

    @POST("sms/getVerCode")
    fun getVerCode(@Body body: RequestBody): Observable<BaseBean>


    companion object {
        // All three timeouts are 6000 ms, that is 6 seconds each.
        private const val READ_TIMEOUT = 6000L
        private const val WRITE_TIMEOUT = 6000L
        private const val CONNECT_TIMEOUT = 6000L

        internal fun create(context: Context): UserApi {
            // Responses may be cached in a cache subdirectory of the app cache dir, capped at 10 *
            // 1024 * 1024 = 10,485,760 bytes.
            val cache = Cache(File(context.cacheDir, "cache"), 10 * 1024 * 1024L)
            val client = OkHttpClient.Builder()
            client.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                .addInterceptor(AddParamsInterceptor())
            val retrofit = Retrofit.Builder()
                .client(client.build())
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(UserApi::class.java)
        }
    }
}
