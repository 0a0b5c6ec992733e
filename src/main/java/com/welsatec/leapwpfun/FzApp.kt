package com.welsatec.leapwpfun

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsatec.leapwpfun.config.Constants
import com.welsatec.leapwpfun.http.bean.HomePop

/**
 * The Application: holds the configs that the start fetches, the WeChat API and the screen on top,
 * and turns the server's token errors into the broadcasts that the screens handle.
 */
class FzApp : Application() {

    companion object {
        lateinit var instance: FzApp
            private set
    }

    /** WeChat open API, registered once the app has started. */
    var api: IWXAPI? = null
        private set

    /** Which screen owns the next WeChat pay result (0 the coupon dialogs, 1 a detail screen). */
    var wechatPayType = 0

    var drainagePop: HomePop? = null
    var wallpaperPop: HomePop? = null
    var perimeterPop: HomePop? = null
    var onlinePop: HomePop? = null
    var wallpaperSuitPop: HomePop? = null
    var fromGuide = false

    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        api = WXAPIFactory.createWXAPI(this, null)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
            override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
        ready = true
    }

    private var ready = false

    /** The SDKs are set up once onCreate has run. */
    fun isReady() = ready

    fun getCurrentActivity(): Activity? = activities.lastOrNull()

    fun isVip() = com.welsatec.leapwpfun.utils.isVip()

    fun onTokenInvalid() = broadcast(Constants.TOKEN_INVALID)

    fun onLoginExpired() = broadcast(Constants.TOKEN_FORBIDDEN)

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }
}
