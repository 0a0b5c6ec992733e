package com.welsatec.leapwpfun.http

import com.welsatec.fz.http.ApiFactory
import com.welsatec.fz.http.UserThreadTransformer
import com.welsatec.fz.http.bean.ConfigBean
import com.welsatec.fz.http.bean.HomePopBean
import com.welsatec.fz.http.jsonBody
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonApi {
    @POST("common/getCommonConfigs")
    fun getCommonConfigs(@Body body: RequestBody): Observable<ConfigBean>

    @POST("common/getDrainageConfigs")
    fun getDrainageConfigs(@Body body: RequestBody): Observable<HomePopBean>
}

/** Configs kept by the backend: plain values by group and id, and pop-ups by id. */
object CommonRepo {
    private val commonApi: CommonApi by lazy { ApiFactory.create(CommonApi::class.java) }

    /** The config values of group [groupId] with id [configId] (e.g. "85","90": the newbie wallpaper ids). */
    fun getCommonConfigs(groupId: String, configId: String): Observable<ConfigBean> =
        commonApi.getCommonConfigs(jsonBody("groupId" to groupId, "configId" to configId))
            .compose(UserThreadTransformer())

    /** The pop-ups configured under [type] (e.g. "104" home pop, "228" retention pop). */
    fun getDrainageConfigs(type: String): Observable<HomePopBean> =
        commonApi.getDrainageConfigs(jsonBody("type" to type))
            .compose(UserThreadTransformer())
}
