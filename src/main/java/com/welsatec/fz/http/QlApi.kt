package com.welsatec.fz.http

/** An API of the same backend that declares no call of its own yet (ql_api is built, not used). */
interface QlApi {
    companion object {
        fun create(): QlApi = ApiFactory.create(QlApi::class.java)
    }
}
