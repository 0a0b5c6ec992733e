/*
 * Tests VideoWallpaperService's engine against Robolectric's ShadowMediaPlayer. Each test stores a
 * video path in FzPref.videoWpUrl and registers, for that data source, either media info or an
 * exception. It then creates the engine through onCreateEngine and hands it a Holder. Holder is a
 * minimal SurfaceHolder: only its Surface, over a SurfaceTexture, is real; its other calls do
 * nothing and lockCanvas returns null.
 */
package com.welsatec.fz

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException

/** The live wallpaper service: its engine plays the chosen video file on the wallpaper's surface, looping. */
@RunWith(RobolectricTestRunner::class)
class VideoWallpaperServiceTest {

    private class Holder : SurfaceHolder {
        private val surface = Surface(SurfaceTexture(0))
        override fun getSurface() = surface
        override fun addCallback(callback: SurfaceHolder.Callback?) = Unit
        override fun removeCallback(callback: SurfaceHolder.Callback?) = Unit
        override fun isCreating() = false
        override fun setType(type: Int) = Unit
        override fun setFixedSize(width: Int, height: Int) = Unit
        override fun setSizeFromLayout() = Unit
        override fun setFormat(format: Int) = Unit
        override fun setKeepScreenOn(screenOn: Boolean) = Unit
        override fun lockCanvas(): Canvas? = null
        override fun lockCanvas(dirty: Rect?): Canvas? = null
        override fun unlockCanvasAndPost(canvas: Canvas?) = Unit
        override fun getSurfaceFrame() = Rect()
    }

    @Test
    fun theEnginePlaysTheChosenVideoLooping() {
        // The file is empty; the player shadow answers from the MediaInfo registered below, not
        // from the file's content.
        val file = File.createTempFile("video", ".mp4")
        FzPref.videoWpUrl = file.absolutePath
        // The registered media info gives a 5000 ms duration and no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(5000, 0))
        val service = Robolectric.setupService(VideoWallpaperService::class.java)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine

        engine.onSurfaceCreated(Holder())
        // Lets the engine's prepare and start callbacks posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle()
        // engine.player must already be set; the !! fails the test if the engine made no player.
        val player = shadowOf(engine.player!!)
        assertEquals(DataSource.toDataSource(file.absolutePath), player.dataSource)
        assertTrue(engine.player!!.isLooping)
        // STARTED means the engine both prepared and started the player on its own.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
    }

    @Test
    fun aDeletedVideoLeavesTheWallpaperWithoutAPlayer() {
        // A path from a temp file that is deleted right away, so no file exists there.
        val path = File.createTempFile("video", ".mp4").apply { delete() }.absolutePath
        FzPref.videoWpUrl = path
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), FileNotFoundException(path))  // as the platform's player finds no file
        val engine = Robolectric.setupService(VideoWallpaperService::class.java).onCreateEngine() as VideoWallpaperService.VideoEngine

        engine.onSurfaceCreated(Holder())
        // When setting the data source throws, the engine ends with no player rather than a broken
        // one.
        assertNull(engine.player)
    }
}
