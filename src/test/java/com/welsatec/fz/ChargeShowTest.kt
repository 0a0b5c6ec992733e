package com.welsatec.fz

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.charge.ChargePicDetailActivity
import com.welsatec.leapwpfun.ui.main.charge.ChargeVideoDetailActivity
import com.welsatec.leapwpfun.ui.main.charge.DesktopChargeActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.setting.SettingActivity
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/**
 * The charge show from a tap on it in the charge-show tab to the charge screen: switched on in settings,
 * the permissions and the app's live wallpaper, stored, and shown when the charger is plugged in; and
 * saving the original of a charge picture. Real pixels (NATIVE graphics), so saved pictures can be read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargeShowTest : ChargeDetail<AppCompatActivity>(AppCompatActivity::class.java) {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The detail that a tap on [item] starts (the picture or the video one), one only. */
    override fun typeOf(item: SourceListResult, intent: Intent): Class<out AppCompatActivity> {
        val details = generateSequence { shadowOf(home.main).nextStartedActivity }.map { it.component?.className }
        assertEquals(1, details.count { it!!.contains(".charge.Charge") })  // one detail only
        val type = if (item.videoUrl.isNullOrEmpty()) ChargePicDetailActivity::class.java else ChargeVideoDetailActivity::class.java
        assertEquals(type.name, intent.component?.className)
        return type
    }

    /** The next screen the detail started for a result, run as the user leaves it by [use]; its result goes back to the detail. */
    private fun <T : Activity> through(type: Class<T>, use: (ActivityController<T>) -> Unit) {
        StubServerRule.waitUntil { home.idle(); shadowOf(detail).peekNextStartedActivityForResult() != null }
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        val screen = Robolectric.buildActivity(type, started.intent).setup()
        use(screen)
        if (!screen.get().isFinishing) screen.get().finish()
        shadowOf(detail).receiveResult(started.intent, shadowOf(screen.get()).resultCode, null)
    }

    /** Sets the charge show with the charge switch off at first: settings, then the permissions, the app's live wallpaper last. */
    private fun setAsChargeShow() {
        unlock(R.id.ll_charge_anim)
        through(SettingActivity::class.java) { it.get().binding.switchChargeAnim.performClick() }
        assertEquals("充电动画开关打开成功", toast())

        ShadowSettings.setCanDrawOverlays(true)
        tap(R.id.ll_charge_anim)
        through(PermissionActivity::class.java) {
            it.get().findViewById<View>(R.id.layoutLock).performClick()
            it.get().findViewById<View>(R.id.btnOk).performClick()
        }
        assertEquals("部分权限未开启，设置失败", toast())  // the live wallpaper is not the app's yet
        assertEquals("", FzPref.chargeAnimData)

        tap(R.id.ll_charge_anim)
        through(PermissionActivity::class.java) {
            val screen = it.get()
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutAlive).visibility)
            screen.findViewById<View>(R.id.layoutAlive).performClick()
            val chooser = shadowOf(screen).nextStartedActivity
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
            val live = chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
            assertEquals(VideoWallpaperService::class.java.name, live?.className)
            // the user picks it in the system's chooser
            Shadow.extract<WallpaperShadow>(WallpaperManager.getInstance(app)).live = live
            it.pause().resume()
            assertEquals("已开启", screen.findViewById<android.widget.TextView>(R.id.tv_keep_alive).text)
            screen.findViewById<View>(R.id.btnOk).performClick()
        }
        assertEquals("设置成功", toast())
    }

    /** The charger is plugged in at [level]% while the app's live wallpaper runs: the screen it starts, if any. */
    private fun plugIn(level: Int): DesktopChargeActivity? {
        while (shadowOf(app).nextStartedActivity != null) Unit  // the screens started before
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val wallpaper = Robolectric.buildService(VideoWallpaperService::class.java).create()
        try {
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(app).nextStartedActivity ?: return null
            assertEquals(DesktopChargeActivity::class.java.name, started.component?.className)
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
            return Robolectric.buildActivity(DesktopChargeActivity::class.java, started).setup().get()
                .also { assertEquals("$level%", it.binding.tvBattery.text); assertEquals(level, it.binding.progressView.progress) }
        } finally {
            wallpaper.destroy()
        }
    }

    /** The settings switch turned off again, from the home tab's settings icon. */
    private fun switchOff() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))  // past the icon's double-tap guard
        home.view(R.id.iv_settings2).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home.main).nextStartedActivity).setup().get()
        settings.binding.switchChargeAnim.performClick()
    }

    /** The centre pixel of a picture file, or of the picture at a server address. */
    private fun centre(file: File) = ImageIO.read(file).let { it.getRGB(it.width / 2, it.height / 2) }
    private fun centre(url: String) = ImageIO.read(URL(url)).let { it.getRGB(it.width / 2, it.height / 2) }

    private fun assertSameColour(expected: Int, actual: Int) {
        for (shift in listOf(0, 8, 16)) {
            assertTrue("${Integer.toHexString(expected)} != ${Integer.toHexString(actual)}",
                Math.abs((expected shr shift and 0xff) - (actual shr shift and 0xff)) <= 4)
        }
    }

    @Test
    fun aPictureChargeShowIsShownWhenTheChargerIsPluggedIn() {
        val item = open("ch301001")
        setAsChargeShow()
        assertEquals(item.id, Regex("\"id\":\"([^\"]+)\"").find(FzPref.chargeAnimData)!!.groupValues[1])

        val screen = plugIn(42)!!
        assertEquals(View.VISIBLE, screen.binding.picLayout.visibility)
        assertEquals(View.GONE, screen.binding.videoLayout.visibility)
        StubServerRule.waitUntil { home.idle(); screen.binding.img.drawable is BitmapDrawable }
        val shown = (screen.binding.img.drawable as BitmapDrawable).bitmap
        assertSameColour(centre(item.oriImage!!), shown.getPixel(shown.width / 2, shown.height / 2))
        assertTrue(screen.binding.tvTime.text.matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(screen.binding.tvLunarCalendar.text.startsWith("农历"))

        switchOff()
        assertNull(plugIn(80))
    }

    @Test
    fun aVideoChargeShowIsShownWhenTheChargerIsPluggedIn() {
        val item = open("ch301002")
        setAsChargeShow()

        val screen = plugIn(7)!!
        assertEquals(View.VISIBLE, screen.binding.videoLayout.visibility)
        assertEquals(View.GONE, screen.binding.picLayout.visibility)
        val video = screen.binding.container.getChildAt(0) as CustomVideoView
        val file = HttpDownFileUtils.getInstance().getFile(item.videoUrl!!, Environment.DIRECTORY_MOVIES)
        assertTrue(file.length() > 0)
        assertEquals(file.absolutePath, shadowOf(video).videoPath)
        assertTrue(video.isPlaying)
    }

    @Test
    fun theSavedOriginalOfAChargePictureHoldsTheServersPicture() {
        val item = open("ch301001")
        unlock(R.id.ll_original_pic)
        StubServerRule.waitUntil { home.idle(); ShadowToast.showedToast("下载原图成功") || ShadowToast.showedToast("下载原图失败") }
        assertTrue(ShadowToast.showedToast("下载原图成功"))
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        StubServerRule.waitUntil { home.idle(); dcim.listFiles()?.any { it.name.startsWith("cloudwp_") } == true }
        val saved = dcim.listFiles()!!.single { it.name.startsWith("cloudwp_") }
        val server = ImageIO.read(URL(item.oriImage))
        val picture = ImageIO.read(saved)
        assertEquals(server.width to server.height, picture.width to picture.height)
        assertSameColour(centre(item.oriImage!!), centre(saved))

        // the original is kept now: a second tap saves it again (no setup screen)
        StubServerRule.waitUntil { home.idle(); ShadowToast.showedToast("已保存至相册") }
        ShadowToast.reset()
        tap(R.id.ll_original_pic)
        StubServerRule.waitUntil { home.idle(); ShadowToast.showedToast("已保存至相册") }
    }

    @Test
    fun theDownloadedVideoOfAChargeShowIsScannedIntoTheGallery() {
        val item = open("ch301002")
        unlock(R.id.ll_original_pic)
        val file = HttpDownFileUtils.getInstance().getFile(item.videoUrl!!, Environment.DIRECTORY_MOVIES)
        StubServerRule.waitUntil { home.idle(); ShadowToast.showedToast("已下载到${file.absolutePath}") }
        assertTrue(file.length() > 0)
        assertEquals(setOf(file.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
    }
}
