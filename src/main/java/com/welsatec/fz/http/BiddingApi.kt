package com.welsatec.fz.http

import android.content.Context
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The bidding report: which platforms bid what and who was shown. */
interface BiddingApi {
    @POST("report/bidding")
    suspend fun biddingReport(@Body body: RequestBody): MaoBean?

    companion object {
        fun create(context: Context): BiddingApi = ApiFactory.create(BiddingApi::class.java)
    }
}
