/*
 * Exposes each feature switch as an Int property that reads its AppConstants key through
 * sp_mao.getInt, with 0 as the default. The properties have no backing field, so every read asks
 * sp_mao again and sees the latest stored value. Nothing here writes a value.
 */
package app.config

import com.welsatec.fz.http.sp_mao

object SwitchSettings {

    /**
     * Callers interpret the returned number themselves; the only value chosen here is the 0
     * returned for a missing key.
     */
    val generalSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddGeneralSwitch, 0)

    val mainCpSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddMainCpSwitch, 0)

    val exitDetailSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddExitDetailSwitchCode, 0)

    val adVersionSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddAdVersionSwitchCode, 0)

    val noActionSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddNoActionSwitchCode, 0)

    val xqyDetailFunSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddXqyDetailFunSwitch, 0)

    val xqyDetailListSwitch: Int
        get() = sp_mao.getInt(AppConstants.ddXqyDetailListSwitch, 0)

    val wechatClickReportSwitch: Int
        get() = sp_mao.getInt(AppConstants.wechatClickReportSwitch, 0)

    val wechatDetailReportSwitch: Int
        get() = sp_mao.getInt(AppConstants.wechatDetailReportSwitch, 0)

    val payClickSwitch: Int
        get() = sp_mao.getInt(AppConstants.payClickSwitch, 0)

    /**
     * Reads secondSplashSwitchCode, the key paired with the ddKpSplashCode2 placement in
     * AppConstants.
     */
    val secondSplashSwitch: Int
        get() = sp_mao.getInt(AppConstants.secondSplashSwitchCode, 0)

    val pageXxlSwitch: Int
        get() = sp_mao.getInt(AppConstants.pageXxlSwitchCode, 0)

    // 丢弃福利开关
    val giveUpVideoSwitch: Int
        get() = sp_mao.getInt(AppConstants.giveUpVideoSwitchCode, 0)

    // 视频/会员交换开关
    val videoExchangeMemberSwitch: Int
        get() = sp_mao.getInt(AppConstants.videoExchangeMemberSwitchCode, 0)
}
