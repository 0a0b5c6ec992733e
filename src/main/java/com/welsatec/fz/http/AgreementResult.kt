/*
 * Fetches the agreement settings with a GET into AgreementResult, whose fields keep their defaults
 * when the JSON lacks them; agreement_api is built from the shared factory on first use.
 */
package com.welsatec.fz.http

import retrofit2.http.GET

/** The agreement pages the app links to (user notice, privacy policy, ...). */
class AgreementResult {
    var statusText: String? = null
    var status: Int = 0
    var company: String? = null
    var serviceUrl: String? = null
    var privacyUrl: String? = null
    var platformUrl: String? = null
    var redDotTip: Int = 0
    var redDotUpdateMark: Int = 0
    var uploadServiceUrl: String? = null
    var informationUrl: String? = null
    var memberServiceUrl: String? = null
}

interface AgreementApi {
    @GET("agreement/getAgreement")
    suspend fun getAgreement(): AgreementResult
}

val agreement_api: AgreementApi by lazy { ApiFactory.create(AgreementApi::class.java) }
