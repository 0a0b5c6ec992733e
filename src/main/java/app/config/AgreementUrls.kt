/*
 * Agreement document locations held in one object: a JSON literal parsed into a JSONObject, plus
 * six standalone page addresses. The JSON values sit on a different host from the standalone
 * fields, so callers get different pages depending on which member they read. Both are fixed at
 * build time; nothing here fetches or updates them.
 */
package app.config

import org.json.JSONObject

object AgreementUrls {

    /**
     * Parsed once, when AgreementUrls is first accessed, so a literal that JSONObject rejects
     * fails at that first access rather than at build time; the // lines between entries are part
     * of the text handed to the parser.
     */
    val agreementJson = JSONObject(
        """
    {
        "statusText": "获取成功",
        "status": 200,
        "company": "示例企业",
        //示例企业付费会员服务协议：
        "serviceUrl": "http://agreement.example/newdoc/ddbz/303/service.html",
        //动动壁纸隐私政策：
        "privacyUrl": "http://agreement.example/newdoc/ddbz/302/privacy.html",
        //动动壁纸接入第三方SDK列表：
        "platformUrl": "http://agreement.example/newdoc/ddbz/299/platform.html",
        "redDotTip": 0,
        "redDotUpdateMark": 0,
        //用户上传素材服务协议：
        "uploadServiceUrl": "http://agreement.example/newdoc/ddbz/307/privacy.html",
        //收集个人信息明示清单：
        "informationUrl": "http://agreement.example/newdoc/ddbz/300/information.html",
        //动动壁纸用户协议
        "memberServiceUrl": "http://agreement.example/newdoc/ddbz/301/privacy.html"
    }
    """.trimIndent()
    )

    /**
     * These six strings equal the top-level values in AgreementLinks, so callers can use either
     * name.
     */
    val memberNoticeUrl = "http://playadmin.example/statics/leapwpfun/memberNotice.html"//《会员服务通知》
    val privacyExplainUrl = "http://playadmin.example/statics/leapwpfun/privacyExplain.html"//《动动壁纸隐私政策》
    val payMemberAgreementUrl = "http://playadmin.example/statics/leapwpfun/shxs_pay_member_agreement.html"// 《付费会员协议》
    val uploadAgreementUrl = "http://playadmin.example/statics/leapwpfun/ddbz_member_upload_agreement.html"//  《会员上传协议》
    val thirdSdkUrl = "http://playadmin.example/statics/leapwpfun/ddbz_third_sdk.html"//  《动动壁纸接入第三方SDK列表》
    val collectionListUrl = "http://playadmin.example/statics/leapwpfun/ddbz_collection_list.html"//  《收集个人信息明示清单》
}
