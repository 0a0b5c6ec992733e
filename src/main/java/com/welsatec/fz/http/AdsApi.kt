/*
 * Sends one ad report as a POST whose fields all travel as query parameters. Null string arguments
 * are left out of the URL, as Retrofit does for null query values.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.bean.BaseResult
import retrofit2.http.POST
import retrofit2.http.Query

/** Ad show/click reports. */
interface AdsApi {
    @POST("report/ads")
    suspend fun reportAds(
        @Query("positionID") positionID: String?,
        @Query("placeID") placeID: Int,
        @Query("adverID") adverID: String?,
        @Query("sourceID") sourceID: Int,
        @Query("type") type: Int,
        @Query("adType") adType: Int,
        @Query("title") title: String?,
        @Query("desc") desc: String?,
        @Query("adSdkVer") adSdkVer: String?,
    ): BaseResult

    companion object {
        fun create(context: Context): AdsApi = ApiFactory.create(AdsApi::class.java)
    }
}
