/*
 * Drives the live wallpaper detail screen under Robolectric through DynamicDetail.open. That call
 * starts the home screen, taps the first live grid item a test's predicate accepts and loads its
 * detail. Actions go through the detail's tap and dialog helpers. Results are read from toasts,
 * FzPref values, files under the public Movies directory, the stub server's records and the next
 * activity the detail starts. Network work runs on other threads, so checks that depend on it wait
 * with StubServerRule.waitUntil or run the looper with idle first. The detail is closed after each
 * test that opened one.
 */
package com.welsatec.fz

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.dialog.UnlockDialog
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The live wallpaper detail: opened from the home live grid, set as live wallpaper, bought, favourite, downloaded. */
@RunWith(RobolectricTestRunner::class)
class DynamicDetailTest {

    /**
     * Set by each test's open call; lateinit so the After hook can tell whether a test got far
     * enough to open a detail.
     */
    private lateinit var detail: DynamicDetail

    /**
     * Closes the detail even when a test failed midway, so its activity does not outlive the test
     * and take later events.
     */
    @After
    fun close() {
        if (::detail.isInitialized) detail.close()
    }

    /**
     * Peeks at the next started activity without consuming it, and keeps it only if it is the live
     * wallpaper chooser intent, else null. Tests can then wait on it and later take it with
     * nextStartedActivity.
     */
    private fun chooser() = shadowOf(detail.activity).peekNextStartedActivity()?.takeIf { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }

    @Test
    fun opensTheTappedLiveWallpaperFirstAndPlaysIt() {
        detail = DynamicDetail.open { it.useAccess == 1 }
        // The tapped item must come first in the pager's list and appear once, its page must show
        // its title and a playing video, and opening must report a data event to the server.
        assertEquals(detail.tapped.id, detail.items[0].id)
        assertEquals(1, detail.items.count { it.id == detail.tapped.id })
        assertEquals(detail.tapped.title, detail.page(0).findViewById<TextView>(R.id.tvTitle).text)
        // The first child of the page's video container is expected to be the player view; the
        // cast fails if anything else is there.
        val video = detail.page(0).findViewById<android.widget.FrameLayout>(R.id.video_layout).getChildAt(0) as CustomVideoView
        assertTrue(video.isPlaying)
        assertTrue(detail.server.reportedEvents().any { it["type"] == "data" })
    }

    @Test
    fun aFreeLiveWallpaperIsSetAfterItsRewardVideo() {
        detail = DynamicDetail.open { it.useAccess == 1 }
        val item = detail.current
        detail.tap(R.id.ll_desktop)
        // dialog waits until the unlock dialog has a view, which the trailing comment ties to the
        // finished download, so the file checks below run at once.
        val unlock = detail.dialog<UnlockDialog>("UnlockDialog")  // once the video is downloaded
        val file = File(FzPref.videoWpUrl)
        assertTrue(file.exists())
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "${item.id}.mp4"), file)
        // Before the reward video is watched, the chooser must not have been started.
        assertNull(chooser())

        unlock.tap(R.id.video_unlock)
        // The unlock tap leads to the chooser asynchronously, hence the wait rather than a direct
        // check.
        StubServerRule.waitUntil { chooser() != null }
        val chooser = shadowOf(detail.activity).nextStartedActivity
        // The chooser must name the app's own VideoWallpaperService as the live wallpaper
        // component.
        assertEquals(ComponentName(detail.activity, VideoWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Feeds RESULT_OK back as if the user confirmed the wallpaper, which should give the
        // success toast and set useDtWallpaper.
        shadowOf(detail.activity).receiveResult(chooser, Activity.RESULT_OK, null)
        assertEquals("设置成功", toast())
        assertTrue(FzPref.useDtWallpaper)
    }

    @Test
    fun aPaidLiveWallpaperIsGatedUntilBought() {
        // Paying needs a logged-in user, so the login runs as the before step, ahead of the app's
        // start.
        detail = DynamicDetail.open(before = { PicDetail.loginByPhone("13600000001") }) { it.useAccess == 3 }
        val item = detail.current
        detail.tap(R.id.ll_lock)
        val gate = detail.dialog<Fragment>("vip_or_buy")
        // The purchase gate comes before any download, so no video path is stored yet.
        assertTrue(FzPref.videoWpUrl.isEmpty())

        PicDetail.alipayAnswers("9000")
        // The pay flow runs gate, then PayDialog, then the Alipay choice; the wait ends once the
        // current item itself is flagged as bought.
        gate.tap(R.id.btn_buy)
        detail.dialog<Fragment>("PayDialog").tap(R.id.tv_alipay)
        StubServerRule.waitUntil { item.haveBuyWall }
        // markPaid on the newest order must succeed, and after the purchase the detail sets
        // RESULT_OK for its caller.
        assertTrue(detail.server.markPaid(detail.server.orderIds().last()))
        assertEquals(Activity.RESULT_OK, shadowOf(detail.activity).resultCode)

        detail.tap(R.id.ll_lock)
        StubServerRule.waitUntil { chooser() != null }  // bought: no unlock video
        assertTrue(File(FzPref.videoWpUrl).exists())
    }

    @Test
    fun favouriteFromTheLiveDetailIsKeptByTheServer() {
        // The predicate picks an item not yet favourited, so the tap adds a favourite rather than
        // removing one.
        detail = DynamicDetail.open { it.useAccess == 1 && !it.isCollect }
        val item = detail.current
        detail.page(0).findViewById<View>(R.id.rlLike).performClick()
        // The toast shows the server answered; both the server's favourites for the current token
        // and the item's own flag must then hold it.
        StubServerRule.waitUntil { toast() == "收藏成功" }
        assertTrue(detail.server.favourites(FzPref.token).contains(item.id))
        assertTrue(item.isCollect)
    }

    @Test
    fun theVideoIsDownloadedToMovies() {
        detail = DynamicDetail.open { it.useAccess == 1 }
        val item = detail.current
        val url = item.videoUrl
        // A URL the server lacks makes the first download fail with the network error toast and
        // leaves no download dialog.
        item.videoUrl = detail.server.baseUrl() + "missing.mp4"  // the server has no such video
        detail.tap(R.id.ll_original_pic)
        StubServerRule.waitUntil { toast() == "网络异常，请检查设置后重试" }
        detail.idle()
        assertFalse(detail.shown("download"))

        // With the real URL back, the second tap saves the video to Movies under the item's id
        // with an mp4 extension.
        item.videoUrl = url
        detail.tap(R.id.ll_original_pic)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "${item.id}.mp4")
        StubServerRule.waitUntil { file.exists() && !detail.shown("download") }
        assertEquals("已下载到${file.absolutePath}", toast())
        assertEquals("已下载", detail.activity.binding.tvOriginalVideo.text)

        // A third tap finds the video already downloaded and only shows a toast.
        detail.tap(R.id.ll_original_pic)
        assertEquals("目前已经是高清视频", toast())
    }

    @Test
    fun aRefusedStoragePermissionSetsNothing() {
        detail = DynamicDetail.open { it.useAccess == 1 }
        // Denying the permission after open makes the desktop tap request it; answering through
        // onRequestPermissionsResult with PERMISSION_DENIED plays the user's refusal.
        shadowOf(detail.activity.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.tap(R.id.ll_desktop)
        val asked = shadowOf(detail.activity).lastRequestedPermission
        detail.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("文件权限获取失败", toast())
        // After the looper runs, there must be no unlock dialog, no stored video path and no
        // chooser.
        detail.idle()
        assertFalse(detail.shown("UnlockDialog"))
        assertTrue(FzPref.videoWpUrl.isEmpty())
        assertNull(chooser())
    }
}
