/*
 * Serves as the common base for the app's activities. It closes a duplicate launcher-started
 * instance that is not its task's root, installs the subclass's view binding and a transparent
 * status bar, and collects every network request started here in one CompositeDisposable that
 * onDestroy disposes. One pending runtime-permission request at a time is held in three fields,
 * from askPermission until onRequestPermissionsResult. A payment goes through PayRepo.pay and then
 * either the WeChat SDK, whose result comes back as a local broadcast to PayReceiver, or a
 * blocking Alipay PayTask on the IO dispatcher. Both paths then query the order status, refresh
 * the stored user info and post a PayEvent. A second local receiver handles token-invalid and
 * token-forbidden broadcasts, and showEnterDetailCpAd decides whether a detail page shows an
 * interstitial ad.
 */
package com.welsatec.leapwpfun.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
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
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

import adswitch.AdSwitch
import adview.InteractionAd
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ad.bidding.InteractionAdBidding
import com.welsatec.leapwpfun.config.AppEnterConfig
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.UserRepo
import com.welsatec.leapwpfun.http.bean.AlipayResult
import com.welsatec.leapwpfun.http.bean.PayEvent
import com.welsatec.leapwpfun.http.toLifecycleAdConfig
import com.welsatec.leapwpfun.ui.dialog.PermissionRetryDialog
import com.welsatec.leapwpfun.utils.AppUtils
import com.welsatec.leapwpfun.utils.isVip
import com.welsatec.leapwpfun.utils.showForbiddenTip
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.message.PushAgent

import dialog.LoadingDialog
import dialog.ProgressDialogFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import util.DateUtils
import util.EventReporter

/**
 * Subclasses only have to supply getBinding(). It is called from inside this onCreate, so a
 * subclass must be able to return its binding before the code after its own super.onCreate call
 * runs.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass's simple name.
     */
    val TAG = this::class.java.simpleName

    /**
     * One dialog instance is created on first use and reused by every showLoading and
     * dismissLoading call.
     */
    private val loading by lazy { LoadingDialog() }

    private var pDialog: ProgressDialogFragment? = null
    /**
     * Stays null until onCreate. A disposable passed to addRequest before then is dropped by the
     * safe call, so it is not disposed with the activity.
     */
    private var reqContainer: CompositeDisposable? = null
    fun addRequest(disposable: Disposable) {
        reqContainer?.add(disposable)
    }

    /**
     * Set when PayRepo.pay returns an order. getOrderStatus0 and reportPayStatus0 send it, and
     * PayReceiver compares incoming broadcasts against it.
     */
    var orderId: String? = null
    var orderPayType: String? = null

    /**
     * Identifies this class's own permission requests in onRequestPermissionsResult.
     */
    private val REQ_WAIT_CODE = 90357
    /**
     * Only one pending request is kept. A second askPermission before the first result arrives
     * overwrites the permission and both callbacks.
     */
    private var wPermission = ""
    private var wGranted: (() -> Unit)? = null
    private var wRejected: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher intent (MAIN action plus LAUNCHER category) reaching an instance that is not
        // the task root means the task already exists. Finishing here shows the existing task
        // instead of a second copy, and return skips the rest of setup.
        if (!isTaskRoot) {
            val intent: Intent = getIntent()
            val intentAction = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        // Only call of getBinding() in this class; its root view becomes the content.
        setContentView(getBinding().root)
        /*
         * 设置 Activity 的视图顶部显示效果，决定状态栏（status bar）的样式，
         * 以及如何处理系统 UI 元素的交互。在 Android 系统中，这是一个非常重要的功能，
         * 因为它允许您定制应用的外观以及确保它们在
         * 不同设备上提供一致的用户体验
         * */
        //SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 识状态栏是否需要使用浅色主题，
        // 以适应浅色的背景。这个标志通常在 Android 6.0 (API 级别 23) 及更高版本中有用，
        // 因为在这些版本之前不支持此功能
        window.decorView.systemUiVisibility = if (isDarkStatus()) {
            // Both branches lay content out under the status bar, and the color set below is fully
            // transparent, so layouts must leave room for the bar themselves. The light-bar flag
            // gives dark icons.
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        //透明
        window.statusBarColor = 0

        // Created before any payment or login method can run, so their addRequest calls are
        // tracked from here on.
        reqContainer = CompositeDisposable()
        // The push agent is started only when the entry config enables push.
        if (AppEnterConfig.isPushEnabled()) {
            PushAgent.getInstance(this).onAppStart()
        }
        // Registered for the activity's whole life and paired with the unregister call in
        // onDestroy. The pay receiver has its own lifecycle observer instead.
        registerUserStatusBroadcast()

    }

    /**
     * Default true selects the light-status-bar flag (dark icons). Override with false for dark
     * backgrounds.
     */
    open fun isDarkStatus() = true


    abstract fun getBinding(): ViewBinding


    /**
     * Disposing the container stops every tracked request, so their callbacks do not run on a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterUserStatusBroadcast()
        reqContainer?.dispose()
    }

    /**
     * lifecycleScope runs on the main dispatcher, so this can be called from Rx callbacks on any
     * thread. The toast is skipped for a null string or once the scope is cancelled.
     */
    fun toast(s: String?) {
        lifecycleScope.launch {
            s?.run {
                Toast.makeText(
                    this@BaseActivity,
                    s,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * duration goes straight to Toast. PayReceiver passes 1, which equals Toast.LENGTH_LONG.
     */
    fun toast(s: String?, duration: Int) {
        lifecycleScope.launch {
            s?.run {
                Toast.makeText(
                    this@BaseActivity,
                    s,
                    duration
                ).show()
            }
        }
    }


    fun showLoading(cancelable: Boolean = false) {
        // One LoadingDialog instance is reused. Showing it again while it is added is ignored; it is
        // added at once, so a second call right after the first already finds it added.
        if (loading.isAdded) {
            return
        }
        loading.isCancelable = cancelable
        loading.showNow(supportFragmentManager, "loading")
    }

    /**
     * dismissAllowingStateLoss lets this work even after onSaveInstanceState. When the dialog is
     * not added the call does nothing.
     */
    fun dismissLoading() {
        if (loading.isAdded) {
            loading.dismissAllowingStateLoss()
        }
    }

    /**
     * On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before normal
     * dispatch. Other actions take the same window-then-onTouchEvent path as the default Activity
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val manager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // isShouldHideInput returns true only for a non-null EditText, so v is set here.
                manager.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
            super.dispatchTouchEvent(ev)
        } else {
            if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)
        }
    }


    /**
     * Compares the touch point with the EditText's box in window coordinates. For example, a field
     * at (40,200) sized 300x50 covers x 40..340 and y 200..250. A tap at (100,400) returns true,
     * so the keyboard hides. Strict comparisons mean a touch exactly on an edge counts as outside,
     * and any other focused view returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Opens the system settings page for this package, so the user can grant a permission by hand
     * after a permanent denial.
     */
    private fun permissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    // 提示打开文件存储权限，可跳转到应用设置页
    val TIP_WRITE_EXTERNAL_STORAGE: (String) -> Unit = { message ->
        AlertDialog.Builder(this@BaseActivity)
            .setTitle("设置权限")
            .setMessage("为保证功能正常使用，请打开文件存储权限")
            .setPositiveButton("去设置"){dialog, which ->
                permissionSettings()
            }
            .setNegativeButton("取消",null)
            .create().show()
    }


    /**
     * 如果没权限会弹窗并请求
     * @param permission Manifest.permission.*
     * */
    fun askPermission(permission: String, wGranted: (() -> Unit)? = null, wRejected: ((String) -> Unit)? = null) {
        // When the permission is already held, wGranted runs at once, and no request is made and
        // no field changes.
        if (hasPermission(permission)) {
            return run { wGranted?.invoke() }
        }

        // Saved for onRequestPermissionsResult, which invokes one callback and then clears all
        // three.
        wPermission = permission
        this.wGranted = wGranted
        this.wRejected = wRejected

        // True after an earlier denial that was not permanent. The retry dialog then requests
        // again, reading wPermission when the button is pressed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            PermissionRetryDialog.newInstance().apply {
                setOnRetryListener { ActivityCompat.requestPermissions(this@BaseActivity, arrayOf(wPermission), REQ_WAIT_CODE) }
            }.show(supportFragmentManager, "PermissionRetryDialog")
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(wPermission), REQ_WAIT_CODE)
        }
    }

    /**
     * @param permission Manifest.permission.*
     * @return Có cấp quyền chưa
     * */
    fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The result is matched by permission name, not by index 0. An empty permissions array gives
     * -1, so neither callback runs and the pending state is kept.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_WAIT_CODE) {
            val indexOfWPer = permissions.indexOfFirst { permission -> permission == wPermission }
            if (indexOfWPer > -1) {
                if (grantResults[indexOfWPer] == PackageManager.PERMISSION_GRANTED) {
                    wGranted?.invoke()
                } else {
                    wRejected?.invoke(wPermission)
                }
                wPermission = ""
                wGranted = null
                wRejected = null
            }
        }
    }


    /**
     * Each call shows a new fragment, and pDialog keeps only the latest one, which is the only one
     * hideProgressDialog dismisses.
     */
    fun showProgressDialog() {
        if (pDialog != null) pDialog = null
        pDialog = ProgressDialogFragment()
        pDialog?.show(supportFragmentManager, "progress")
    }


    fun hideProgressDialog() {
        pDialog?.dismissAllowingStateLoss()
    }

    /**
     * When added to a lifecycle already past CREATED, the observer is brought up to the current
     * state and receives ON_CREATE at once. So the pay receiver registers at the moment wechatPay0
     * adds it, and unregisters on ON_DESTROY.
     */
    val payRegister: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        when(event){
            Lifecycle.Event.ON_CREATE -> {
                registerPayReceiver()
            }
            Lifecycle.Event.ON_DESTROY ->{
                unregisterPayReceiver()
            }
            else -> {
            }
        }
    }

    private var payReceiver: PayReceiver?=null
    /**
     * Ensures payRegister is added to the lifecycle only once, however many payments start.
     */
    private var payRegisterCompleted = false
    /**
     * Holds only the callback of the latest wechatPay0 call. PayReceiver clears it after a
     * success.
     */
    private var onWechatPaySuc: (() -> Unit)?=null
    private var userStatusReceiver: UserStatusReceiver? = null



    /**
     * wechatPay
     * */
    fun wechatPay0(productId:Int,package_id:Int,onPaySuc:() -> Unit){
        // The first call registers PayReceiver through the replayed ON_CREATE described at
        // payRegister.
        if (payRegisterCompleted.not()) {
            lifecycle.addObserver(payRegister)
            payRegisterCompleted = true
        }
        // Stored before the install check, so it is replaced even when WeChat is missing and no
        // order is made.
        onWechatPaySuc = onPaySuc

        if (FzApp.shared().weChatApi().isWXAppInstalled.not()){
            toast("请先安装微信客户端")
            return
        }
        // The disposable goes into reqContainer, so destroying the activity stops the callback.
        val disposable = PayRepo.pay(productId, package_id, FzPref.getUserId(),"WECHAT")
            .subscribe({ it ->
                if (it != null) {
                    if (it.code == 0) {
                        val payResult = it.data
                        if (payResult != null) {
                            // Marks a payment as in progress in preferences. The pay type is also
                            // stored there, beside the in-memory orderPayType, so it survives this
                            // instance.
                            FzPref.setPaying(true)
                            //先要保存orderId,orderType,用于反查
                            orderId = payResult.orderId
                            orderPayType = "WECHAT"
                            FzPref.setPayType("WECHAT")
                            // body holds the SDK fields as a JSON string. getString throws when
                            // any key is missing, so in that case no PayReq is sent.
                            payResult.body?.apply {
                                val jsonObject = JSONObject(this)
                                val appid = jsonObject.getString("appid")
                                val partnerid = jsonObject.getString("partnerid")
                                val prepayid = jsonObject.getString("prepayid")
                                val noncestr = jsonObject.getString("noncestr")
                                val timestamp = jsonObject.getString("timestamp")
                                val packageStr = jsonObject.getString("package")
                                val sign = jsonObject.getString("sign")
                                Log.d(TAG, "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr sign:$sign")

                                val weChatPayReq = PayReq()
                                weChatPayReq.appId = appid
                                weChatPayReq.partnerId = partnerid
                                weChatPayReq.prepayId = prepayid
                                weChatPayReq.nonceStr = noncestr
                                weChatPayReq.timeStamp = timestamp
                                weChatPayReq.packageValue = packageStr
                                weChatPayReq.sign = sign
                                // The order id rides along in extData. PayReceiver acts only on
                                // broadcasts whose orderId equals this.orderId.
                                weChatPayReq.extData = orderId

                                // sendReq only hands the request to WeChat. The outcome arrives
                                // later as a local broadcast to PayReceiver, not here.
                                FzApp.shared().weChatApi().sendReq(weChatPayReq)
                            }
                        }
                    }else{
                        // Only a non-zero code shows a message. A code of 0 with null data or null
                        // body does nothing.
                        toast("微信支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "微信支付接口调用失败: ${it.message}")
            })
        addRequest(disposable)
    }


    /**
     * aliPay
     * */
    fun alipay0(productId:Int,package_id:Int,onPaySuc:() -> Unit){
        // Unlike WeChat, this path needs no receiver. PayTask returns the result to the coroutine
        // below.
        if (AppUtils.isAlipayInstalled(this).not()){
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(productId, package_id, FzPref.getUserId(),"ALIPAY")
            .subscribe({ it ->
                if (it != null) {
                    if (it.code == 0) {
                        val payResult = it.data
                        if (payResult != null) {
                            FzPref.setPaying(true)
                            //先要保存orderId,orderType,用于反查
                            orderId = payResult.orderId
                            orderPayType = "ALIPAY"
                            FzPref.setPayType("ALIPAY")
                            payResult.body?.apply {
                                // payV2 blocks until the user finishes, so it runs on the IO
                                // dispatcher. The lifecycle scope is cancelled with the activity.
                                lifecycleScope.launch{
                                    val payInfo = withContext(Dispatchers.IO){
                                        PayTask(this@BaseActivity).payV2(this@apply, true)
                                    }
                                    val result = AlipayResult(payInfo)
                                    result.result
                                    // "9000" is handled as success. "6001" is the only failure
                                    // that also reports the pay status to the server, and every
                                    // other status just toasts and reports the failure event.
                                    when(result.resultStatus){
                                        "9000" ->{
                                            // Clears the stored pay type once payment succeeds,
                                            // whatever the order query later returns.
                                            FzPref.setPayType("")
                                            toast("支付成功")
                                            EventReporter.reportPaySuccess(this@BaseActivity)

                                            // The block runs only from the query's success
                                            // callback, whatever the code or status. It does not
                                            // run on a network error, or when orderPayType is
                                            // empty.
                                            getOrderStatus0 {
                                                refreshUserInfo()
                                                onPaySuc.invoke()
                                                setResult(RESULT_OK)
                                                //通知更新
                                                sendPayNotification()
                                            }
                                            // A second refresh two seconds later runs whatever the
                                            // order query did. The suspend delay ends early if the
                                            // activity is destroyed.
                                            delay(2000)
                                            refreshUserInfo()
                                        }
                                        "6001" ->{
                                            toast("支付失败")
                                            EventReporter.reportPayFail(this@BaseActivity)
                                            reportPayStatus0()
                                        }
                                        else -> {
                                            toast("支付失败")
                                            EventReporter.reportPayFail(this@BaseActivity)
                                        }
                                    }
                                }


                            }
                        }
                    }else{
                        toast("支付宝支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * 查询订单状态
     * */
    fun getOrderStatus0(onFinish: (() -> Unit)? = null){
        // When no payment has started here, nothing is sent and onFinish is not invoked. orderId
        // is read with !!, as pay sets it together with orderPayType.
        if (TextUtils.isEmpty(orderPayType)){
            return
        }
        val disposable = PayRepo.getOrderStatus(FzPref.getUserId(), orderPayType!!, orderId!!)
            .subscribe ({
                if (it.code == 0){
                    val data = it.data
                    if (data!=null){
                        if (data.status){
                            Log.d(TAG, "订单支付成功: ")
                        }else{
                            Log.d(TAG, "订单支付失败: ")
                        }

                    }
                }else{
                    Log.d(TAG, "获取订单状态失败 错误码: ${it.code}")
                }
                // Reached for any response code, and for either status value, so callers continue
                // even when the server reports the order unpaid.
                onFinish?.invoke()
            },{
                Log.d(TAG, "获取订单状态接口异常: ")
            })
        addRequest(disposable)
    }

    /**
     * Called only on cancellation paths: Alipay "6001" and WeChat errCode -2. It is skipped like
     * getOrderStatus0 when no pay type is set.
     */
    fun reportPayStatus0(){
        if (TextUtils.isEmpty(orderPayType)){
            return
        }
        val disposable = PayRepo.reportPayStatus(FzPref.getUserId(), orderPayType!!, orderId!!)
            .subscribe ({
                if (it.code == 0){
                    Log.d(TAG, "reportPayStatus: 上报成功")
                }else{
                    Log.d(TAG, "reportPayStatus: 上报失败")
                }
            },{
                Log.d(TAG, "reportPayStatus: 上报失败")
            })
        addRequest(disposable)
    }

    /**
     * 刷新userinfo
     * */
    fun refreshUserInfo(){
        // A non-null result is serialized with Gson and stored as a JSON string in preferences. A
        // null result leaves the stored info unchanged.
        val disposable = UserRepo.getUserInfo()
            .subscribe ({
                if (it != null){
                    val userInfoResult = it.result
                    if (userInfoResult != null){
                        val toJson = Gson().toJson(userInfoResult)
                        FzPref.setUserInfo(toJson)
                        Log.d(TAG, "jsonResult: $toJson")
                    }
                }
            },{
                Log.d(TAG, "获取用户信息失败: ${it.message}")
            })
        addRequest(disposable)
    }


    fun sendPayNotification(){
        Log.d(TAG, "sendPayNotification 发送支付成功通知: ")
        // Listeners registered with the default EventBus receive a PayEvent and can refresh their
        // own state.
        EventBus.getDefault().post(PayEvent())
    }

    /**
     * LocalBroadcastManager delivers on the main thread. The coroutine is there so the success
     * branch can suspend on delay.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "action: ${intent.action}")
            lifecycleScope.launch {
                when (intent.action) {
                    "com.welsatec.leapwpfun.wechat.pay" -> {
                        val orderId = intent.getStringExtra("orderId")
                        // Broadcasts for any other order are ignored, including ones arriving
                        // before any order is created, when both ids are null.
                        if (orderId == this@BaseActivity.orderId){
                            // A missing extra defaults to 100, which falls into the else branch as
                            // a generic failure.
                            val errCode = intent.getIntExtra("errCode", 100)
                            when(errCode){
                                //支付成功
                                0 ->{
                                    FzPref.setPayType("")
                                    toast("支付成功",1)
                                    EventReporter.reportPaySuccess(this@BaseActivity)

                                    getOrderStatus0 {
                                        refreshUserInfo()
                                        onWechatPaySuc?.invoke()
                                        // Cleared so a repeated success broadcast for the same
                                        // order cannot run the caller's callback twice.
                                        onWechatPaySuc =null
                                        setResult(RESULT_OK)
                                        //通知更新
                                        sendPayNotification()
                                    }
                                    // Same two-second follow-up refresh as the Alipay success
                                    // path.
                                    delay(2000)
                                    refreshUserInfo()
                                }
                                //支付取消
                                -2 ->{
                                    reportPayStatus0()
                                    toast("取消支付",1)
                                    EventReporter.reportPayFail(this@BaseActivity)

                                }
                                //支付失败
                                -1 ->{
                                    toast("支付异常",1)
                                    EventReporter.reportPayFail(this@BaseActivity)
                                }
                                else ->{
                                    toast("支付异常",1)
                                    EventReporter.reportPayFail(this@BaseActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A new receiver is created per registration and listens only to the WeChat pay action.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(payReceiver!!, intentFilter)
    }
    private fun unregisterPayReceiver() {
        // Does nothing when registerPayReceiver never ran.
        payReceiver?.run { LocalBroadcastManager.getInstance(this@BaseActivity).unregisterReceiver(this) }
    }

    /**
     * Both token actions go to one receiver, which is registered in onCreate and removed in
     * onDestroy.
     */
    private fun registerUserStatusBroadcast() {
        userStatusReceiver = UserStatusReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.leapwpfun.token.invalid")
        intentFilter.addAction("com.welsatec.leapwpfun.token.forbidden")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(userStatusReceiver!!, intentFilter)
    }
    private fun unregisterUserStatusBroadcast() {
        userStatusReceiver?.run { LocalBroadcastManager.getInstance(this@BaseActivity).unregisterReceiver(this) }
    }

    /**
     * Token-invalid clears the stored token and then tries guestLogin. Token-forbidden only shows
     * the forbidden tip, and unknown actions or a null intent are ignored.
     */
    inner class UserStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "onReceive: ${intent?.action}")
            intent?.let {
                when(it.action){
                    "com.welsatec.leapwpfun.token.invalid" ->{
                        Log.d(TAG, "token过期: ")
                        FzPref.setToken("")
                        guestLogin()
                    }
                    "com.welsatec.leapwpfun.token.forbidden" ->{
                        Log.d(TAG, "当前用户被禁用: ")
                        showForbiddenTip(this@BaseActivity,"当前用户被禁用")
                    }
                }
            }
        }
    }

    /**
     * Stops overlapping logins when several token-invalid broadcasts arrive. It returns to false
     * only after a successful login that returned a token.
     */
    private var autoGuestLogin = false
    private fun guestLogin(){
        if (autoGuestLogin) {
            return
        }
        // Without a stored user id no login is attempted, and the cleared token stays empty.
        if (FzPref.getUserId().isEmpty()) {
            return
        }
        Log.d(TAG, "guestLogin: ${FzPref.getGuestId()}")
        autoGuestLogin = true
        val disposable = UserRepo.login("","","", 0)
            .subscribe({
                it?.run {
                    // Only an errorCode of 0 with a non-null result stores the new token and
                    // reloads the user info.
                    if (errorCode == 0){
                        val loginResult = it.result
                        if (loginResult!=null){
                            FzPref.setToken(loginResult)
                            refreshUserInfo()
                            autoGuestLogin = false
                        }
                    }else{
                        Log.d(TAG, "token过期 游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                    }
                }
            }, {
                Log.d(TAG, "token过期 游客登录失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * 文章详情cp广告代码
     * */
    fun showEnterDetailCpAd(){
        // VIP users never see this ad.
        if (isVip()){
            return
        }
        // The global switch and the detail switch must both equal 1, or no ad is shown in either
        // mode.
        if (AdSwitch.getGlobalSwitch() != 1 || AdSwitch.getDetailSwitch() != 1){
            return
        }
        Log.d(TAG, "showEnterDetailCpAd 是否进入广告模式: ${FzPref.isAdMode()}")
        //是否进入广告模式
        if (FzPref.isAdMode()){
            // Ad mode loads the config for its own code and shows it with no daily cap. The shared
            // popup counter is still increased when the ad shows.
            toLifecycleAdConfig("dd_enter_popup_cp_code02", lifecycleScope){
                it.toAdParam()?.let { adParam ->
                    InteractionAd(adParam, this@BaseActivity, false)
                        .apply {
                            setOnShowListener {
                                EventReporter.reportEnterPopupAd(this@BaseActivity)
                                FzPref.setEnterPopupCount(FzPref.getEnterPopupCount() + 1)
                            }
                        }
                        .load(300f, 0f,true)
                }
            }
        }else{
            //插放
            if (AdSwitch.getEnterPopupSwitch() == 1) {
                //当前日期
                val currDate =  DateUtils.getCurrentDate()
                //日期变更后重置进入详情页次数和广告次数
                val savedDate = FzPref.getEnterDetailDate()
                // On the first detail visit of a new day, both the visit count and the shown-ad
                // count restart at zero.
                if (currDate != savedDate){
                    FzPref.setEnterDetailDate(currDate)
                    FzPref.setEnterDetailPageCount(0)
                    FzPref.setEnterPopupCount(0)
                }
                //进入详情页计数
                FzPref.setEnterDetailPageCount(FzPref.getEnterDetailPageCount() + 1)
                // Read back after the increment, so the first visit of a day yields 1.
                val enterDetailPageCount = FzPref.getEnterDetailPageCount()
                Log.d(TAG, "enterDetailPageCount: $enterDetailPageCount !=0: ${enterDetailPageCount % 2 != 0}")

                // Shows on odd visits while fewer than 3 ads have shown today. For example, visits
                // 1, 3 and 5 try to show. If all three showed, visit 7 is blocked; if visit 1's ad
                // never showed, its count stays 0 and visit 7 can still try.
                if ((enterDetailPageCount % 2 != 0) && (FzPref.getEnterPopupCount() < 3)) {
                    // The popup count rises only in the show listener, so an ad that fails to load
                    // uses none of the day's three.
                    InteractionAdBidding("dd_enter_popup_cp_code", this).apply {
                        setOnShowListener{
                            //插放 广告计数
                            FzPref.setEnterPopupCount(FzPref.getEnterPopupCount() + 1)
                        }
                    }.load()

                }
            }
        }
    }
}
