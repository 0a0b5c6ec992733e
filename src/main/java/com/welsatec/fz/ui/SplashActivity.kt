/*
 * Runs the app's startup sequence as one coroutine on the activity's lifecycle scope, then opens
 * MainActivity. It fetches the user agreement and gets privacy consent, then fetches switches and
 * may ask for the phone-state permission. After that it starts the splash ad in parallel, fires
 * several config requests that don't wait, computes the daily-report sampling flag, resolves the
 * device uid, reports the device, does a guest login and loads the user info. Each suspend step
 * wraps either a dialog callback or an RxJava subscription in a continuation. The nested consumer
 * classes resume that continuation exactly once, so the sequence always advances, even after a
 * network error.
 */
package com.welsatec.fz.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.adui.SplashBiddingRawDialog
import com.welsatec.fz.config.AggAgentManager
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.CommonRepo
import com.welsatec.fz.http.DeviceRepo
import com.welsatec.fz.http.UserRepo
import com.welsatec.fz.http.agreement_api
import com.welsatec.fz.http.bean.BaseResult
import com.welsatec.fz.http.bean.ConfigBean
import com.welsatec.fz.http.bean.DeviceParamDto
import com.welsatec.fz.http.bean.HomePopBean
import com.welsatec.fz.http.bean.LoginBean
import com.welsatec.fz.http.bean.UnionIdResult
import com.welsatec.fz.http.bean.UserInfoBean
import com.welsatec.fz.http.isSwitchOpen
import com.welsatec.fz.http.repo_mao
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.main.MainActivity
import com.welsatec.fz.ui.permission.PermissionNotice
import util.DateUtil
import deviceutil.DeviceInfoUtil
import app.binding.SplashActivityBinding
import app.config.AgreementHolder
import app.config.SwitchSettings
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Random

class SplashActivity : BaseActivity() {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val PHONE_STATE_REQUEST_CODE = 666
    /**
     * Set by requestPhonePermission before it decides anything, and resumed later from
     * onRequestPermissionsResult, because the permission answer arrives through an activity
     * callback, not a listener.
     */
    private var permissionContinuation: Continuation<Boolean?>? = null
    /**
     * Held in a separate Lazy so that binding can delegate to it; the layout is inflated only on
     * the first access of binding.
     */
    private val bindingLazy = lazy { SplashActivityBinding.inflate(LayoutInflater.from(this)) }
    override val binding by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AggAgentManager.report("onDesktopIconStart")

        // Stores the date only when none is saved yet, so the value kept is the date of the first
        // launch.
        if (FzPref.getYearMonthDay().isEmpty()) {
            FzPref.saveYearMonthDay(DateUtil.yearMonthDay())
        }

        // The steps below run in order, and each suspend call finishes before the next one starts;
        // only the splash-ad async block and the fire-and-forget config requests overlap with
        // them.
        lifecycleScope.launch {

            (try {
                // A failed agreement request gives null, which only skips storing the result;
                // startup goes on either way.
                agreement_api.getAgreement()
            } catch (e: Throwable) {
                null
            })?.let {
                Log.v(LOG_TAG, "【0】获取用户协议成功")
                AgreementHolder.agreementResult = it
            }

            // Compares with false on purpose: null means consent was already given earlier, so
            // both null and true continue, and only an explicit refusal closes the activity.
            if (checkPrivacyAgreement() == false) {
                finish()
                return@launch
            }

            // - 2 开关接口
            fetchAllSwitches()

            // - 3 动态权限
            requestPhonePermission()

            // - 等待应用就绪后展示开屏广告
            val loadingDeferred = async {
                // Polls every 64 ms until the application reports ready, then shows the ad while
                // the config, uid and login steps go on at their suspension points.
                while (!FzApp.instance.isReady()) {
                    delay(64)
                }
                showSplashAd()
            }

            // - 4 多配置界面
            requestAllConfigs()

            // - 5 获取日活上报随机数
            requestRandomNum()

            // - 6 UID
            val getUidSucceed = checkDeviceUid()

            // - 7 日活上报
            if (getUidSucceed == true) reportDeviceInfo()

            // - 8 登录
            AggAgentManager.trackLaunch()
            AggAgentManager.trackReady()
            guestLogin2()
            requestUserInfo()

            // Holds navigation until the splash ad has completed (or was skipped), even when every
            // network step has already finished.
            loadingDeferred.join()
            goToMain()
        }
    }

    // step1.1 首次启动需要同意用户协议相关的弹窗
    private suspend fun checkPrivacyAgreement(): Boolean? = suspendCoroutine { cont ->
        if (!AppEnterConfig.isPrivacyAgreed()) {
            // Resumes true or false from the dialog buttons on first use; when consent is already
            // recorded it resumes null right away without showing anything.
            Log.v(LOG_TAG, "【1】展示 用户隐私协议")
            val dialog = PermissionNotice()
            dialog.agreeCallback = {
                AppEnterConfig.setPrivacyAgreed(true)
                Log.v(LOG_TAG, "【1】用户同意 用户隐私协议")
                cont.resume(true)
            }
            dialog.refuseCallback = {
                Log.v(LOG_TAG, "【1】用户不同意 用户隐私协议")
                cont.resume(false)
            }
            dialog.show(supportFragmentManager, "permissionNotice")
        } else {
            Log.v(LOG_TAG, "【1】无需展示 用户隐私协议")
            cont.resume(null)
        }
    }

    // step1.2 开关接口
    private suspend fun fetchAllSwitches() {
        // Builds one pipe-separated list of 14 switch keys and sends them in a single call; the
        // result is only logged here, and this call runs before any code that reads
        // SwitchSettings.
        val keys = StringBuilder()
            .append("dd_general_switch")
            .append("|")
            .append("dd_ad_version_switch_code")
            .append("|")
            .append("dd_main_cp_switch")
            .append("|")
            .append("dd_exit_detail_switch_code")
            .append("|")
            .append("dd_no_action_switch_code")
            .append("|")
            .append("dd_xqy_detail_fun_switch")
            .append("|")
            .append("dd_xqy_detail_list_switch")
            .append("|")
            .append("wechat_click_report_switch")
            .append("|")
            .append("wechat_detail_report_switch")
            .append("|")
            .append("pay_click_switch")
            .append("|")
            .append("second_splash_switch_code")
            .append("|")
            .append("page_xxl_switch_code")
            .append("|")
            .append("give_up_video_switch_code")
            .append("|")
            .append("video_exchange_member_switch_code")
            .toString()
        val switchResult = isSwitchOpen(keys)
        if (switchResult != null) {
            Log.v(LOG_TAG, "【2】猫头鹰开关，请求成功 $switchResult")
        }
    }

    // step1.3 展示 启动页广告
    private suspend fun showSplashAd() = suspendCoroutine<Unit> { cont ->
        if (SwitchSettings.generalSwitch == 1 && SwitchSettings.adVersionSwitch == 1) {
            // Shows the ad only when both the general and the ad-version switch equal 1; the
            // second-splash switch only decides the boolean given to newInstance, and the
            // continuation resumes when the dialog reports completion.
            val splashAllDialog = if (SwitchSettings.secondSplashSwitch == 1) {
                SplashBiddingRawDialog.newInstance(true)
            } else {
                SplashBiddingRawDialog.newInstance(false)
            }
            splashAllDialog.setOnCompletedListener {
                Log.d(TAG, "onSplashCompleted: ")
                cont.resume(Unit)
            }
            splashAllDialog.show(supportFragmentManager, "SplashAllDialog2")
        } else {
            cont.resume(Unit)
        }
    }

    // step1.4 多配置界面
    private fun requestAllConfigs() {
        // Each call below starts its request and returns at once; none of the results is awaited
        // before the next startup step.
        requestJlspConfig()

        requestOnlineService()

        requestWallpaperSuit()

        requestDrainageConfig()

        requestWallpaperConfigs()

        requestNewbieWallpaperConfigs()
    }

    /**
     * Stores only the configInfo of the first returned entry; a null bean, result or configInfo
     * returns early and keeps the previous saved value.
     */
    private fun requestNewbieWallpaperConfigs() {
        Log.v(LOG_TAG, "【4】请求配置 - 新人引导壁纸列表")
        CommonRepo.getCommonConfigs("85", "90")
            .subscribe(
                { bean -> onNewbieWallpaperConfigs(bean) },
                { e -> ignoreNewbieWallpaperError(e) })
            .also { addRequest(it) }
    }

    private fun onNewbieWallpaperConfigs(bean: ConfigBean?) {
        val config = bean?.result?.get(0)?.configInfo ?: return
        Log.v(LOG_TAG, "【4】请求配置 - 新人引导壁纸列表 - 成功")
        FzPref.saveNewbieWallpaperConfig(config)
    }

    /**
     * Error handlers like this one are no-ops, but passing them to subscribe keeps RxJava from
     * treating a failed request as an unhandled error.
     */
    private fun ignoreNewbieWallpaperError(e: Throwable) = Unit

    private fun requestDrainageConfig() {
        Log.v(LOG_TAG, "【4】请求配置 - 挽留弹窗")
        CommonRepo.getDrainageConfigs("228")
            .subscribe(
                { bean -> onDrainagePop(bean) },
                { e -> ignoreDrainageError(e) })
            .also { addRequest(it) }
    }

    /**
     * Uses only the first entry; a null or empty result leaves the FzApp field as it was.
     */
    private fun onDrainagePop(bean: HomePopBean) {
        if (bean.result.isNullOrEmpty()) return

        val pop = bean.result[0]
        Log.v(LOG_TAG, "【4】请求配置 - 挽留弹窗 - 成功")
        FzApp.instance.drainagePop = pop
    }

    private fun ignoreDrainageError(e: Throwable) = Unit

    /**
     * Sends two independent requests; each one writes its own FzApp field, and a failure of one
     * does not affect the other.
     */
    private fun requestWallpaperConfigs() {
        Log.v(LOG_TAG, "【4】请求配置 - 壁纸列表首项目")
        CommonRepo.getDrainageConfigs("106")
            .subscribe(
                { bean -> onWallpaperPop(bean) },
                { e -> ignoreWallpaperError(e) })
            .also { addRequest(it) }

        Log.v(LOG_TAG, "【4】请求配置 - 周边定制")
        CommonRepo.getDrainageConfigs("105")
            .subscribe(
                { bean -> onPerimeterPop(bean) },
                { e -> ignorePerimeterError(e) })
            .also { addRequest(it) }
    }

    private fun onWallpaperPop(bean: HomePopBean) {
        if (bean.result.isNullOrEmpty()) return

        val pop = bean.result[0]
        Log.v(LOG_TAG, "【4】请求配置 - 壁纸列表首项目 - 成功")
        FzApp.instance.wallpaperPop = pop
    }

    private fun onPerimeterPop(bean: HomePopBean) {
        if (bean.result.isNullOrEmpty()) return

        val pop = bean.result[0]
        Log.v(LOG_TAG, "【4】请求配置 - 周边定制 - 成功")
        FzApp.instance.perimeterPop = pop
    }

    private fun ignoreWallpaperError(e: Throwable) = Unit
    private fun ignorePerimeterError(e: Throwable) = Unit

    /**
     * Runs in its own coroutine, so requestAllConfigs doesn't wait for it; the request runs on the
     * IO dispatcher, and an exception turns into null, which ends the coroutine without saving
     * anything.
     */
    private fun requestJlspConfig() {
        lifecycleScope.launch {
            Log.v(LOG_TAG, "【4】请求配置 - 激励视频次数")
            val bean = withContext(Dispatchers.IO) {
                try {
                    repo_mao.getBaseConfigValue("激励视频次数-动动壁纸", "次数")
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "【4】请求配置 - 激励视频次数 - 出错")
                    null
                }
            } ?: return@launch

            val value = bean.apkList?.firstOrNull() ?: return@launch
            // 次数限制在 1..10
            val count = max(1, value.configValue.toInt()).coerceAtMost(10)
            FzPref.saveRewardCount(count)
            Log.v(LOG_TAG, "【4】请求配置 - 激励视频次数 - 次数：${value.configValue}")
        }
    }

    /**
     * Same pattern as the other config requests: the first result entry goes into
     * FzApp.instance.onlinePop, and errors are dropped.
     */
    private fun requestOnlineService() {
        Log.v(LOG_TAG, "【4】请求配置 - 在线客服")
        CommonRepo.getDrainageConfigs("137")
            .subscribe(
                { bean -> onOnlineServicePop(bean) },
                { e -> ignoreOnlineServiceError(e) })
            .also { addRequest(it) }
    }

    private fun onOnlineServicePop(bean: HomePopBean) {
        if (bean.result.isNullOrEmpty()) return

        val pop = bean.result[0]
        Log.v(LOG_TAG, "【4】请求配置 - 在线客服 - 成功")
        FzApp.instance.onlinePop = pop
    }

    private fun ignoreOnlineServiceError(e: Throwable) = Unit

    private fun requestWallpaperSuit() {
        Log.v(LOG_TAG, "【4】请求配置 - 壁纸套装")
        CommonRepo.getDrainageConfigs("165")
            .subscribe(
                { bean -> onWallpaperSuitPop(bean) },
                { e -> ignoreWallpaperSuitError(e) })
            .also { addRequest(it) }
    }

    private fun onWallpaperSuitPop(bean: HomePopBean) {
        if (bean.result.isNullOrEmpty()) return

        val pop = bean.result[0]
        Log.v(LOG_TAG, "【4】请求配置 - 壁纸套装 - 成功")
        FzApp.instance.wallpaperSuitPop = pop
    }

    private fun ignoreWallpaperSuitError(e: Throwable) = Unit

    // step1.5 请求运行时权限
    private suspend fun requestPhonePermission(): Boolean? = suspendCoroutine { cont ->
        permissionContinuation = cont
        // Asks only when all of these hold: the general switch is 1, no earlier request is
        // recorded, the permission isn't held, the SDK is below Q, and the channel is not in the
        // excluded list. In every other case the step resumes null at once.
        if (SwitchSettings.generalSwitch == 1 &&
            !AppEnterConfig.isPermissionRequested() &&
            !hasPermission(Manifest.permission.READ_PHONE_STATE) &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            DeviceInfoUtil.channelId() != "10019456" &&
            DeviceInfoUtil.channelId() != "10050254" &&
            DeviceInfoUtil.channelId() != "10050253" &&
            DeviceInfoUtil.channelId() != "10019454" &&
            DeviceInfoUtil.channelId() != "10019453" &&
            DeviceInfoUtil.channelId() != "10019455" &&
            DeviceInfoUtil.channelId() != "10019452" &&
            DeviceInfoUtil.channelId() != "10050449" &&
            DeviceInfoUtil.channelId() != "10050451" &&
            DeviceInfoUtil.channelId() != "10050446" &&
            DeviceInfoUtil.channelId() != "10050444"
        ) {
            Log.v(LOG_TAG, "【3】请求 运行时权限")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                PHONE_STATE_REQUEST_CODE
            )
            // Records the request right after it is made, so the isPermissionRequested check fails
            // on any later call.
            AppEnterConfig.setPermissionRequested(true)
        } else {
            Log.v(LOG_TAG, "【3】无需请求 运行时权限")
            cont.resume(null)
        }
    }

    // step1.6 请求日活上报随机数
    private suspend fun requestRandomNum(): Boolean {
        // A cached value other than -1 means the sampling decision already exists, so no request
        // is sent.
        val cachePercent = AppEnterConfig.getRandomPercent()
        if (cachePercent != -1f) {
            Log.v(LOG_TAG, "【5】日活上报随机数 - 已有缓存")
            return true
        }

        Log.v(LOG_TAG, "【5】日活上报随机数 - 开始请求")
        val bean = withContext(Dispatchers.IO) {
            try {
                repo_mao.getBaseConfigValue("随机-动动壁纸", "随机数-动动壁纸")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "【5】请求配置 - 日活上报随机数 - 出错")
                null
            }
        }

        if (bean == null) {
            return false
        }

        val configApk = bean.apkList?.getOrNull(0)
        if (configApk == null) {
            Log.e(LOG_TAG, "【5】请求配置 - 日活上报随机数 - 后台未配置数据")
            return false
        }

        Log.v(LOG_TAG, "【5】请求配置 - 日活上报随机数 - 后台配置值：${configApk.configValue}")
        // Worked case: a configValue of 3 gives configPercent 300 and backendRandom 300f.
        // localRandom is drawn from 0..999, so the report flag is true when the draw is 300 or
        // below.
        val configPercent = configApk.configValue * 100

        Log.v("[日活上报]", "后台随机数: ${configApk.configValue}")

        val localRandom = Random().nextInt(1000)
        val backendRandom = configPercent * 1f

        // The percent is cached before the flag is computed; from then on, the early return above
        // skips this whole block.
        AppEnterConfig.setRandomPercent(backendRandom)
        val rightNowReport = localRandom <= backendRandom
        Log.v("[日活上报]", "rightNowReport计算 - 本地 $localRandom - 后台${backendRandom}")
        AppEnterConfig.setRightNowReport(rightNowReport)

        return true
    }

    // step2.1 设备标识检测
    private suspend fun checkDeviceUid() = suspendCoroutine<Boolean?> { cont ->
        val savedParam = FzPref.getDeviceParam()
        // Fresh identifiers are read first; the saved ones are used only when a fresh value is
        // empty, or, for imei, when it contains "FAKE" or "fake".
        var oaid: String? = DeviceInfoUtil.oaid()
        var imei: String? = DeviceInfoUtil.imei()
        var android_id: String? = DeviceInfoUtil.androidId()

        if (savedParam != null) {
            if (TextUtils.isEmpty(oaid)) {
                oaid = savedParam.oaid
            }
            if (TextUtils.isEmpty(imei) || imei?.contains("FAKE") == true || imei?.contains("fake") == true) {
                imei = savedParam.imei
            }
            if (TextUtils.isEmpty(android_id)) {
                android_id = savedParam.androidId
            }
        }

        val newParam = DeviceParamDto().apply {
            this.oaid = oaid
            this.imei = imei
            this.androidId = android_id
        }

        // Only a change leads to saving the params and calling getUid; otherwise the step resumes
        // null, and because onCreate checks for true, the device report is also skipped.
        val isChange = isDeviceInfoChanged(savedParam, newParam)
        if (isChange) {
            Log.v(LOG_TAG, "【6】uid - 有变化")
            FzPref.saveDeviceParam(newParam)

            DeviceRepo.getUid(newParam)
                .subscribe(UnionIdConsumer(cont), UnionIdErrorConsumer(cont))
                .also { addRequest(it) }
        } else {
            Log.v(LOG_TAG, "【6】uid - 没有变化")
            cont.resume(null)
        }
    }

    /**
     * Always true while DeviceInfoUtil has no uid or nothing is saved. Otherwise a field counts
     * only when its new value is non-empty and differs: saved imei "A" with new imei "B" is a
     * change, while an empty new oaid is never a change.
     */
    private fun isDeviceInfoChanged(saved: DeviceParamDto?, newInfo: DeviceParamDto): Boolean {
        if (TextUtils.isEmpty(DeviceInfoUtil.uid())) {
            return true
        }
        return saved == null
                || (saved.imei != newInfo.imei && !TextUtils.isEmpty(newInfo.imei))
                || (saved.androidId != newInfo.androidId && !TextUtils.isEmpty(newInfo.androidId))
                || (saved.oaid != newInfo.oaid && !TextUtils.isEmpty(newInfo.oaid))
    }

    // step2.2 日活上报
    private suspend fun reportDeviceInfo() = suspendCoroutine<Unit> { cont ->
        if (!FzPref.isDeviceReported()) {
            // Runs only until one report succeeds; ReportDeviceConsumer then saves the reported
            // flag, and later launches take the else branch.
            Log.v(LOG_TAG, "【7】上报设备信息")
            DeviceRepo.reportDeviceInfo()
                .subscribe(ReportDeviceConsumer(cont), ReportDeviceErrorConsumer(cont))
                .also { addRequest(it) }
        } else {
            Log.e(LOG_TAG, "【7】上报设备信息 - 失败")
            cont.resume(Unit)
        }
    }

    // step3.1 游客登录
    private suspend fun guestLogin2() = suspendCoroutine<Unit> { cont ->
        if (FzPref.token.isEmpty() && FzPref.reportInfoUnionId.isNotEmpty()) {
            Log.d(TAG, "guestLogin++++: ${FzPref.token}")
            // Runs only when no token is stored and a union id exists, and that id is set by
            // UnionIdConsumer during the uid step. A failed login still resumes, so startup
            // continues without a token.
            UserRepo.login("", "", "", 0)
                .subscribe(LoginConsumer(cont), {
                    Log.e(TAG, "游客登录失败: ${it.message}")
                    cont.resume(Unit)
                })
                .also { addRequest(it) }

        } else {
            cont.resume(Unit)
        }
    }

    // step3.2 请求用户信息
    private suspend fun requestUserInfo() = suspendCoroutine<Unit> { cont ->
        UserRepo.getUserInfo().defaultIfEmpty(UserInfoBean())
            .subscribe(UserInfoConsumer(cont), UserInfoErrorConsumer(cont))
            .also { addRequest(it) }
    }

    /**
     * Finishes the splash so that Back from MainActivity does not return to it.
     */
    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Declared as nested (not inner) classes, so the consumers reach no activity state and get
     * their continuation through the constructor; LOG_TAG comes from the companion object.
     */
    private class UnionIdConsumer(val cont: Continuation<Boolean?>) :
        Consumer<UnionIdResult?> {
        override fun accept(t: UnionIdResult?) {
            if (t != null && t.data != null && !TextUtils.isEmpty(t.data.unionId)) {
                Log.v(LOG_TAG, "【6】uid - 获取成功 - uid: ${t.data.unionId}")
                // The union id is saved before the continuation resumes; guestLogin2 later depends
                // on it being non-empty.
                val uid = t.data.unionId!!
                FzPref.reportInfoUnionId = uid
                cont.resume(true)
                AggAgentManager.report("onAfferGetUnionId")
                AggAgentManager.report("onForceDeviceInfo")
                AppEnterConfig.recordUnionIdEvent("onAfferGetUnionId")
            } else {
                Log.e(LOG_TAG, "【6】uid - 获取失败")
                cont.resume(false)
            }
        }
    }

    private class UnionIdErrorConsumer(val cont: Continuation<Boolean?>) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e(LOG_TAG, "【6】uid - 获取失败")
            cont.resume(false)
        }
    }

    private class ReportDeviceConsumer(val cont: Continuation<Unit>) :
        Consumer<BaseResult> {
        override fun accept(t: BaseResult) {
            // Only code 0 marks the device as reported; any other code keeps the flag unset so the
            // next launch tries again, and both branches resume.
            if (t.code == 0) {
                FzPref.saveDeviceReported(true)
                Log.v(LOG_TAG, "【7】上报设备信息 - 成功")

            } else {
                Log.e(LOG_TAG, "【7】上报设备信息 - 失败")
            }
            cont.resume(Unit)
        }
    }

    private class ReportDeviceErrorConsumer(val cont: Continuation<Unit>) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.e(LOG_TAG, "【7】上报设备信息 - 失败")
            cont.resume(Unit)
        }
    }

    private class LoginConsumer(val cont: Continuation<Unit>) :
        Consumer<LoginBean?> {
        override fun accept(t: LoginBean?) {
            // Stores the token only when errorCode is 0 and a result is present; a null bean or
            // error code still resumes the continuation.
            t?.takeIf { it.errorCode == 0 }?.result?.let {
                FzPref.token = it
            }
            cont.resume(Unit)
        }
    }

    private class UserInfoConsumer(val cont: Continuation<Unit>) :
        Consumer<UserInfoBean?> {

        override fun accept(t: UserInfoBean?) {
            // Serializes the result with Gson into FzPref.userInfo; a null bean or null result
            // leaves the stored value unchanged.
            t?.result?.let {
                val json = Gson().toJson(it)
                FzPref.userInfo = json
            }

            cont.resume(Unit)
        }

    }

    /**
     * Swallows the error and resumes, so a failed user-info request doesn't block navigation.
     */
    private class UserInfoErrorConsumer(val cont: Continuation<Unit>) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            cont.resume(Unit)
        }
    }

    companion object {
        const val LOG_TAG = "[Splash流程]"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes the continuation stored by requestPhonePermission: true when granted, false when
        // denied or when the permission is not in the result arrays.
        if (requestCode == PHONE_STATE_REQUEST_CODE) {
            // Looks the permission up by name instead of assuming it is at index 0. When it is
            // missing, permissionContinuation resumes false.
            val index = permissions.indexOf(Manifest.permission.READ_PHONE_STATE)
            if (index > -1) {
                // Both outcomes are reported under different event names before the continuation
                // resumes and startup moves on to the splash ad and config steps.
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    AggAgentManager.report("onAfferPermission")
                    AppEnterConfig.recordEvent("onAfferPermission")
                    Log.v(LOG_TAG, "【3】用户同意 运行时权限")
                    permissionContinuation?.resume(true)
                } else {
                    AggAgentManager.report("onAfferPermissionNotGranted")
                    AppEnterConfig.recordEvent("onAfferPermissionNotGranted")
                    Log.v(LOG_TAG, "【3】用户不同意 运行时权限")
                    permissionContinuation?.resume(false)

                }
            } else {
                permissionContinuation?.resume(false)
            }
        }
    }

}
