package com.welsatec.fz.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConstants
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.welsatec.leapwpfun.FzApp

/**
 * Where the WeChat SDK delivers the pay result: it is broadcast in the app as
 * AppConstants.wechatPayAction with errCode, errInfo and the order id (the request's extData), and
 * the screen closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (FzApp.instance.api?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(AppConstants.wechatPayAction)
                    .putExtra("errCode", resp.errCode)
                    .putExtra("errInfo", resp.errStr)
                    .putExtra("orderId", (resp as PayResp).extData)
            )
        }
        finish()
    }
}
