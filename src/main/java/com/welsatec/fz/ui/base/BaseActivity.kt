/*
 * Serves as the common base for the app's screens: it inflates the subclass's view binding, makes
 * the status bar transparent, and ties network subscriptions to a CompositeDisposable that is
 * disposed in onDestroy. It runs one runtime-permission request at a time through a stored
 * permission and callback pair, and it hides the keyboard on taps outside a focused EditText. A
 * local-broadcast receiver reacts to token invalidation with a silent guest login. Alipay and
 * WeChat payments create a server order, record its id and type on the activity, hand off to the
 * payment SDK, then confirm the order and refresh user info before posting a PayEvent.
 */
package com.welsatec.fz.ui.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.ad.bidding.InteractionAdBidding
import com.welsatec.fz.ad.raw.InteractionAdRaw
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.fz.http.ReportPayErrorReq
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.http.DeviceRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.fz.http.bean.PayEvent
import com.welsatec.fz.http.payErrorApi
import com.welsatec.fz.ui.dialog.PermissionRetryDialog
import com.welsatec.fz.utils.PayUtils
import com.welsatec.leapwpfun.utils.isVip
import com.welsatec.fz.utils.showTip
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.message.PushAgent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import util.DateUtil
import util.EventTracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.config.SwitchSettings

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import app.dialog.LoadingDialog
import app.dialog.ProgressDialog

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Pending permission of the single in-flight request; askPermission sets it with the two
     * callbacks below, and onRequestPermissionsResult clears all three once it finds a matching
     * result.
     */
    private var wPermission = ""
    private var wGranted: (() -> Unit)? = null
    private var wRejected: ((String) -> Unit)? = null
    /**
     * Set while a guest login is running so repeated token-invalid broadcasts start only one
     * login; it is cleared only after a new token has been stored.
     */
    private var autoGuestLogin = false

    /**
     * Request code passed to every requestPermissions call here, so that
     * onRequestPermissionsResult handles only results for askPermission.
     */
    private val REQ_WAIT_CODE = 90357
    val TAG = javaClass.simpleName

    /**
     * Created on first use and reused, so showLoading and dismissLoading always act on the same
     * fragment instance.
     */
    private val loading by lazy { LoadingDialog() }
    /**
     * Null until onCreate runs, so addRequest silently drops anything added earlier; after
     * onDestroy disposes it, RxJava disposes newly added items at once.
     */
    private var reqContainer: CompositeDisposable? = null
    private var userStatusReceiver: UserStatusReceiver? = null

    //region 支付
    var orderId: String? = null
    /**
     * Either "ALIPAY" or "WECHAT" once an order is created; getOrderStatus0 and reportPayStatus0
     * do nothing while it is null or empty.
     */
    var orderPayType: String? = null
    private var payReceiver: PayReceiver? = null
    /**
     * Ensures payRegister is added to the lifecycle only once, however many times wechatPay0 is
     * called.
     */
    private var payRegisterCompleted = false
    private var pDialog: ProgressDialog? = null
    /**
     * Success callback of the latest wechatPay0 call; PayReceiver runs it after the order check
     * and then clears it, so a repeated success broadcast cannot run it twice.
     */
    private var onWechatPaySuc: (() -> Unit)? = null
    //endregion

    /**
     * 未授予文件存储权限时提示去设置界面
     */
    val TIP_WRITE_EXTERNAL_STORAGE: (String) -> Unit = { _ ->
        AlertDialog.Builder(this)
            .setTitle("设置权限")
            .setMessage("为保证功能正常使用，请打开文件存储权限")
            .setPositiveButton("去设置") { _, _ -> permissionSettings() }
            .setNegativeButton("取消", null).create().show()
    }

    /**
     * 添加请求
     */
    fun addRequest(dr: Disposable) {
        // Safe-call: before onCreate the container is null and the disposable is not tracked at
        // all.
        reqContainer?.add(dr)
    }

    /**
     * Supplied by each subclass; onCreate uses its root as the content view, so it must be ready
     * to inflate by the time super.onCreate has run.
     */
    abstract val binding: ViewBinding

    /**
     * 权限请求
     * @param wGranted    授权后的回调
     * @param wRejected   拒绝后的回调
     */
    fun askPermission(permission: String, wGranted: (() -> Unit)? = null, wRejected: ((String) -> Unit)? = null) {
        // Already granted: the granted callback runs synchronously and no stored state is touched.
        if (hasPermission(permission)) {
            wGranted?.invoke()
            return
        }
        // Only one request is tracked; a second call before the first result arrives overwrites
        // the permission and both callbacks, so the first caller's callbacks never run.
        wPermission = permission
        this.wGranted = wGranted
        this.wRejected = wRejected

        // When the system says a rationale should be shown, the request waits behind the retry
        // dialog and runs only if the user presses retry; dismissing the dialog leaves the stored
        // callbacks pending.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, wPermission)) {
            val dialog = PermissionRetryDialog.newInstance().apply {
                setOnRetry {
                    ActivityCompat.requestPermissions(this@BaseActivity, arrayOf(wPermission), REQ_WAIT_CODE)
                }
            }
            dialog.show(supportFragmentManager, "PermissionRetryDialog")
        } else {
            ActivityCompat.requestPermissions(this@BaseActivity, arrayOf(wPermission), REQ_WAIT_CODE)
        }
    }

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * 权限设置界面
     */
    private fun permissionSettings() {
        // Opens this app's own details page in system settings, the only place a permission can be
        // re-enabled after being denied permanently.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            val uri = Uri.fromParts("package", packageName, null)
            data = uri
        }
        startActivity(intent)
    }

    /**
     * 自定义焦点处理，用于隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a finger-down can hide the keyboard, so scrolls and lifts never close it midway
        // through a gesture.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // currentFocus is read before dispatch, so the check uses the view that held focus
            // before this touch could move it.
            if (isShouldHideInput(v, ev)) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v!!.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Non-down events go straight to the window and fall back to onTouchEvent when no view
        // consumes them.
        return if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)
    }

    /**
     * 判断是否隐藏软键盘
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        var rect: IntArray? = null
        // Only a focused EditText can cause hiding; any other focused view, or none, returns
        // false.
        if (v != null && v is EditText) {
            rect = intArrayOf(0, 0)
            // Window coordinates match MotionEvent x/y for a touch delivered to this activity's
            // window, so the bounds can be compared directly.
            v.getLocationInWindow(rect)
            val left = rect[0]
            val top = rect[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Example: an EditText at left 100, top 200, size 300x50 gives the bounds 100..400 by
            // 200..250; a tap at (150,220) is inside and keeps the keyboard, while (150,300) hides
            // it. Edges count as outside because the comparisons are strict.
            return if (event.x > left && event.x < right
                && event.y > top && event.y < bottom
            ) {
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * Subclasses return false to drop the light-status-bar flag, which keeps light status icons
     * over dark content.
     */
    open fun isDarkStatus(): Boolean {
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this activity was started as the launcher entry into a task that already has
        // activities below it, it finishes instead of stacking a second copy, and none of the
        // setup below runs.
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        setContentView(binding.root)
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The light-status-bar branch omits LAYOUT_STABLE, which only the other branch sets; both
        // branches lay content out under the status bar.
        window.decorView.systemUiVisibility = if (isDarkStatus()) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            option
        }
        window.statusBarColor = Color.TRANSPARENT
        // Created here, not at construction time, so requests made from a subclass's onCreate must
        // come after super.onCreate to be tracked.
        reqContainer = CompositeDisposable()

        if (AppEnterConfig.isPushEnabled) {
            PushAgent.getInstance(this).onAppStart()
        }

        // Registered per activity instance, so every live screen receives the token broadcasts and
        // each one may start its own guest login.
        registerUserStatusBroadcast()
    }

    public override fun onDestroy() {
        super.onDestroy()
        unregisterUserStatusBroadcast()
        // Cancels every subscription added through addRequest, so their callbacks no longer touch
        // this destroyed activity.
        reqContainer?.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_WAIT_CODE -> {
                // The result is matched by permission name, not by position. If the request was
                // interrupted and the arrays are empty, the index is -1 and the callbacks stay
                // stored.
                val index = permissions.indexOfFirst { wPermission == it }
                if (index > -1) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        wGranted?.invoke()
                    } else {
                        // The rejected callback receives the permission name, so one handler such
                        // as TIP_WRITE_EXTERNAL_STORAGE can serve several permissions.
                        wRejected?.invoke(wPermission)
                    }
                    wPermission = ""
                    wGranted = null
                    wRejected = null
                }
            }
        }
    }

    fun showLoading(cancelable: Boolean = false) {
        // Guards against showing the same dialog fragment twice; shown at once, so a second call
        // right after the first already finds it added.
        if (!loading.isAdded) {
            loading.apply {
                setCancelable(cancelable)
                showNow(supportFragmentManager, "loading")
            }
        }
    }

    fun dismissLoading() {
        // isAdded guards against dismissing a fragment that was never shown; state loss is allowed
        // so this works after onSaveInstanceState.
        if (loading.isAdded) {
            loading.dismissAllowingStateLoss()
        }
    }

    //region 注册用户身份失效广播

    private fun registerUserStatusBroadcast() {
        userStatusReceiver = UserStatusReceiver()
        val intentFilter = IntentFilter()
        // Both actions arrive through LocalBroadcastManager, so only senders inside this process
        // can reach the receiver.
        intentFilter.addAction("com.welsatec.leapwpfun.token.invalid")
        intentFilter.addAction("com.welsatec.leapwpfun.token.forbidden")
        LocalBroadcastManager.getInstance(this@BaseActivity).registerReceiver(userStatusReceiver!!, intentFilter)
    }

    private fun unregisterUserStatusBroadcast() {
        // Null-safe, since onCreate can finish early before the receiver is registered.
        userStatusReceiver?.let {
            LocalBroadcastManager.getInstance(this@BaseActivity).unregisterReceiver(it)
        }
    }

    inner class UserStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "onReceive: ${intent?.action}")
            intent?.action?.let {
                when (it) {
                    "com.welsatec.leapwpfun.token.invalid" -> {
                        Log.d(TAG, "token过期: ")
                        // The stored token is cleared before the guest login, so requests made in
                        // the meantime are sent without the old token.
                        FzPref.token = ""
                        guestLogin()
                    }

                    "com.welsatec.leapwpfun.token.forbidden" -> {
                        Log.d(TAG, "当前用户被禁用: ")
                        // The forbidden case only shows a message; no token or session state is
                        // changed.
                        showTip(this@BaseActivity, "当前用户被禁用")
                    }
                }
            }
        }

    }

    //endregion

    //region 游客登陆
    /**
     * token 过期 重新获取
     */
    private fun guestLogin() {
        // The flag blocks concurrent logins; after a failed attempt it stays set, so this activity
        // does not try again.
        if (this.autoGuestLogin) {
            return
        }
        // Without a stored reportInfoUnionId the method returns at once and the token stays empty.
        if (FzPref.reportInfoUnionId.isEmpty()) {
            return
        }
        Log.d(TAG, "guestLogin: ${FzPref.reportInfoUnionId}")
        autoGuestLogin = true
        val d = UserRepo.login("", "", "", 0)
            .subscribe({ result ->
                result?.let {
                    // A new token is stored only for errorCode 0 with a non-null result; user info
                    // is then reloaded with it.
                    if (it.errorCode == 0) {
                        it.result?.let {
                            FzPref.token = it
                            refreshUserInfo()
                            autoGuestLogin = false
                        }
                    } else {
                        Log.d(TAG, "token过期 游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                    }
                }
            }, {
                Log.d(TAG, "token过期 游客登录失败: ${it.message}")
            })
        addRequest(d)
    }

    //endregion

    //region 加载框
    fun showProgressDialog() {
        // Each call replaces the reference with a new dialog and the old one is not dismissed, so
        // hideProgressDialog reaches only the latest one.
        pDialog?.let { pDialog = null }
        pDialog = ProgressDialog()
        pDialog?.show(supportFragmentManager, "progress")
    }

    fun hideProgressDialog() {
        // State loss is allowed, so hiding works even after onSaveInstanceState.
        pDialog?.dismissAllowingStateLoss()
    }
    //endregion

    //region 支付
    /**
     * 支付宝支付
     */
    fun alipay0(productId: Int, orderTypeId: Int, onPaySuc: () -> Unit) {
        Log.v("tag_pay", "发起支付 - productId: $productId, orderTypeId: $orderTypeId")

        // The check runs before any order is created, so no server order exists when the app is
        // missing.
        if (!PayUtils.isAlipayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        // The server creates the order and returns an order id plus a signed body for the SDK; the
        // user's reportInfoUnionId ties the order to this user.
        val dr = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({
                if (it.code == 0) {
                    it.data!!.let { vo ->
                        FzPref.hasPendingOrder = true
                        // orderId and orderPayType are stored on the activity because
                        // getOrderStatus0, reportPayStatus0 and PayReceiver read them rather than
                        // taking arguments.
                        this@BaseActivity.orderId = vo.orderId
                        this@BaseActivity.orderPayType = "ALIPAY"
                        FzPref.lastPayType = "ALIPAY"
                        vo.body?.let { b ->
                            lifecycleScope.launch {
                                // payV2 blocks until the payment UI returns, so it runs on the IO
                                // dispatcher and its result is handled back on the main thread.
                                val result = withContext(Dispatchers.IO) {
                                    val task = PayTask(this@BaseActivity)
                                    Log.w("tag_pay", "发起 - [支付宝支付]")
                                    task.payV2(b, true)
                                }
                                val alipayResult = AlipayResult(result)
                                // Only "9000" counts as success; "6001" also reports the order
                                // status to the server, and every other value only shows a failure
                                // toast.
                                when (alipayResult.resultStatus) {
                                    "9000" -> {
                                        Log.i("tag_pay", "[支付宝支付 - 成功]")
                                        // Clearing lastPayType marks that no payment of this type
                                        // is left unconfirmed.
                                        FzPref.lastPayType = ""
                                        toast("支付成功")
                                        EventTracker.trackPaySuccess(this@BaseActivity)
                                        // The success chain, including onPaySuc and RESULT_OK,
                                        // runs once the order-status call returns a response,
                                        // whatever status the server reports; if that call errors,
                                        // the chain never runs.
                                        getOrderStatus0 {
                                            refreshUserInfo()
                                            onPaySuc.invoke()
                                            setResult(Activity.RESULT_OK)
                                            sendPayNotification()
                                        }
                                        // The extra refresh two seconds later catches membership
                                        // changes the server may not have applied during the first
                                        // refresh inside the callback.
                                        delay(2000)
                                        refreshUserInfo()
                                    }

                                    "6001" -> {
                                        toast("支付失败")
                                        EventTracker.trackPayFailed(this@BaseActivity)
                                        reportPayStatus0()
                                    }

                                    else -> {
                                        toast("支付失败")
                                        EventTracker.trackPayFailed(this@BaseActivity)
                                    }
                                }
                                // Every non-success status is also sent to the pay-error endpoint
                                // along with the SDK's memo and raw result.
                                if (alipayResult.resultStatus != "9000") {
                                    reportPayError("pay_alipay", alipayResult.resultStatus, alipayResult.memo, alipayResult.result)
                                }
                            }
                        }
                    }
                } else {
                    Log.e("tag_pay", "[支付接口 - 宝支付] - code: ${it.code}, message: ${it.message}")
                    toast("支付宝支付异常: ${it.code}")
                }
            }, {
                Log.e("tag_pay", "[支付接口 - 宝支付] -  Throwable: ${it.message}")
            })
        addRequest(dr)
    }

    /**
     * 微信支付
     */
    fun wechatPay0(productId: Int, orderTypeId: Int, onPaySuc: () -> Unit) {
        Log.v("tag_pay", "发起支付 - productId: $productId, orderTypeId: $orderTypeId")
        if (!payRegisterCompleted) {
            // An observer added after creation is brought up to the current state, so it gets
            // ON_CREATE at once and the pay receiver is registered before the order is requested.
            lifecycle.addObserver(payRegister)
            payRegisterCompleted = true
        }
        // The callback is stored before the install check, so it is replaced even when no payment
        // starts.
        this.onWechatPaySuc = onPaySuc

        if (!FzApp.instance.api!!.isWXAppInstalled) {
            toast("请先安装微信客户端")
            return
        }

        val dr = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
            .subscribe({
                if (it.code == 0) {
                    it.data!!.let { vo ->
                        FzPref.hasPendingOrder = true
                        this@BaseActivity.orderId = vo.orderId
                        this@BaseActivity.orderPayType = "WECHAT"
                        FzPref.lastPayType = "WECHAT"
                        vo.body?.let { body ->
                            val bodyObj = JSONObject(body)
                            val appId = bodyObj.getString("appid")
                            val partnerId = bodyObj.getString("partnerid")
                            val prepayId = bodyObj.getString("prepayid")
                            val nonceStr = bodyObj.getString("noncestr")
                            val timeStamp = bodyObj.getString("timestamp")
                            val packageStr = bodyObj.getString("package")
                            val sign = bodyObj.getString("sign")

                            val req = PayReq()
                            req.appId = appId
                            req.partnerId = partnerId
                            req.prepayId = prepayId
                            req.nonceStr = nonceStr
                            req.timeStamp = timeStamp
                            req.packageValue = packageStr
                            req.sign = sign
                            // extData carries the order id through the WeChat SDK so that
                            // PayReceiver can compare it with the current orderId.
                            req.extData = this@BaseActivity.orderId
                            Log.w("tag_pay", "发起 - [微信支付]")
                            // The app is registered with the appId from the order body just before
                            // sending, so the request is signed for that appId.
                            FzApp.instance.registerWechat(appId)
                            FzApp.instance.api!!.sendReq(req)
                        }
                    }
                } else {
                    Log.e("tag_pay", "[支付接口 - 微信] - code: ${it.code}, message: ${it.message}")
                    toast("微信支付异常: ${it.code}")
                }
            }, {
                Log.e("tag_pay", "[支付接口 - 微信] -  Throwable: ${it.message}")
            })
        addRequest(dr)
    }

    fun getOrderStatus0(callback: (() -> Unit)? = null) {
        // Guard against calls before any order exists; after it, both orderPayType and orderId are
        // expected to be set together by a pay method.
        if (orderPayType.isNullOrEmpty()) {
            return
        }
        val dr = PayRepo.getOrderStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!)
            .subscribe({
                if (it.code == 0) {
                    it.data?.let { vo ->
                        if (vo.status) {
                            Log.i("tag_pay", "getOrderStatus - 订单支付成功")
                        } else {
                            Log.i("tag_pay", "getOrderStatus - 订单支付失败")
                        }
                    }
                } else {
                    Log.e("tag_pay", "getOrderStatus - 获取订单状态失败 错误码: ${it.code}")
                }
                // The callback runs for any response, whether the server code is nonzero or the
                // order status is false; only a thrown error skips it.
                if (callback != null) {
                    callback.invoke()
                }
            }, {
                Log.e("tag_pay", "getOrderStatus - 获取订单状态接口异常")
            })
        addRequest(dr)
    }

    fun reportPayStatus0() {
        if (orderPayType.isNullOrEmpty()) {
            return
        }
        // Reports the current order's status to the server; it is used on the cancel-like branches
        // of both payment flows.
        val dr = PayRepo.reportPayStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!)
            .subscribe({
                if (it.code == 0) {
                    Log.i("tag_pay", "reportPayStatus - 上报成功")
                } else {
                    Log.i("tag_pay", "reportPayStatus - 上报失败")
                }

            }, {
                Log.e("tag_pay", "reportPayStatus - 上报失败")
            })
        addRequest(dr)
    }

    private fun unregisterPayReceiver() {
        // Null-safe: if wechatPay0 never ran, no receiver exists and nothing is unregistered.
        payReceiver?.also {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * Ties the pay receiver's registration to this activity's lifecycle, so WeChat results are
     * received only while the activity is alive.
     */
    val payRegister = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                registerPayReceiver()
            }

            Lifecycle.Event.ON_DESTROY -> {
                unregisterPayReceiver()
            }

            else -> {}
        }
    }

    /**
     * 注册支付广播
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        // The WeChat result comes in as a local broadcast on this action, carrying orderId,
        // errCode and errInfo extras.
        LocalBroadcastManager.getInstance(this@BaseActivity).registerReceiver(payReceiver!!, intentFilter)
    }

    /**
     * 支付广播
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("tag_pay", "微信支付 - 收到广播 - intent.action: ${intent.action}")
            // Handling moves into lifecycleScope so that the delay below can suspend, and the work
            // is cancelled if the activity is destroyed.
            lifecycleScope.launch {
                when (intent.action) {
                    "com.welsatec.leapwpfun.wechat.pay" -> {
                        val orderId = intent.getStringExtra("orderId")
                        // Results for any order other than the latest one started here are
                        // ignored, including when no order has been started yet.
                        if (orderId != this@BaseActivity.orderId) {
                            return@launch
                        }
                        // A missing errCode reads as 100, which falls into the generic error
                        // branch.
                        val errCode = intent.getIntExtra("errCode", 100)
                        val errInfo = intent.getStringExtra("errInfo") ?: ""
                        // Only 0 is treated as success. -2 also reports the order status, and -1
                        // and every other value only show an error toast and a failure event.
                        when (errCode) {
                            -2 -> {
                                reportPayStatus0()
                                toast("取消支付", 1)
                                EventTracker.trackPayFailed(this@BaseActivity)
                            }

                            -1 -> {
                                toast("支付异常", 1)
                                EventTracker.trackPayFailed(this@BaseActivity)
                            }

                            0 -> {
                                Log.i("tag_pay", "[微信支付 - 成功]")
                                FzPref.lastPayType = ""
                                toast("支付成功", 1)
                                EventTracker.trackPaySuccess(this@BaseActivity)
                                getOrderStatus0 {
                                    refreshUserInfo()
                                    onWechatPaySuc?.invoke()
                                    onWechatPaySuc = null
                                    setResult(Activity.RESULT_OK)
                                    sendPayNotification()
                                }
                                // As in the Alipay flow, a second refresh two seconds later picks
                                // up server-side changes made after the callback ran.
                                delay(2000)
                                refreshUserInfo()
                            }

                            else -> {
                                toast("支付异常", 1)
                                EventTracker.trackPayFailed(this@BaseActivity)
                            }
                        }
                        // Every non-zero code goes to the pay-error endpoint as a string, with an
                        // empty description and the errInfo extra.
                        if (errCode != 0) {
                            reportPayError("pay_wechat", errCode.toString(), "", errInfo)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun refreshUserInfo() {
        val d = UserRepo.getUserInfo()
            .subscribe({ result ->
                result?.let {
                    it.result?.let {
                        // The user object is stored as a Gson JSON string; a null body or result
                        // leaves the previous user info unchanged.
                        val json = Gson().toJson(it)
                        FzPref.userInfo = json
                    }
                }
            }, {
                Log.d("tag_pay", "获取用户信息失败: ${it.message}")
            })
        addRequest(d)
    }

    fun sendPayNotification() {
        Log.d("tag_pay", "sendPayNotification 发送支付成功通知: ")
        // Posted on the default EventBus, so any registered subscriber for PayEvent, in any
        // screen, learns of the completed payment.
        EventBus.getDefault().post(PayEvent())
    }

    private fun reportPayError(type: String, status: String, desc: String, info: String) {
        // Reporting is fire-and-forget: any exception is swallowed, and the call is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            try {
                payErrorApi.reportPayError(ReportPayErrorReq(type, status, desc, info))
            } catch (e: Throwable) {
                // 上报失败时忽略
            }
        }
    }
    //endregion

    fun toast(msg: String?) {
        // Launching on lifecycleScope moves the toast to the main thread, so this can be called
        // from Rx or IO callbacks; after destruction nothing is shown.
        lifecycleScope.launch {
            // A null message shows nothing.
            msg?.let { Toast.makeText(this@BaseActivity, it, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Same as the one-argument form, but the caller passes the duration; PayReceiver passes 1.
     */
    fun toast(msg: String?, duration: Int) {
        lifecycleScope.launch {
            msg?.let { Toast.makeText(this@BaseActivity, it, duration).show() }
        }
    }

    /** Reports the device as active today (the daily-active report of the start). */
    fun activeReport() {
        // Success is ignored and failures are only logged; the subscription is tracked so it ends
        // with the activity.
        addRequest(DeviceRepo.reportDeviceInfo().subscribe({}, { Log.d(TAG, "activeReport: ${it.message}") }))
    }

    fun showEnterDetailCpAd() {
        // VIP users never see this ad, and both global switches must equal 1 before either mode is
        // considered.
        if (isVip()) {
            return
        }
        val s = SwitchSettings
        if (s.generalSwitch != 1 || s.adVersionSwitch != 1) {
            return
        }

        Log.d(TAG, "showEnterDetailCpAd 是否进入广告模式: ${FzPref.isAdMode}")
        // In ad mode the raw ad is shown on every call, and the daily page and ad counters are
        // neither checked nor reset.
        if (FzPref.isAdMode) {
            val ad = InteractionAdRaw("dd_enter_popup_cp_code02", this, true)
            ad.setOnClose {
                EventTracker.trackEnterDetailAd(this)
                // The ad count goes up only when an ad is closed, not when it is shown.
                FzPref.enterDetailAdCount = FzPref.enterDetailAdCount + 1
            }
            ad.show()
        } else {
            if (s.exitDetailSwitch != 1) {
                return
            }
            val today = DateUtil.today()
            // On the first call of a new day both counters restart at zero before this visit is
            // counted.
            if (today != FzPref.enterDetailDate) {
                FzPref.enterDetailDate = today
                FzPref.enterDetailPageCount = 0
                FzPref.enterDetailAdCount = 0
            }
            FzPref.enterDetailPageCount = FzPref.enterDetailPageCount.plus(1)
            val c = FzPref.enterDetailPageCount
            Log.d(TAG, "enterDetailPageCount: $c !=0: ${c % 2 != 0}")
            // Ads show on odd visits while fewer than 3 have been closed today. Example: visits 1,
            // 3 and 5 show ads; if each is closed, the count reaches 3, so visit 7 shows none.
            if (c % 2 != 0 && FzPref.enterDetailAdCount < 3) {
                val bidding = InteractionAdBidding("dd_enter_popup_cp_code", this)
                bidding.setOnClose {
                    FzPref.enterDetailAdCount = FzPref.enterDetailAdCount + 1
                }
                bidding.show()
            }
        }
    }

}
