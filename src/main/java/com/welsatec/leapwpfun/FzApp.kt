package com.welsatec.leapwpfun

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import cache.DiscountCache
import com.welsatec.fz.http.bean.DiscountBean
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ui.discount.DiscountDialog
import com.welsatec.fz.ui.discount.MemberDiscountDialog
import com.welsatec.fz.ui.discount.MemberVideoDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.danikula.videocache.HttpProxyCacheServer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsatec.leapwpfun.config.Constants
import com.welsatec.leapwpfun.http.bean.HomePop
import com.zxy.tiny.Tiny

/**
 * The Application: holds the configs that the start fetches and the WeChat API, and turns the
 * server's token errors into the broadcasts that the screens handle.
 */
class FzApp : Application() {

    companion object {
        lateinit var instance: FzApp
            private set
    }

    /** WeChat open API, registered once the app has started. */
    var api: IWXAPI? = null
        private set

    /** Which screen takes the next WeChat pay result: 0 the member tab, 1 the detail screens. */
    var wechatPayType = 0

    var drainagePop: HomePop? = null
    var wallpaperPop: HomePop? = null
    var perimeterPop: HomePop? = null
    var onlinePop: HomePop? = null
    var wallpaperSuitPop: HomePop? = null

    private var ready = false

    /** The user came to a detail screen from the newbie guide. */
    var fromGuide = false

    /** The system's live wallpaper chooser was opened from a detail screen. */
    var enterWallpaperSetup = false

    private var proxy: HttpProxyCacheServer? = null

    /** The local proxy that caches the videos the detail screens play. */
    fun getProxy(context: Context): HttpProxyCacheServer? =
        proxy ?: HttpProxyCacheServer(context.applicationContext).also { proxy = it }

    override fun onCreate() {
        super.onCreate()
        instance = this
        api = WXAPIFactory.createWXAPI(this, null)
        Tiny.getInstance().init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities -= activity
                if (resumed === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities += activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        ready = true
    }

    /** Registers the WeChat API under the app id that a pay answer carries, before its pay request is sent. */
    fun registerWechat(appId: String) {
        api?.registerApp(appId)
    }

    private var resumed: Activity? = null

    /** The screen the user sees (the last one resumed), which the coupon dialogs are shown on. */
    fun currentActivity(): Activity? = resumed

    /** A coupon of type 1 came: the discount dialog. */
    fun showCouponDialog(bean: DiscountBean) = showOnCurrent("discount") { DiscountDialog.newInstance() }

    /** A coupon of type 2 came: the member discount dialog. */
    fun showSecondCouponDialog() = showOnCurrent("memberDiscount") { MemberDiscountDialog.newInstance() }

    /** A coupon of type 3 came: membership for watching reward videos. */
    fun showVideoExchangeCoupon() = showOnCurrent("memberVideo") { MemberVideoDialog.create() }

    /** The socket's thread hands the dialog to the main thread and the screen shown. */
    private fun showOnCurrent(tag: String, dialog: () -> BaseDialogFragment) {
        Handler(Looper.getMainLooper()).post {
            val activity = currentActivity() as? FragmentActivity ?: return@post
            if (!activity.isFinishing) dialog().show(activity.supportFragmentManager, tag)
        }
    }

    /** The user gave up the video membership: the coupon ends, its buttons close. */
    fun onDiscountDeclined() {
        MobclickAgent.onEvent(this, "video_member_declined")
        DiscountCache.countdownJob?.cancel()
        GlobalScope.launch { DiscountCache.countdownFlow.emit("") }
    }

    /** The video membership dialog closed without a claim. */
    fun onDiscountUnclaimed() {
        MobclickAgent.onEvent(this, "video_member_unclaimed")
    }

    /** The SDKs are set up once onCreate has run. */
    fun isReady() = ready

    private val activities = mutableListOf<Activity>()

    /** Finishes the open screens of [cls]. */
    fun finishActivity(cls: Class<*>) = activities.filter { cls.isInstance(it) }.forEach { it.finish() }

    fun onTokenInvalid() = broadcast(Constants.TOKEN_INVALID)

    fun onLoginExpired() = broadcast(Constants.TOKEN_FORBIDDEN)

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }
}
