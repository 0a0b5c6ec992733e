/*
 * Six top-level agreement page addresses on one host. The same six values are repeated as fields
 * in AgreementUrls, so an edit to one copy must be made to the other.
 */
package app.config

val memberNoticeLink = "http://playadmin.example/statics/leapwpfun/memberNotice.html"
val privacyExplainLink = "http://playadmin.example/statics/leapwpfun/privacyExplain.html"
val payMemberAgreementLink = "http://playadmin.example/statics/leapwpfun/shxs_pay_member_agreement.html"
val uploadAgreementLink = "http://playadmin.example/statics/leapwpfun/ddbz_member_upload_agreement.html"
val thirdSdkLink = "http://playadmin.example/statics/leapwpfun/ddbz_third_sdk.html"
val collectionListLink = "http://playadmin.example/statics/leapwpfun/ddbz_collection_list.html"
