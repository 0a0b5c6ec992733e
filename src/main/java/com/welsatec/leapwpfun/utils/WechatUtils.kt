package com.welsatec.leapwpfun.utils

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.welsatec.leapwpfun.FzApp

object WechatUtils {

    /** Opens the WeChat mini program [miniproId] at [path]; nothing happens without WeChat. */
    fun jumpOtherApplet(miniproId: String?, path: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniproId
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        FzApp.instance.api?.sendReq(req)
    }
}
