/*
 * Each step of a phone login waits on the one before. Tapping the agreement button or its text
 * flips a local flag, and the code button asks the server for an SMS. Login is refused until the
 * flag is set. A successful login stores the token, then fetches and stores the user info.
 * loggedIn then broadcasts the pending payment, if there is one, and finishes with RESULT_OK.
 */
package com.welsatec.leapwpfun.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.ActivityLoginBinding
import com.google.gson.Gson
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref

/**
 * Login by phone number and SMS code. Started with "payType" ("wechat" or "alipay") by a guest's
 * tap on a pay button of the member tab: once logged in, that payment starts.
 */
class LoginActivity : BaseActivity() {

    override val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    /**
     * Starts false; each tap flips it and swaps the checkbox image to match.
     */
    private var accepted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.btnAccept.setOnClickListener { accept() }
        binding.tvAccept.setOnClickListener { accept() }
        binding.tvGetCode.setOnClickListener { getVerCode() }
        binding.tvPhoneLogin.setOnClickListener { login() }
        // WeChat login needs WeChat's answer (a WXEntryActivity sending com.welsatec.leapwpfun.wechat.login),
        // which the code does not name.
        binding.tvWechatLogin.visibility = View.GONE
    }

    private fun accept() {
        accepted = !accepted
        binding.btnAccept.setBackgroundResource(if (accepted) R.drawable.ic_protocol_selected else R.drawable.ic_protocol_unselected)
    }

    private fun getVerCode() {
        val phone = binding.etPhone.text.toString().trim()
        // The trimmed phone number is sent without a local format check; a non-zero errorCode
        // shows the server's errorMsg.
        addRequest(UserRepo.getVerCode(phone, 1).subscribe({
            toast(if (it.errorCode == 0) "验证码已发送" else it.errorMsg)
        }, { toast("验证码发送失败") }))
    }

    private fun login() {
        if (!accepted) {
            toast("请先阅读并同意服务条款")
            return
        }
        val phone = binding.etPhone.text.toString().trim()
        val code = binding.etCode.text.toString().trim()
        addRequest(UserRepo.login(phone, code, null, 1).subscribe({
            val token = it.result
            // Login counts only with errorCode 0 and a non-null token; anything else shows the
            // server's message and keeps the screen open.
            if (it.errorCode == 0 && token != null) {
                FzPref.token = token
                loadUserInfo()
            } else {
                toast(it.errorMsg)
            }
        }, { toast("登录失败") }))
    }

    private fun loadUserInfo() {
        // A failed or empty user-info request still completes the login, because the token is
        // already stored.
        addRequest(UserRepo.getUserInfo().subscribe({
            it.result?.let { info -> FzPref.userInfo = Gson().toJson(info) }
            loggedIn()
        }, { loggedIn() }))
    }

    private fun loggedIn() {
        toast("登录成功")
        intent.getStringExtra("payType")?.let {
            // For example, payType "wechat" sends the action
            // "com.welsatec.leapwpfun.go.wechat.pay".
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.welsatec.leapwpfun.go.$it.pay"))
        }
        setResult(RESULT_OK)
        finish()
    }
}
