/*
 * Shows the discount currently held in DiscountCache, with its price and a countdown, and lets a
 * logged-in user pay for it with WeChat or Alipay. onBuy checks the stored user info and opens a
 * PaymentDialog. Its callbacks set paying and call payWechat or payAlipay, which ask PayRepo for
 * an order, keep orderId and payChannel, and then launch the payment SDK. Alipay results come back
 * through mHandler and WeChat results through a local broadcast caught by PayReceiver. On success
 * both paths refresh user info, check the order status, close the dialog, cancel the countdown job
 * and emit an empty string on the shared countdown flow. Any other result closes the dialog and
 * sends an error report.
 */
package com.welsatec.fz.ui.discount

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cache.DiscountCache
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.ReportPayErrorReq
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.fz.http.bean.DiscountBean
import com.welsatec.fz.http.bean.OrderStatusBean
import com.welsatec.fz.http.bean.PayBean
import com.welsatec.fz.http.bean.UserInfoBean
import com.welsatec.leapwpfun.http.bean.UserInfoResult
import com.welsatec.fz.http.payErrorApi
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.ui.user.LoginActivity
import com.welsatec.fz.utils.PayUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.binding.MemberDiscountDialogBinding
import ext.click
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.dialog.PaymentDialog

/**
 * Built through Factory.newInstance, which makes it non-cancelable, so back presses and outside
 * taps do not close it. The close icon asks for confirmation before dismissing.
 */
class MemberDiscountDialog : BaseDialogFragment() {
    private lateinit var binding: MemberDiscountDialogBinding
    /**
     * Kept so that the end of the countdown can also close an open payment sheet.
     */
    private var payDialog: PaymentDialog? = null
    /**
     * Set to true when a payment method is picked, and set back to false when the order request
     * fails or returns a non-zero code. While it is true, an empty countdown value closes only the
     * payment sheet and leaves this dialog open.
     */
    private var paying = false

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the window fill the screen with a transparent background, so the layout draws its
        // own panel over the host.
        dialog?.window?.let { window ->
            val dm = Resources.getSystem().displayMetrics
            val wl: WindowManager.LayoutParams = window.attributes
            wl.gravity = Gravity.CENTER
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wl
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Sets the width to the physical screen width in pixels from the system display
            // metrics and keeps the MATCH_PARENT height set above.
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MemberDiscountDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onViewCreated, so each view lifetime adds one receiver
        // and removes it again.
        unregisterPayReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before any payment can start, so the WeChat result broadcast is not missed.
        registerPayReceiver()

        // 关闭前弹出确认框
        binding.ivClose.setOnClickListener {
            val confirmDialog = ConfirmDialog.newInstance()
            confirmDialog.confirmListener = {
                dismissDialog()
            }
            confirmDialog.show(childFragmentManager, "confirm")
        }

        // With no current discount the dialog closes at once, and the return skips the price, the
        // buy button and both countdown collectors.
        val dis = DiscountCache.currentDiscount() ?: run {
            dismissAllowingStateLoss()
            return
        }

        binding.tvPrice.text = dis.couponAmount
        val fl = binding.tvBuy
        fl.click {
            onBuy(dis)
        }

        // Two collectors read the same flow: buildExpireTime shows each value, and the one below
        // reacts to the empty value.
        buildExpireTime()
        lifecycleScope.launch {
            DiscountCache.countdownFlow.collect {
                // An empty string marks the end of the countdown, and the success paths below emit
                // one as well. The payment sheet always closes on it, but this dialog stays open
                // while a payment is under way.
                if (it.isEmpty()) {
                    payDialog?.dismissAllowingStateLoss()
                    if(!paying) {
                        Log.w(TAG, "收到空消息，关闭dialog")
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * 观察数据
     */
    private fun buildExpireTime() {
        lifecycleScope.launch {
            DiscountCache.countdownFlow.collect {
                // Each emitted string is shown as it is, including the final empty one.
                binding.tvCountDown.text = it
            }
        }
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * 检查订单状态接口返回处理
     */
    private fun onOrderStatusResult(orderStatusListener: OrderStatusListener, result: OrderStatusBean) {
        // Code 0 means the status request succeeded, and data.status then says whether the order
        // was paid. The outcome is only logged and does not change what happens next.
        if (result.code == 0) {
            val data = result.data
            if (data != null) {
                if (data.status) {
                    Log.d(TAG, "订单支付成功: ")
                } else {
                    Log.d(TAG, "订单支付失败: ")
                }
            }
        } else {
            Log.d(TAG, "获取订单状态失败 错误码: ${result.code}")
        }
        // The listener runs for any returned response, whether paid, unpaid or with a non-zero
        // code, and after a failed request too.
        orderStatusListener.onOrderStatusChecked()
    }

    /**
     * 检查订单状态结果监听
     */
    interface OrderStatusListener {
        fun onOrderStatusChecked()
    }

    /**
     * 检查订单状态异常
     */
    private fun onOrderStatusError(error: Throwable) {
        Log.d(TAG, "获取订单状态接口异常: ")
    }

    private var orderId: String? = null
    private var payChannel: String? = null
    @SuppressLint("HandlerLeak")
    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Handler() binds to the looper of the thread that constructs this dialog, so handleMessage
     * runs there and not on the worker thread that runs the Alipay SDK.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                alipayWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = AlipayResult(msg.obj as Map<String, String>)
                    val resultInfo = result.result
                    val resultStatus = result.resultStatus
                    // Only status "9000" counts as success. Every other status closes the dialog
                    // with a failure toast and is reported below.
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付宝支付成功: ")
                        FzPref.lastPayType = ""
                        // 支付成功后去获取用户信息
                        toastWithDuration("支付成功", Toast.LENGTH_LONG)
                        // User info is refreshed right away, and again once the order status check
                        // has finished, so the stored membership reflects the server after it
                        // confirms the order.
                        loadUserInfo()
                        checkOrderStatus(object : OrderStatusListener {
                            override fun onOrderStatusChecked() {
                                loadUserInfo()
                                dismissAllowingStateLoss()
                                DiscountCache.countdownJob?.cancel()
                                Log.d(TAG, "分享流发送空值，通知界面关闭优惠券按钮: ")
                                // The empty value is emitted from GlobalScope so the emit still
                                // runs after this dialog is dismissed. Other collectors of the
                                // shared flow, such as the coupon button named in the log, react
                                // to it.
                                GlobalScope.launch {
                                    DiscountCache.countdownFlow.emit("")
                                }
                            }
                        })
                    } else {
                        dismissAllowingStateLoss()
                        toast("支付失败")
                    }
                    if (resultStatus != "9000") {
                        reportPayError("pay_alipay", result.resultStatus, result.memo, result.result)
                    }
                }
            }
        }
    }

    private var payReceiver: PayReceiver? = null
    /**
     * The action must match the one broadcast when WeChat returns a payment result.
     * LocalBroadcastManager delivers it only within this app.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(hostContext()).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            Log.d(TAG, "unregisterPayReceiver: ")
            LocalBroadcastManager.getInstance(hostContext()).unregisterReceiver(it)
        }
    }

    /**
     * 微信支付结果广播监听
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    // onWechatPayResult sets wechatPayType to 0 before it launches WeChat, and any
                    // other value makes this receiver ignore the broadcast.
                    val type = FzApp.instance.wechatPayType
                    // 微信支付结果
                    if (type == 0) {
                        // A missing errCode defaults to 100, which is none of the named codes, so
                        // it falls into the else branch and is reported as an error.
                        val errCode = intent.getIntExtra("errCode", 100)
                        val errStr = intent.getStringExtra("errInfo") ?: ""
                        when (errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                FzPref.lastPayType = ""
                                toastWithDuration("支付成功", Toast.LENGTH_LONG)
                                loadUserInfo()
                                checkOrderStatus(object : OrderStatusListener {
                                    override fun onOrderStatusChecked() {
                                        loadUserInfo()
                                        dismissAllowingStateLoss()
                                        DiscountCache.countdownJob?.cancel()
                                        Log.d(TAG, "分享流发送空值，通知界面关闭优惠券按钮: ")
                                        GlobalScope.launch {
                                            DiscountCache.countdownFlow.emit("")
                                        }
                                    }
                                })
                            }

                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                dismissAllowingStateLoss()
                                toastWithDuration("取消支付", Toast.LENGTH_LONG)
                            }
                            // A communication error and any other unlisted code get the same toast
                            // and also close the dialog.
                            BaseResp.ErrCode.ERR_COMM -> {
                                dismissAllowingStateLoss()
                                toastWithDuration("支付异常", Toast.LENGTH_LONG)
                            }
                            else -> {
                                dismissAllowingStateLoss()
                                toastWithDuration("支付异常", Toast.LENGTH_LONG)
                            }
                        }
                        // Every code except ERR_OK is reported, with the number as the status, an
                        // empty description and the errInfo text.
                        if (errCode != BaseResp.ErrCode.ERR_OK) {
                            reportPayError("pay_wechat", errCode.toString(), "", errStr)
                        }
                    }
                }
            }
        }
    }

    /**
     * runCatching catches any failure of the report request and drops it, so reporting cannot
     * throw into the payment flow.
     */
    private fun reportPayError(payType: String, status: String, desc: String, info: String) {
        lifecycleScope.launch {
            runCatching {
                payErrorApi.reportPayError(
                    ReportPayErrorReq(payType, status, desc, info)
                )
            }
        }
    }

    /**
     * 未登录则进入登录页面，否则展示支付对话框
     */
    fun onBuy(discountData: DiscountBean) {
        // FzPref.userInfo holds the JSON that saveUserInfo writes, so this check sees the latest
        // refreshed login state.
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        // No stored user info or userType 0 means not logged in, so the login screen opens and no
        // payment dialog is shown.
        if (userInfo == null || userInfo.userType == 0) {
            // 进入登录页面
            startActivity(Intent(hostActivity(), LoginActivity::class.java))
            return
        }
        showPayDialog(discountData)
    }

    /**
     * 展示支付对话框
     */
    private fun showPayDialog(discountData: DiscountBean) {
        // The sheet is kept in payDialog so the countdown can close it. Each callback sets paying
        // before it starts its order request.
        lifecycleScope.launch {
            payDialog = PaymentDialog.newInstance()
            payDialog!!.let {
                it.wechatCallback = {
                    paying = true
                    payWechat(discountData.productId, discountData.orderTypeId, discountData.orderNo)
                }
                it.alipayCallback = {
                    paying = true
                    payAlipay(discountData.productId, discountData.orderTypeId, discountData.orderNo)
                }
                it.show(childFragmentManager, "PayDialog")
            }
        }
    }

    /**
     * 刷新用户信息
     */
    private fun loadUserInfo() {
        // The subscription goes to addDisposable. Errors go to onUserInfoError, which does
        // nothing, so the stored user info stays as it was.
        val disposable = UserRepo.getUserInfo()
            .subscribe({ u ->
                saveUserInfo(u)
            }, { e ->
                onUserInfoError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Only a non-null inner result is written back, and otherwise FzPref.userInfo is left
     * unchanged.
     */
    private fun saveUserInfo(result: UserInfoBean?) {
        if (result != null) {
            val bean = result.result
            if (bean != null) {
                val json = Gson().toJson(bean)
                FzPref.userInfo = json
            }
        }
    }

    private fun onUserInfoError(error: Throwable) {
    }

    /**
     * 检查订单状态
     */
    fun checkOrderStatus(orderStatusListener: OrderStatusListener) {
        // When payChannel is empty, meaning no order has been created yet, neither the request nor
        // the listener runs, so the success callbacks do not close the dialog. orderId!! relies on
        // the order handlers setting orderId together with payChannel.
        if (!TextUtils.isEmpty(payChannel)) {
            val disposable = PayRepo.getOrderStatus(FzPref.reportInfoUnionId, payChannel!!, orderId!!)
                .subscribe({ result ->
                    onOrderStatusResult(orderStatusListener, result)
                }, { error ->
                    onOrderStatusError(error)
                    // The listener also runs when the request fails, so the success path still
                    // closes the dialog and ends the countdown.
                    orderStatusListener.onOrderStatusChecked()
                })
            addDisposable(disposable)
        }
    }

    /**
     * 支付宝支付
     */
    fun payAlipay(productId: Int, orderTypeId: Int, orderNo: String) {
        orderType = orderTypeId
        if (!PayUtils.isAlipayInstalled(hostContext())) {
            toast("请先安装支付宝")
            return
        }
        // "ALIPAY" names the channel for the order request. onAlipayOrderResult later stores the
        // same string in payChannel for the status check.
        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY", orderNo)
            .subscribe({ result ->
                onAlipayOrderResult(result)
            }, { error ->
                onAlipayError(error)
            })
        addDisposable(disposable)
    }
    private var orderType: Int = 1

    /**
     * 支付宝下订单接口返回处理
     */
    private fun onAlipayOrderResult(result: PayBean?) {
        if (result != null) {
            if (result.code == 0) {
                val data = result.data
                if (data != null) {
                    // 拿到订单号
                    orderId = data.orderId
                    payChannel = "ALIPAY"
                    // The pending-order flag and the last pay type are saved before the SDK
                    // launches. lastPayType is cleared when either channel reports success.
                    FzPref.hasPendingOrder = true
                    FzPref.lastPayType = "ALIPAY"
                    val body = data.body
                    if (body != null) {
                        // 调起支付
                        val alipayEv = body
                        // payV2 blocks until the user finishes in Alipay, so it runs on a new
                        // thread; the second argument asks the SDK to show its loading view. The
                        // result map is posted to mHandler under alipayWhat.
                        Thread {
                            val alipay = PayTask(hostActivity())
                            val result = alipay.payV2(alipayEv, true)
                            val msg = Message()
                            msg.what = alipayWhat
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }.start()
                    }
                }
            } else {
                paying = false
                toast("支付宝支付异常: ${result.code}")
            }
        }
    }

    /**
     * 支付宝下单接口异常
     */
    private fun onAlipayError(error: Throwable) {
        paying = false
        Log.d(TAG, "支付宝支付接口调用失败: ${error.message}")
    }

    /**
     * 微信支付
     */
    fun payWechat(productId: Int, orderTypeId: Int, orderNo: String) {
        orderType = orderTypeId
        // When FzApp has no WeChat api, the method returns quietly with no toast and no order
        // request.
        val api: IWXAPI? = FzApp.instance.api
        if (api != null) {
            // 判断是否安装了微信
            if (api.isWXAppInstalled) {
                val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT", orderNo)
                    .subscribe({ result ->
                        onWechatPayResult(result)
                    }, { error ->
                        onWechatPayError(error)
                    })
                addDisposable(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * 微信下单接口返回处理
     */
    private fun onWechatPayResult(result: PayBean?) {
        if (result != null) {
            if (result.code == 0) {
                val data = result.data
                if (data != null) {
                    FzPref.hasPendingOrder = true
                    // 拿到订单号
                    orderId = data.orderId
                    payChannel = "WECHAT"
                    FzPref.lastPayType = "WECHAT"
                    // Setting wechatPayType to 0 makes PayReceiver act on the next payment
                    // broadcast.
                    FzApp.instance.wechatPayType = 0
                    val wxEv = data.body
                    if (wxEv != null) {
                        // The order body is a JSON string of WeChat pay fields, each copied into a
                        // PayReq below. getString throws JSONException if any of these keys is
                        // missing.
                        val json = JSONObject(wxEv)
                        val appId = json.getString("appid")
                        val partnerId = json.getString("partnerid")
                        val prepayId = json.getString("prepayid")
                        val nonceStr = json.getString("noncestr")
                        val timestamp = json.getString("timestamp")
                        val packageStr= json.getString("package")
                        val sign = json.getString("sign")
                        Log.d(TAG, "appid: $appId partnerid:$partnerId prepayid:$prepayId noncestr:$nonceStr timestamp:$timestamp packageStr:$packageStr sign:$sign")
                        val req = PayReq()
                        req.appId            = appId
                        req.partnerId        = partnerId
                        req.prepayId        = prepayId
                        req.nonceStr        = nonceStr
                        req.timeStamp        = timestamp
                        req.packageValue    = packageStr
                        req.sign            = sign
                        // The app id from the order body is registered before sendReq opens
                        // WeChat. The outcome comes back later as the local broadcast that
                        // PayReceiver handles.
                        FzApp.instance.registerWechat(req.appId)
                        val wxApi: IWXAPI? = FzApp.instance.api
                        wxApi?.sendReq(req)
                    }
                }
            } else {
                paying = false
                toast("微信支付异常: ${result.code}")
            }
        }
    }

    /**
     * 微信下单接口异常
     */
    private fun onWechatPayError(error: Throwable) {
        paying = false
        Log.d(TAG, "微信支付接口调用失败: ${error.message}")
    }

    // 支付宝支付
    private val alipayWhat = 1

    companion object Factory {
        /**
         * Returns a non-cancelable dialog with an empty arguments bundle.
         */
        fun newInstance(): MemberDiscountDialog {
            val dialog = MemberDiscountDialog()
            dialog.isCancelable = false
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }
    }
}
