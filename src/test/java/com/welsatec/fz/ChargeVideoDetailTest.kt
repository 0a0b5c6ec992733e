/*
 * Tests the charge show's video detail through ChargeDetail, which supplies open, detail, home,
 * unlock, tap, toast and assertGated. open(id) returns the opened item, which the tests compare
 * with the screen and with the stub server's records. Setting the video as the charge show starts
 * the settings screen and then the permission screen for a result. The tests answer each with
 * RESULT_CANCELED and read the toast and FzPref that result leaves behind.
 */
package com.welsatec.fz

import android.app.Activity
import android.view.View
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.main.charge.ChargeVideoDetailActivity
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charge show's video detail, opened from the charge-show tab: playing, setting it as the charge show, favourite. */
@RunWith(RobolectricTestRunner::class)
class ChargeVideoDetailTest : ChargeDetail<ChargeVideoDetailActivity>(ChargeVideoDetailActivity::class.java) {

    @Test
    fun opensTheVideoAndPlaysItThroughTheCacheProxy() {
        val item = open("ch301002")
        assertEquals(item.title, detail.binding.tvTitle.text)
        val video = detail.binding.container.getChildAt(0) as CustomVideoView
        assertTrue(video.isPlaying)
        val path = shadowOf(video).videoPath
        // The player gets a loopback address ending in the URL-encoded thumbVideoUrl, not the
        // server's address. Passing path as the message shows the actual value when this fails.
        assertTrue(path, path.startsWith("http://127.0.0.1:") && path.endsWith(URLEncoder.encode(item.thumbVideoUrl, "UTF-8")))
        assertEquals(View.GONE, detail.binding.picVip.visibility)
    }

    @Test
    fun aFreeVideoAfterItsRewardVideoAsksForTheSwitchThenForThePermissions() {
        open("ch301002")
        unlock(R.id.ll_charge_anim)
        // downloaded, and the switch is off: the settings screen opens
        StubServerRule.waitUntil { home.idle(); shadowOf(detail).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(detail).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name, settings.intent.component?.className)
        assertEquals("已下载", detail.binding.tvOriginalVideo.text)
        // Cancelling settings leaves the switch off; the detail reports that with a toast.
        shadowOf(detail).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals("充电动画开关打开失败", toast())

        // Writing the preference directly skips the settings screen, so the next tap goes straight
        // to the permission screen.
        FzPref.chargeAnimSwitch = true
        // No second unlock step is needed, so this tap starts the permission screen at once,
        // without waiting.
        tap(R.id.ll_charge_anim)  // unlocked once, it stays unlocked
        val permission = shadowOf(detail).nextStartedActivityForResult
        assertEquals("com.welsatec.leapwpfun.ui.permission.PermissionActivity", permission.intent.component?.className)
        assertEquals(2, permission.intent.getIntExtra("serviceType", 0))
        shadowOf(detail).receiveResult(permission.intent, Activity.RESULT_CANCELED, null)
        assertEquals("部分权限未开启，设置失败", toast())
        assertEquals("", FzPref.chargeAnimData)
    }

    @Test
    fun aVideoThatFailsToDownloadClosesTheProgressWithAMessage() {
        open("ch301002")
        // The URL is changed on the result the detail holds, before unlock starts the download.
        detail.selectedSourceResult!!.videoUrl = home.server.baseUrl() + "missing.mp4"  // the server has no such video
        unlock(R.id.ll_original_pic)
        StubServerRule.waitUntil { toast() == "网络异常，请检查设置后重试" }
        home.idle()
        // The progress dialog, tagged "download", must be gone after the failure; idling first
        // lets its removal run.
        assertNull(detail.supportFragmentManager.findFragmentByTag("download"))
    }

    @Test
    fun aPaidVideoIsGatedBehindMembershipOrPurchase() = assertGated("ch301010") { detail.binding.picVip }

    @Test
    fun favouriteIsKeptByTheServer() {
        val item = open("ch301002")
        val count = item.collectNum
        tap(R.id.rlLike)
        StubServerRule.waitUntil { toast() == "收藏成功" }
        // The favourite is checked on the stub server under the current token, not only on the
        // screen.
        assertTrue(home.server.favourites(FzPref.token).contains(item.id))
        // The count shown is the item's collectNum plus one, e.g. 12 becomes "13".
        assertEquals((count + 1).toString(), detail.binding.tvLikeCount.text)
    }
}
