package com.welsatec.fz

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import com.alipay.sdk.app.PayTask
import com.welsatec.fz.http.UserRepo
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The picture detail as a tap in the home grid (the 动漫 tab, category c103) opens it, for a guest unless a test logs in. */
class PicDetail private constructor(home: HomeTab, intent: Intent) : Detail<PicDetailActivity>(home, PicDetailActivity::class.java, intent) {
    override val items: List<SourceListResult> get() = activity.picDetailAdapter!!.data
    override val rv get() = activity.binding.rv
    val current: SourceListResult get() = items[activity.currItemPosition]

    /** The wallpaper set for [which] (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK), null when none was. */
    fun wallpaper(which: Int): Bitmap? = Shadow.extract<WallpaperShadow>(WallpaperManager.getInstance(activity)).bitmaps[which]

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
            return PicDetail(home, home.tapItem(home.grid(home.pic, "c103"), 1, which)).also { it.loaded() }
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
