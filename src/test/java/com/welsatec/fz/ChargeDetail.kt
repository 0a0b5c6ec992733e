package com.welsatec.fz

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A charge show's detail screen ([type]) opened from the charge-show tab, with the steps its tests take there. */
abstract class ChargeDetail<T : AppCompatActivity>(private val type: Class<T>) {

    protected lateinit var home: HomeTab
    protected lateinit var controller: ActivityController<out T>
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
        controller = Robolectric.buildActivity(typeOf(item, intent), intent).setup()
        home.idle()
        return item
    }

    /** The detail screen to run for [intent], the tap on [item]: [type], unless a test picks it by the item. */
    protected open fun typeOf(item: SourceListResult, intent: Intent): Class<out T> = type

    protected fun tap(id: Int) = tap(detail.findViewById<View>(id))

    /** The item is free after its reward video; [button] asks for it. */
    protected fun unlock(button: Int) {
        tap(button)
        detail.dialog<UnlockDialog>("VideoUnlockDialog").tap(R.id.video_unlock)
    }

    /** The paid item [id], the charge switch on: its badge ([vip]) shows, and setting it asks for membership or a purchase, not for the switch or the permissions; nothing is stored. */
    protected fun assertGated(id: String, vip: () -> View) {
        open(id)
        FzPref.chargeAnimSwitch = true
        assertEquals(View.VISIBLE, vip().visibility)
        tap(R.id.ll_charge_anim)
        assertTrue(detail.dialog<Fragment>("vip_or_buy").isAdded)
        assertTrue(generateSequence { shadowOf(detail).nextStartedActivityForResult }.none { it.requestCode == 667 || it.requestCode == 668 })
        assertEquals("", FzPref.chargeAnimData)
    }
}
