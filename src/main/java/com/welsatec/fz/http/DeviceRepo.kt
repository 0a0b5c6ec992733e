/*
 * Gets the device's unionId from its oaid, imei and androidId, and reports the build's brand,
 * model, OS version and SDK level. Both calls share one DeviceApi, put their fields in a body
 * built by jsonBody, and return the Observable after compose(ThreadTransformer()), so the caller
 * subscribes to run it.
 */
package com.welsatec.fz.http

import android.os.Build
import com.welsatec.fz.http.bean.BaseResult
import com.welsatec.fz.http.bean.DeviceParamDto
import com.welsatec.fz.http.bean.UnionIdResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceApi {
    @POST("device/getUid")
    fun getUid(@Body body: RequestBody): Observable<UnionIdResult>

    @POST("device/report")
    fun reportDeviceInfo(@Body body: RequestBody): Observable<BaseResult>
}

/** The device's unionId (computed by the backend from the device values) and the daily-active report. */
object DeviceRepo {
    /**
     * Created on first use of either call, then reused by both.
     */
    private val deviceApi: DeviceApi by lazy { ApiFactory.create(DeviceApi::class.java) }

    fun getUid(param: DeviceParamDto): Observable<UnionIdResult> =
        deviceApi.getUid(jsonBody("oaid" to param.oaid, "imei" to param.imei, "androidId" to param.androidId))
            .compose(ThreadTransformer())

    fun reportDeviceInfo(): Observable<BaseResult> =
        deviceApi.reportDeviceInfo(
            jsonBody(
                "brand" to Build.BRAND,
                "model" to Build.MODEL,
                "osVersion" to Build.VERSION.RELEASE,
                "sdkInt" to Build.VERSION.SDK_INT,
            )
        ).compose(ThreadTransformer())
}
