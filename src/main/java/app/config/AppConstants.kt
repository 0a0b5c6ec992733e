/*
 * Shared constants: activity request codes, broadcast and intent action strings, ad placement
 * codes, feature switch keys, and a lookup from placement codes to readable labels. The switch
 * keys are the names SwitchSettings passes to sp_mao to read integer flags. cpLabelMap covers only
 * part of the placement codes.
 */
package app.config

object AppConstants {

    /**
     * 0x101 and 0x102 are 257 and 258; they differ, so code comparing a returned request code can
     * tell the two requests apart.
     */
    val setVideoRequestCode = 0x101
    val setWallpaperRequestCode = 0x102

    /**
     * Built once when the object initializes, with 11 distinct entries. Reading the codes declared
     * further down works because const val values are inlined at compile time, not read from
     * fields still being set up. Codes with no entry, such as ddKpXxlCode1 or ddUnlockDtJlspCode,
     * give null from get. The map is mutable, so entries can still be added at runtime.
     */
    val cpLabelMap = java.util.HashMap<String, String>()
        .apply {
            put(ddKpSplashCode1, "开屏第一层-bidding")
            put(ddKpSplashCode2, "开屏第二层")
            put(ddEnterPageCpCodeOld, "首页插屏-bidding")
            put(ddEnterPopupCpCode, "详情页插屏-bidding")
            put(ddEnterPopupCpCode02, "详情页插屏")
            put(ddCancelCpCode, "丢弃福利-插屏")
            put(ddStopQpspCode, "35s无行为-全屏视频-bidding")
            put(ddStopQpspCode02, "丢弃福利-全屏视频")
            put(ddUnlockDtJlspCode02, "解锁壁纸-激励视频-bidding")
            put(ddUnlockDtJlspCode03, "解锁壁纸2-激励视频-bidding")
            put(ddMemberJlspCode, "解锁会员-激励视频")
        }


    /**
     * Broadcast action names. They are plain val rather than const, so they cannot appear where a
     * compile-time constant is required.
     */
    val setVideoAction = "broadcast_set_video_param"
    val setWallpaperAction = "broadcast_set_wallpaper_param"
    val actionExtraKey = "action"


    //开屏第一层
    const val ddKpSplashCode1 = "dd_kp_splash_code1"

    //开屏第二层
    const val ddKpSplashCode2 = "dd_kp_splash_code2"

    //首页插屏
    const val ddEnterPageCpCodeOld = "dd_enter_page_cp_code_old"
    const val ddEnterPopupCpCode = "dd_enter_popup_cp_code"
    const val ddEnterPopupCpCode02 = "dd_enter_popup_cp_code02"
    const val ddCancelCpCode = "dd_cancel_cp_code"//丢弃福利-插屏
    const val ddStopQpspCode = "dd_stop_qpsp_code"//35s无行为-全屏视频-bidding
    const val ddStopQpspCode02 = "dd_stop_qpsp_code02" //丢弃福利-全屏视频
    const val ddUnlockDtJlspCode02 = "dd_unlock_dt_jlsp_code02"//解锁壁纸-激励视频


    //解锁壁纸2-激励视频-bidding
    const val ddUnlockDtJlspCode03 = "dd_unlock_dt_jlsp_code03"

    const val ddMemberJlspCode = "dd_member_jlsp_code"

    /**
     * The placement codes from here down to ddDtListDrawCode have no label in cpLabelMap.
     */
    const val ddKpXxlCode1 = "dd_kp_xxl_code1"


    const val ddUnlockDtJlspCode = "dd_unlock_dt_jlsp_code"

    const val ddUnlockDtJlspCode01 = "dd_unlock_dt_jlsp_code01"
    const val ddKpXxlCode2 = "dd_kp_xxl_code2"
    const val ddQuitAppXxlCode = "dd_quit_app_xxl_code"
    const val ddSearchShowXxlCode = "dd_search_show_xxl_code"
    const val ddPageXxlCode = "dd_page_xxl_code"

    const val ddDtListDrawCode = "dd_dt_list_draw_code"

    const val adjustLogKey = "adjust_log"

    val wallpaperAction = "wallpaper.action"
    /**
     * Action strings share one package-style prefix so they stay distinct from actions of other
     * apps.
     */
    const val wechatLoginAction = "com.welsatec.leapwpfun.wechat.login"
    const val wechatPayAction = "com.welsatec.leapwpfun.wechat.pay"
    const val goWechatPayAction = "com.welsatec.leapwpfun.go.wechat.pay"
    const val goAlipayPayAction = "com.welsatec.leapwpfun.go.alipay.pay"
    const val tokenInvalidAction = "com.welsatec.leapwpfun.token.invalid"
    const val tokenForbiddenAction = "com.welsatec.leapwpfun.token.forbidden"


    //通用开关
    const val ddGeneralSwitch = "dd_general_switch"
    /**
     * Each switch key below is read by SwitchSettings as an Int that defaults to 0 when nothing is
     * stored under it.
     */
    const val ddMainCpSwitch = "dd_main_cp_switch"
    const val ddExitDetailSwitchCode = "dd_exit_detail_switch_code"
    const val ddAdVersionSwitchCode = "dd_ad_version_switch_code"
    const val ddNoActionSwitchCode = "dd_no_action_switch_code"//无行为广告开关
    const val ddXqyDetailFunSwitch = "dd_xqy_detail_fun_switch"
    const val ddXqyDetailListSwitch = "dd_xqy_detail_list_switch"
    const val wechatClickReportSwitch = "wechat_click_report_switch"//微信点击上报开关
    const val wechatDetailReportSwitch = "wechat_detail_report_switch"//微信详情页上报开关

    const val payClickSwitch = "pay_click_switch"//支付点击开关
    const val secondSplashSwitchCode = "second_splash_switch_code"//开屏第二层开关
    const val pageXxlSwitchCode = "page_xxl_switch_code"

    //丢弃福利
    const val giveUpVideoSwitchCode = "give_up_video_switch_code"
    //视频交换会员开关
    const val videoExchangeMemberSwitchCode = "video_exchange_member_switch_code"

}
