package com.welsatec.fz

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welsatec.leapwpfun.http.bean.SourceListResult
import java.time.Duration
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A charge show's detail screen ([type]) opened from the charge-show tab, with the steps its tests take there. */
abstract class ChargeDetail<T : AppCompatActivity>(private val type: Class<T>) {

    protected lateinit var home: HomeTab
    protected lateinit var controller: ActivityController<T>
    protected val detail get() = controller.get()

    @After
    fun close() {
        if (::controller.isInitialized && !detail.isDestroyed) controller.pause().stop().destroy()
        if (::home.isInitialized) home.close()
    }

    /** Opens, from the charge-show tab, the detail of the item [id] of the first category (loading more pages until it comes). */
    protected fun open(id: String): SourceListResult {
        home = HomeTab.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (item, intent) = home.tapChargeShow(id)
        controller = Robolectric.buildActivity(type, intent).setup()
        home.idle()
        return item
    }

    protected fun tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        detail.findViewById<View>(id).performClick()
        home.idle()
    }

    protected fun shown(tag: String): Fragment? {
        StubServerRule.waitUntil { detail.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return detail.supportFragmentManager.findFragmentByTag(tag)
    }

    protected fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return ShadowToast.getTextOfLatestToast()
    }
}
