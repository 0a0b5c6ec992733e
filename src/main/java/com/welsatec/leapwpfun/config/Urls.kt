/*
 * Top-level string constants hold the addresses of notice and agreement pages. Because they are
 * top-level, callers import them by name from the config package rather than through an object.
 */
package com.welsatec.leapwpfun.config

const val USER_NOTICE = "http://admin.example/statics/leapwpfun/memberNotice.html"

const val PRIVACY_NOTICE = "http://admin.example/statics/leapwpfun/privacyExplain.html"

const val COLLECT_INFO ="http://admin-test.example/statics/cloudwpfun/personalInformationCollected.html"

const val THIRD_SDK_NOTICE = "http://admin.example/statics/leapwpfun/ddbz_third_sdk.html"

const val UPLOAD_SERVICE_NOTICE = "http://admin.example/statics/leapwpfun/ddbz_member_upload_agreement.html"

const val MEMBER_SERVICE_NOTICE = "http://admin.example/statics/leapwpfun/shxs_pay_member_agreement.html"
