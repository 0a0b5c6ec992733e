/*
 * Shows a full-screen discount offer read from DiscountCache.currentDiscount(), lets the user open
 * the discounted item, and lets them buy it through Alipay or WeChat. The buy button opens a
 * PaymentDialog whose callbacks create an order with PayRepo.pay, store orderId and payType, and
 * pass the order to the payment SDK. Alipay results come back from a worker thread through
 * mHandler, and WeChat results arrive as a local broadcast caught by PayReceiver. A success runs
 * queryOrderStatus, whose listener dismisses the dialog, cancels the countdown, emits an empty
 * string to DiscountCache.countdownFlow and sets the ToggleViewModel flag. Failures are sent to
 * reportPayError, and the paying flag keeps the dialog open when an empty emission arrives during
 * a payment.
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
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cache.DiscountCache
import com.alipay.sdk.app.PayTask
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.fz.http.ReportPayErrorReq
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.fz.http.payErrorApi
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity
import com.welsatec.leapwpfun.ui.main.DynamicDetailActivity
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import com.welsatec.leapwpfun.ui.main.template.TemplateDetailActivity
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYDetailActivity
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import com.welsatec.leapwpfun.ui.main.template.PuzzleDetailActivity
import com.welsatec.fz.utils.PayUtils
import com.welsatec.leapwpfun.utils.density
import com.tencent.mm.opensdk.modelpay.PayReq
import databinding.DiscountBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.dialog.PaymentDialog
import app.viewmodel.ToggleViewModel

/**
 * Built through Factory.newInstance with an empty argument bundle; every value it shows comes from
 * DiscountCache instead.
 */
class DiscountDialog : BaseDialogFragment() {

    // activityViewModels() needs lifecycle-viewmodel-ktx, which Maven Central does not serve.
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(ToggleViewModel::class.java) }

    /**
     * Set by registerPayReceiver; it stays null when onViewCreated returns early, and then
     * unregisterPayReceiver does nothing.
     */
    private var payReceiver: PayReceiver? = null
    /**
     * orderId and payType are written together, only after PayRepo.pay returns code 0 with data,
     * and queryOrderStatus reads both; until then payType is null and a status query returns
     * early.
     */
    private var orderId: String? = null
    private var payType: String? = null
    private var orderType = 1

    /**
     * Replaced on every buy click; the countdown collector dismisses whichever instance is current
     * when an empty string arrives.
     */
    private var payDialog: PaymentDialog? = null

    /**
     * The what code that tags Alipay result messages; handleMessage ignores a message with any
     * other what.
     */
    private val alipayMsgWhat = 0x1

    // 支付进行中时，收到空消息不关闭dialog
    private var paying = false

    /**
     * Assigned in onCreateView, so onViewCreated, the countdown collectors and showDiscountLabel
     * may only run after the view exists.
     */
    lateinit var binding: DiscountBinding

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val dm = Resources.getSystem().displayMetrics
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setWindowAnimations(R.style.splash_dialog_style)
        // setLayout takes the raw display width in pixels, e.g. 1080 on a 1080-pixel-wide screen,
        // and keeps the height set just above.
        window.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver never outlives the view.
        unregisterPayReceiver()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current discount there is nothing to show, so the dialog closes before the
        // receiver or any listener is set up.
        val discountData = DiscountCache.currentDiscount()
        if (discountData == null) {
            dismissAllowingStateLoss()
            return
        }

        // Registered before any pay button can be pressed, so a WeChat result broadcast always
        // finds a receiver.
        registerPayReceiver()

        // Type 1 gets the member wording, and every other type, 5 included, gets the content
        // wording.
        val typeString = when (discountData.productType) {
            1 -> "会员"
            5 -> "内容"
            else -> "内容"
        }

        showDiscountLabel(discountData.discount)

        binding.tvLimit.text = "仅限于当前${typeString}"

        binding.btnDetail.setOnClickListener {
            // Type 1 opens the membership screen, type 5 looks up the wallpaper and opens its
            // detail page, and any other type does nothing.
            when (discountData.productType) {
                1 -> startActivity(Intent(hostContext(), MemberActivity::class.java))
                5 -> jumpSource(discountData.productId)
            }
        }

        binding.tvOriginPrice.text = "当前${typeString}价格：${discountData.originAmount}元"
        binding.tvCouponPrice.text = "优惠后价格：${discountData.couponAmount}元"
        binding.btnBuy.text = "立即捡漏 ${discountData.couponAmount}元"

        binding.btnBuy.setOnClickListener {
            lifecycleScope.launch {
                // Each callback sets paying before it sends the order request, so an empty
                // countdown emission during payment closes only the PaymentDialog and not this
                // dialog.
                payDialog = PaymentDialog.newInstance()
                payDialog!!.wechatCallback = {
                    paying = true
                    payWechat(discountData.productId!!, discountData.orderTypeId!!)
                }

                payDialog!!.alipayCallback = {
                    paying = true
                    payAlipay(discountData.productId!!, discountData.orderTypeId!!)
                }

                payDialog!!.show(childFragmentManager, "PayDialog")
            }
        }

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Starts a second collector on countdownFlow, which renders each emitted string as the
        // remaining time.
        buildExpireTime()

        lifecycleScope.launch {
            // Shares countdownFlow with buildExpireTime, but acts only on an empty string, which
            // comes from the countdown or from a payment success. It always closes an open
            // PaymentDialog, and it closes this dialog too unless a payment has started.
            DiscountCache.countdownFlow.collect {
                if (it.isEmpty()) {
                    payDialog?.dismissAllowingStateLoss()
                    if (!paying) {
                        Log.w(logTag(), "收到空消息，关闭dialog")
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Builds a prefix, then the discount times ten formatted with no decimals in a large size,
     * then the coupon suffix. For example, 0.8 becomes 8.0 and prints "8", while 0.75 becomes 7.5
     * and prints "8" because the formatter rounds half up. The size is 36 times density truncated
     * to an Int, so 108 pixels at density 3.0.
     */
    private fun showDiscountLabel(discount: Float) {
        val builder = SpannableStringBuilder()
        builder.append(SpannableString("送"))
        val s = String.format("%.0f", discount * 10)

        val percentSpan = SpannableString(s)
        percentSpan.setSpan(
            AbsoluteSizeSpan((36 * density).toInt()),
            0,
            percentSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(percentSpan)
        builder.append(SpannableString("折优惠券"))
        binding.tvDiscount.text = builder
    }

    /**
     * Each emitted string is placed as it is between a fixed prefix and suffix, with a foreground
     * color span; an empty emission leaves only the prefix and the suffix.
     */
    private fun buildExpireTime() {
        lifecycleScope.launch {
            DiscountCache.countdownFlow.collect {
                val builder = SpannableStringBuilder()
                builder.append(SpannableString("当前优惠券将于"))

                val discountSpan = SpannableString(it)
                discountSpan.setSpan(
                    ForegroundColorSpan(-46261),
                    0,
                    discountSpan.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(discountSpan)
                builder.append(SpannableString("后失效"))

                binding.tvExpire.text = builder
            }
        }
    }

    /**
     * Fetches wallpaper info for the product and opens the detail activity that matches
     * info.wallType, passing the info as the "result" extra. A thrown request error is logged and
     * dropped. A non-zero errorCode, or a wall type not listed, such as 8, opens nothing.
     */
    private fun jumpSource(productId: Int?) {
        if (null == productId) return
        lifecycleScope.launch {
            val r = try {
                PicRepo.pictureApi.getWallpapaerInfoByProductId(productId.toString())
            } catch (e: Exception) {
                Log.d(logTag(), "获取壁纸信息失败: ${e.message}")
                return@launch
            }
            when (r.errorCode) {
                0 -> {
                    // 根据壁纸类型打开对应的详情页
                    val info = r.result
                    val currentWallType = info.wallType
                    when (currentWallType) {
                        2 -> startActivity(
                            Intent(
                                hostContext(),
                                DynamicDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                        3 -> startActivity(
                            Intent(
                                hostContext(),
                                ChargePicDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                        11 -> startActivity(
                            Intent(
                                hostContext(),
                                PuzzleDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                        // These seven wall types share the plain picture detail screen; for
                        // example, wallType 7 ends up here.
                        1, 4, 5, 6, 7, 10, 13 -> startActivity(
                            Intent(
                                hostContext(),
                                PicDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                        9 -> startActivity(
                            Intent(
                                hostContext(),
                                TemplateDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                        12 -> startActivity(
                            Intent(
                                hostContext(),
                                AvatarDIYDetailActivity::class.java
                            ).putExtra("result", info)
                        )
                    }
                }
            }
        }
    }

    /**
     * Passed to queryOrderStatus; its single method is called once the status query completes,
     * whether the order turned out paid, unpaid or unknown.
     */
    interface OrderStatusListener {
        fun orderStatusSucc()
    }

    /**
     * Queries the status of the order stored by the last successful pay call, keyed by
     * reportInfoUnionId, payType and orderId. The status only changes what gets logged. If payType
     * is null or empty, it returns without calling the listener, so the caller's closing steps
     * never run. orderId must be non-null whenever payType is set, which holds because both pay
     * methods write the two together.
     */
    fun queryOrderStatus(orderStatusListener: OrderStatusListener) {
        if (payType.isNullOrEmpty()) return
        addDisposable(
            PayRepo.getOrderStatus(
                FzPref.reportInfoUnionId,
                payType!!,
                orderId!!
            )
                .subscribe({ bean ->
                    when (bean.code) {
                        0 -> {
                            bean.data?.let {
                                if (it.status) {
                                    Log.d(logTag(), "订单支付成功: ")
                                } else {
                                    Log.d(logTag(), "订单支付失败: ")
                                }
                            }
                        }
                        else -> {
                            Log.d(logTag(), "获取订单状态失败 错误码: ${bean.code}")
                        }
                    }
                    // 不论订单状态如何都通知监听者
                    orderStatusListener.orderStatusSucc()
                }, {
                    // A transport error also calls the listener, so the dialog still closes after
                    // a confirmed SDK success even when the status check fails.
                    Log.d(logTag(), "获取订单状态接口异常: ")
                    orderStatusListener.orderStatusSucc()
                })
        )
    }

    /**
     * Sends the failure report in lifecycleScope and swallows any Throwable, so a failed report
     * never affects the dialog. For example, a WeChat cancel is reported as payType "pay_wechat",
     * status "-2" and an empty desc.
     */
    private fun reportPayError(payType: String, status: String, desc: String, info: String) {
        lifecycleScope.launch {
            try {
                payErrorApi.reportPayError(
                    ReportPayErrorReq(
                        payType,
                        status,
                        desc,
                        info
                    )
                )
            } catch (e: Throwable) {
                // 上报失败时忽略
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == alipayMsgWhat) {
                // msg.obj holds the map returned by PayTask.payV2; the cast relies on
                // alipayMsgWhat being used only for those results.
                @Suppress("UNCHECKED_CAST") val alipayResult = AlipayResult(
                    msg.obj as Map<String, String>
                )
                alipayResult.result
                val resultStatus = alipayResult.resultStatus
                // Only resultStatus "9000" counts as success. Any other status, including null,
                // dismisses the dialog with a failure toast and is also reported further down.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(logTag(), "支付宝支付成功: ")
                    // lastPayType was set to "ALIPAY" when the order was created, and a success
                    // clears it to an empty string.
                    FzPref.lastPayType = ""

                    toastWithDuration("支付成功", Toast.LENGTH_LONG)
                    queryOrderStatus(object : OrderStatusListener {
                        override fun orderStatusSucc() {
                            dismissAllowingStateLoss()
                            // The countdown job is cancelled first, so it cannot emit a new time
                            // after the empty string. The emit runs in GlobalScope so that it is
                            // not tied to this fragment, which is being dismissed.
                            DiscountCache.countdownJob?.cancel()
                            // 将外层流的数据置空，会间接关闭其他dialog
                            GlobalScope.launch { DiscountCache.countdownFlow.emit("") }
                            // 通知其他界面更新状态
                            viewModel.enabled.value = true
                        }
                    })
                } else {
                    dismissAllowingStateLoss()
                    toast("支付失败")
                }

                if (resultStatus != "9000") {
                    reportPayError(
                        "pay_alipay",
                        alipayResult.resultStatus,
                        alipayResult.memo,
                        alipayResult.result
                    )
                }
            }
        }
    }

    /**
     * Handles the local broadcast that carries the WeChat result in its errCode and errInfo
     * extras. Code 0 follows the same query-then-close path as an Alipay success, and every other
     * code dismisses with a toast and is reported.
     */
    inner class PayReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Log.d(logTag(), "action: ${intent.action}")
            when (intent.action) {
                "com.welsatec.leapwpfun.wechat.pay" -> {
                    // payWechat sets wechatPayType to 0 just before sending its request; any other
                    // value makes this receiver ignore the broadcast.
                    if (FzApp.instance.wechatPayType != 0) return
                    // A broadcast without errCode defaults to 100. That value falls into the else
                    // branch and is reported as status "100".
                    val code = intent.getIntExtra("errCode", 100)
                    val errInfo = intent.getStringExtra("errInfo") ?: ""
                    when (code) {
                        0 -> {
                            FzPref.lastPayType = ""
                            toastWithDuration("支付成功", Toast.LENGTH_LONG)
                            queryOrderStatus(object : OrderStatusListener {
                                override fun orderStatusSucc() {
                                    dismissAllowingStateLoss()
                                    DiscountCache.countdownJob?.cancel()
                                    GlobalScope.launch { DiscountCache.countdownFlow.emit("") }
                                    // 通知其他界面更新状态
                                    viewModel.enabled.value = true
                                }
                            })
                        }

                        // 用户取消
                        -2 -> {
                            dismissAllowingStateLoss()
                            toastWithDuration("取消支付", Toast.LENGTH_LONG)
                        }
                        // 支付异常
                        -1 -> {
                            dismissAllowingStateLoss()
                            toastWithDuration("支付异常", Toast.LENGTH_LONG)
                        }
                        else -> {
                            dismissAllowingStateLoss()
                            toastWithDuration("支付异常", Toast.LENGTH_LONG)
                        }
                    }

                    // Every non-zero code is reported, whether it is a cancel, an error or an
                    // unknown value.
                    if (code != 0) {
                        reportPayError("pay_wechat", code.toString(), "", errInfo)
                    }
                }
            }
        }
    }

    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.leapwpfun.wechat.pay")
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(hostContext()).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            Log.d(logTag(), "unregisterPayReceiver: ")
            LocalBroadcastManager.getInstance(hostContext()).unregisterReceiver(it)
        }
    }

    /**
     * Refuses with a toast when Alipay is missing, then creates an "ALIPAY" order through
     * PayRepo.pay. Code 0 with data records the pending order and launches the SDK. Another code
     * or a transport error clears paying, so a later empty countdown emission can close the dialog
     * again. If data or body is null, nothing further happens.
     */
    fun payAlipay(productId: Int, orderTypeId: Int) {
        orderType = orderTypeId
        if (!PayUtils.isAlipayInstalled(hostContext())) {
            toast("请先安装支付宝")
            return
        }
        addDisposable(
            PayRepo.pay(
                productId, orderTypeId,
                FzPref.reportInfoUnionId,
                "ALIPAY"
            )
                .subscribe({ bean ->
                    if (bean != null) {
                        when (bean.code) {
                            0 -> {
                                bean.data?.let {
                                    // hasPendingOrder is set as soon as the order exists, before
                                    // the user has paid.
                                    FzPref.hasPendingOrder = true
                                    orderId = it.orderId
                                    payType = "ALIPAY"
                                    FzPref.lastPayType = "ALIPAY"
                                    it.body?.let { orderInfo ->
                                        Thread {
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on a new plain Thread and sends the result map back
                                            // through mHandler.
                                            val alipay = PayTask(hostActivity())
                                            val result = alipay.payV2(
                                                orderInfo,
                                                true
                                            )
                                            val msg = Message()
                                            msg.what = alipayMsgWhat
                                            msg.obj = result
                                            mHandler.sendMessage(msg)
                                        }.start()
                                    }
                                }
                            }
                            else -> {
                                paying = false
                                toast("支付宝支付异常: ${bean.code}")
                            }
                        }
                    }
                }, {
                    paying = false
                    Log.d(logTag(), "支付宝支付接口调用失败: ${it.message}")
                })
        )
    }

    /**
     * Follows the same order flow as payAlipay with "WECHAT". It returns silently when the WeChat
     * API object is missing, and shows a toast when WeChat is not installed. Its result arrives
     * later as the broadcast handled by PayReceiver, not here.
     */
    fun payWechat(productId: Int, orderTypeId: Int) {
        orderType = orderTypeId
        val wxapi =
            FzApp.instance.api ?: return
        if (!wxapi.isWXAppInstalled()) {
            toast("请先安装微信客户端")
            return
        }

        addDisposable(
            PayRepo.pay(
                productId, orderTypeId,
                FzPref.reportInfoUnionId,
                "WECHAT"
            )
                .subscribe({ bean ->
                    if (bean != null) {
                        when (bean.code) {
                            0 -> {
                                bean.data?.let {
                                    FzPref.hasPendingOrder = true
                                    orderId = it.orderId
                                    payType = "WECHAT"
                                    FzPref.lastPayType = "WECHAT"

                                    // Marks the coming WeChat result as one that PayReceiver
                                    // should handle.
                                    FzApp.instance.wechatPayType = 0
                                    it.body?.let { orderJson ->
                                        val jsonObj = JSONObject(orderJson)
                                        val appId: String = jsonObj.getString("appid")
                                        val partnerId: String = jsonObj.getString("partnerid")
                                        val prepayId: String = jsonObj.getString("prepayid")
                                        val nonceStr: String = jsonObj.getString("noncestr")
                                        val timeStamp: String = jsonObj.getString("timestamp")
                                        val packageStr: String = jsonObj.getString("package")
                                        val sign: String = jsonObj.getString("sign")
                                        Log.d(
                                            logTag(),
                                            "appid: " + appId + " partnerid:" + partnerId + " prepayid:" + prepayId + " noncestr:" + nonceStr + " timestamp:" + timeStamp + " packageStr:" + packageStr + " sign:" + sign
                                        )
                                        //Launch wechat to pay
                                        val req = PayReq()
                                        req.appId = appId
                                        req.partnerId = partnerId
                                        req.prepayId = prepayId
                                        req.nonceStr = nonceStr
                                        req.timeStamp = timeStamp
                                        req.packageValue = packageStr
                                        req.sign = sign
                                        // The WeChat API is registered with the appid from this
                                        // order before sendReq sends the signed request.
                                        FzApp.instance.registerWechat(req.appId)
                                        FzApp.instance.api
                                            ?.sendReq(req)
                                    }
                                }
                            }
                            else -> {
                                paying = false
                                toast("微信支付异常: ${bean.code}")
                            }
                        }
                    }
                }, {
                    paying = false
                    Log.d(logTag(), "微信支付接口调用失败: ${it.message}")
                })
        )
    }

    companion object Factory {
        /**
         * Returns a dialog with an empty argument bundle; onViewCreated reads its data from
         * DiscountCache.
         */
        fun newInstance(): DiscountDialog {
            val args = Bundle()
            val fragment = DiscountDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
