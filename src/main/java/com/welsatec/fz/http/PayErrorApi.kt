package com.welsatec.fz.http

import com.welsatec.fz.http.bean.BaseResult
import retrofit2.http.Body
import retrofit2.http.POST

interface PayErrorApi {
    /** Records a failed or cancelled payment (pay SDK status and message). */
    @POST("report/payError")
    suspend fun reportPayError(@Body req: ReportPayErrorReq): BaseResult
}

val payErrorApi: PayErrorApi by lazy { ApiFactory.create(PayErrorApi::class.java) }
