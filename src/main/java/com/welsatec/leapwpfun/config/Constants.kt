/*
 * Holds string keys, most prefixed with dd_, that name ad codes and on/off switches for each
 * screen or action. It also holds a few action strings and one integer action value.
 */
package com.welsatec.leapwpfun.config

object Constants {

    /**
     * Exit-detail ads come as a code key plus a switch key. The other _switch keys follow the same
     * pattern.
     */
    const val EXIT_DETAIL_CP_CODE = "dd_exit_detail_cp_code"        //插页
    const val EXIT_DETAIL_SWITCH_CODE = "dd_exit_detail_switch_code"

    const val HOME_INTERACTION_CODE = "dd_enter_page_cp_code"     //首页进入快照插页
    /**
     * Keys ending in _ks sit beside the plain key for the same placement, as with the category
     * pair below.
     */
    const val HOME_INTERACTION_KS_CODE ="dd_enter_page_cp_code_ks"
    const val HOME_INTERACTION_CODE_OLD = "dd_enter_page_cp_code_old"     //老 首页进入快照插页
    const val CATEGORY_CP_CODE = "dd_theme_cp_code"
    const val CATEGORY_CP_KS_CODE = "dd_theme_cp_code_ks"

    const val TAB_CP_CODE = "dd_label_cp_code"

    const val ENTER_POPUP_CP_CODE = "dd_enter_popup_cp_code"        //弹窗插页广告
    const val CLOSE_POPUP_CP_CODE = "dd_close_popup_cp_code"      //关闭弹窗广告

    const val COMMON_SWITCH_CODE = "dd_general_switch"  //通常广告开关

    /**
     * Each unlock action takes two keys, a qpsp one and a jlsp one: one pair for wallpapers here
     * and one for dt below.
     */
    const val UNLOCK_FUNC_QP_CODE = "dd_unlock_wallpaper_qpsp_code"    //解锁壁纸全屏视频
    const val UNLOCK_FUNC_JL_CODE = "dd_unlock_wallpaper_jlsp_code"    //激励

    const val UNLOCK_DT_FUNC_QP_CODE = "dd_unlock_dt_qpsp_code"
    const val UNLOCK_DT_FUNC_JL_CODE = "dd_unlock_dt_jlsp_code"

    const val XQY_DETAIL_LIST_SWITCH_CODE = "dd_xqy_detail_list_switch"       //详情页列表广告开关
    const val XQY_DETAIL_FUN_SWITCH_CODE = "dd_xqy_detail_fun_switch"       //详情页功能广告开关

    /**
     * Dynamic and static lists each get a draw key and an xxl key, four keys in all.
     */
    const val DT_LIST_DRAW_CODE = "dd_dt_list_draw_code"         //动态列表draw广告
    const val DT_LIST_XXL_CODE = "dd_dt_list_xxl_code"           //动态列表信息流广告
    const val JT_LIST_DRAW_CODE = "dd_jt_list_draw_code"         //静态列表draw广告
    const val JT_LIST_XXL_CODE = "dd_jt_list_xxl_code"           //静态列表信息流广告

    const val KP_SPLASH_CODE1 = "dd_kp_splash_code1"              //开屏广告1
    const val KP_SPLASH_CODE2 = "dd_kp_splash_code2"              //开屏广告2
    const val KP_CP_CODE1 = "dd_kp_splash_code_fz"

    const val KP_XXL_CODE1 = "dd_kp_xxl_code1"                    //开屏信息流1
    const val KP_XXL_CODE2 = "dd_kp_xxl_code2"                     //开屏信息流2

    const val QUIT_APP_XXL_CODE = "dd_quit_app_xxl_code"           //退出APP 信息流
    const val POPUP_INSIDE_XXL_CODE = "dd_popup_inside_xxl_code"      //弹窗信息流

    const val SEARCH_XXL_CODE = "dd_search_xxl_code"
    const val SEARCH_SHOW_XXL_CODE = "dd_search_show_xxl_code"

    /**
     * These three are plain vals rather than const, so they are not compile-time constants and
     * cannot be used where one is required, such as annotation arguments. ACTION_SET_VIDEO is an
     * Int, not a String.
     */
    val ACTION = "action"
    val ACTION_SET_VIDEO = 0x101
    val BROADCAST_SET_VIDEO_PARAM = "broadcast_set_video_param"

    const val NO_ACTION_CODE = "dd_stop_qpsp_code"
    const val NOT_USE_WP_QPSP_CODE = "dd_not_wallpaper_qpsp_code"

    const val NO_ACTION_SWITCH_CODE = "dd_no_action_switch_code"

    const val AD_VERSION_SWITCH_CODE = "dd_ad_version_switch_code"

    /**
     * Unlike the dd_ keys, these values are prefixed with the app's package name.
     */
    const val WECHAT_LOGIN: String = "com.welsatec.leapwpfun.wechat.login"
    const val WECHAT_PAY: String = "com.welsatec.leapwpfun.wechat.pay"
    const val GO_WECHAT_PAY: String = "com.welsatec.leapwpfun.go.wechat.pay"
    const val GO_ALIPAY_PAY: String = "com.welsatec.leapwpfun.go.alipay.pay"
    const val TOKEN_INVALID: String = "com.welsatec.leapwpfun.token.invalid"
    const val TOKEN_FORBIDDEN: String = "com.welsatec.leapwpfun.token.forbidden"

    const val MAIN_CP_SWTICH_CODE = "dd_main_cp_switch"

    /**
     * ADJUST_LOG has no dd_ prefix, unlike the ad keys above.
     */
    const val ADJUST_LOG = "adjust_log"

}
