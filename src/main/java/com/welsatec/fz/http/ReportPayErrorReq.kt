/*
 * Bundles four string fields describing one payment error warning.
 */
package com.welsatec.fz.http

data class ReportPayErrorReq(
    val warningType: String,
    val errorCode: String,
    val errorDesc: String,
    val errorResult: String,
)
