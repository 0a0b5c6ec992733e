package com.welsatec.leapwpfun.ui.setting

import android.os.Bundle
import android.view.View
import app.binding.SettingActivityBinding
import com.google.gson.Gson
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.utils.getCacheUserInfo

/** Settings: logout for a logged-in user, after which the app goes on as a guest. */
class SettingActivity : BaseActivity() {

    override val binding by lazy { SettingActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.llBack.setOnClickListener { finish() }
        val user = getCacheUserInfo()
        binding.tvLogout.visibility = if (user != null && user.userType != 0) View.VISIBLE else View.GONE
        binding.tvLogout.setOnClickListener { logout() }
    }

    /** Ends the session on the server, then logs in as the device's guest and stores that user. */
    private fun logout() {
        addRequest(UserRepo.logout().subscribe({
            if (it.errorCode != 0) {
                toast(it.errorMsg)
                return@subscribe
            }
            FzPref.token = ""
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
