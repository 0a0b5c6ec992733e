package com.welsatec.fz

import android.Manifest
import android.app.WallpaperManager
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.alipay.sdk.app.PayTask
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/** The picture detail as a tap in the home grid (the 动漫 tab, category c103) opens it, for a guest unless a test logs in. */
class PicDetail private constructor(val home: HomeTab, private val controller: ActivityController<PicDetailActivity>) {
    val activity: PicDetailActivity = controller.get()

    /** The item tapped in the grid. */
    val tapped = activity.intent.getSerializableExtra("result") as SourceListResult
    val server get() = StubServerRule.server

    val items: List<SourceListResult> get() = activity.picDetailAdapter!!.data
    val current: SourceListResult get() = items[activity.currItemPosition]

    fun idle() = home.idle()

    /** A tap on a view of the screen, a second after the last (taps closer together count once). */
    fun tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The dialog of this tag, once it is shown. */
    fun <T : Fragment> dialog(tag: String): T {
        StubServerRule.waitUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    /** The wallpaper set for [which] (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK), null when none was. */
    fun wallpaper(which: Int): Bitmap? = Shadow.extract<WallpaperShadow>(WallpaperManager.getInstance(activity)).bitmaps[which]

    fun close() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        home.close()
    }

    companion object {
        /**
         * Opens the detail of the first item of the home grid that [which] accepts, storage permission
         * granted, after [before] (e.g. a login) and the app's start. The first-run guide is taken as
         * seen unless [guideSeen] is false.
         */
        fun open(guideSeen: Boolean = true, before: () -> Unit = {}, which: (SourceListResult) -> Boolean): PicDetail {
            StubServerRule.server
            before()
            val home = HomeTab.start()
            FzPref.jtIsShowGuide = guideSeen
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            home.pic.binding.viewPager.currentItem = 1
            val grid = home.grid(home.pic, "c103")
            StubServerRule.waitUntil { home.items(grid).size > 1 }
            home.idle()
            val position = home.items(grid).indexOfFirst { !it.isSpecial && it.wallType == 1 && which(it) }
            grid.scrollToPosition(position)
            home.idle()
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val intent = shadowOf(home.main).nextStartedActivity
            val detail = PicDetail(home, Robolectric.buildActivity(PicDetailActivity::class.java, intent).setup())
            StubServerRule.waitUntil { detail.items.size > 1 }
            detail.idle()
            return detail
        }

        /** Logs the app in as the phone user [phone] with the SMS code the server sent. */
        fun loginByPhone(phone: String) {
            var token: String? = null
            UserRepo.getVerCode(phone, 1).subscribe { _ ->
                UserRepo.login(phone, StubServerRule.server.lastSmsCode(phone), "", 1).subscribe { token = it.result }
            }
            StubServerRule.waitUntil { token != null }
            FzPref.token = token!!
            refreshUser()
        }

        fun refreshUser() {
            var done = false
            UserRepo.getUserInfo().subscribe { FzPref.userInfo = com.google.gson.Gson().toJson(it.result); done = true }
            StubServerRule.waitUntil { done }
        }

        /** Buys [productId] as the logged-in user and has the server (standing in for the provider) mark it paid. */
        fun buyAndPay(productId: Int, orderTypeId: Int) {
            var orderId: String? = null
            PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe { orderId = it.data?.orderId }
            StubServerRule.waitUntil { orderId != null }
            StubServerRule.server.markPaid(orderId!!)
            refreshUser()
        }

        /** Alipay's app is on the device and the next payment answers [status] ("9000" paid). */
        fun alipayAnswers(status: String) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
            PayTask.nextResultStatus = status
        }
    }
}
