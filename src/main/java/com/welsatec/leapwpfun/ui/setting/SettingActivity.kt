package com.welsatec.leapwpfun.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.SettingActivityBinding
import app.config.AgreementUrls
import com.google.gson.Gson
import com.welsatec.fz.R
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.widget.SwitchButton
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.web.ExternalWebActivity
import com.welsatec.leapwpfun.ui.web.WebActivity
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.getCacheUserInfo
import utils.ClipboardUtil

/**
 * Settings: the switches of the charge show, the skins and the call shows (each kept in the FzPref
 * member its reader uses), the agreement pages, online service, the user id, the VIP due date, the
 * app's name and version, and logout for a logged-in user, after which the app goes on as a guest.
 * The auto-change-wallpaper and recommendation rows stay hidden: nothing in the app reads them.
 */
class SettingActivity : BaseActivity() {

    override val binding by lazy { SettingActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.llBack.setOnClickListener { finish() }
        val user = getCacheUserInfo()
        binding.tvLogout.visibility = if (user != null && user.userType != 0) View.VISIBLE else View.GONE
        binding.tvLogout.setOnClickListener { logout() }

        join(binding.btnChargeAnim, binding.switchChargeAnim, FzPref.chargeAnimSwitch) { FzPref.chargeAnimSwitch = it }
        join(binding.btnWeface, binding.switchWeface, FzPref.wechhatFaceSwitch) { FzPref.wechhatFaceSwitch = it }
        join(binding.btnWefaceQq, binding.switchWefaceQq, FzPref.qqFaceSwitch) { FzPref.qqFaceSwitch = it }
        join(null, binding.switchGlobalSkin, FzPref.globalFaceSwitch) { FzPref.globalFaceSwitch = it }
        join(binding.btnWechatCalling, binding.switchWefaceCalling, FzPref.wechatCallingSwitch) { FzPref.wechatCallingSwitch = it }
        join(binding.btnQqCalling, binding.switchQqCalling, FzPref.qqCallingSwitch) { FzPref.qqCallingSwitch = it }

        open(binding.btnUser, AgreementUrls.agreementJson.getString("memberServiceUrl"))  // 动动壁纸用户协议
        open(binding.btnPrivacy, AgreementUrls.privacyExplainUrl)
        open(binding.btnThirdSdk, AgreementUrls.thirdSdkUrl)
        open(binding.btnCollectInfo, AgreementUrls.collectionListUrl)
        val online = FzApp.instance.onlinePop
        binding.btnFeedback.visibility = if (online != null) View.VISIBLE else View.GONE
        binding.btnFeedback.setOnClickListener {
            startActivity(Intent(this, ExternalWebActivity::class.java).putExtra("url", online?.jumpUrl))
        }

        binding.ivLogo.setImageDrawable(applicationInfo.loadIcon(packageManager))
        binding.tvNameAndVersion.text =
            "${getString(R.string.app_name)} v${packageManager.getPackageInfo(packageName, 0).versionName}"
        binding.tvId.text = "ID：${FzPref.reportInfoUnionId}"
        binding.tvCopy.setOnClickListener {
            ClipboardUtil.copy(FzPref.reportInfoUnionId, this)
            toast("复制成功")
        }
        val endTime = user?.takeIf { it.isMember }?.userPrivileges?.members
            ?.firstOrNull { it.isEffective }?.endTime
        binding.tvVipDate.visibility = if (endTime != null) View.VISIBLE else View.GONE
        endTime?.let { binding.tvVipDate.text = "会员到期：" + DateUtils.getYearMonthDay(it.toLong()) }
    }

    /** Shows [switch] as [on]; a tap on it, or on its [row], stores the new value through [store]. */
    private fun join(row: View?, switch: SwitchButton, on: Boolean, store: (Boolean) -> Unit) {
        switch.isChecked = on
        switch.setOnCheckedChangeListener { _, checked -> store(checked) }
        row?.setOnClickListener { switch.toggle() }
    }

    private fun open(row: View, url: String) {
        row.setOnClickListener { startActivity(Intent(this, WebActivity::class.java).putExtra("url", url)) }
    }

    /** Ends the session on the server, then logs in as the device's guest and stores that user. */
    private fun logout() {
        addRequest(UserRepo.logout().subscribe({
            if (it.errorCode != 0) {
                toast(it.errorMsg)
                return@subscribe
            }
            FzPref.token = ""
            FzPref.userInfo = ""
            addRequest(UserRepo.login("", "", "", 0).subscribe({ login ->
                login.result?.let { token -> FzPref.token = token }
                addRequest(UserRepo.getUserInfo().subscribe({ info ->
                    info.result?.let { result -> FzPref.userInfo = Gson().toJson(result) }
                    finish()
                }, { finish() }))
            }, { finish() }))
        }, { toast("退出登录失败") }))
    }
}
