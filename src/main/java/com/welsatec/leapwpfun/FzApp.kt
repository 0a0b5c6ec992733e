package com.welsatec.leapwpfun

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities += activity }
            override fun onActivityDestroyed(activity: Activity) { activities -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        api = WXAPIFactory.createWXAPI(this, null)
        Tiny.getInstance().init(this)
        ready = true
    }

    /** Registers the WeChat API under the app id that a pay answer carries, before its pay request is sent. */
    fun registerWechat(appId: String) {
        api?.registerApp(appId)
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
