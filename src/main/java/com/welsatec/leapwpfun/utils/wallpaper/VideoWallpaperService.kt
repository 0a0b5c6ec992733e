/*
 * Runs a live wallpaper that plays a stored path through MediaPlayer onto the wallpaper surface.
 * The service keeps a power-connected receiver registered for its whole life. Each engine
 * registers its own receiver for replay requests and remembers the current surface, so such a
 * request can replay on it. Playback follows the surface: it starts when the surface is created,
 * pauses and resumes with visibility, and the player is released when the surface or the engine
 * goes away.
 */
package com.welsatec.leapwpfun.utils.wallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.IOException
import com.welsatec.leapwpfun.config.Constants
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.utils.registerAppReceiver
import com.welsatec.leapwpfun.ui.main.charge.DesktopChargeActivity

/**
 * The live wallpaper: plays the video file in [FzPref.videoWpUrl] on the wallpaper, looping and muted.
 * While it runs and the charge show is on, plugging the charger in shows the chosen charge show.
 */
class VideoWallpaperService : WallpaperService() {

    /**
     * This fires on every charger connection while the service lives. It opens the charge screen
     * only when the switch is on and charge data is stored.
     */
    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (FzPref.chargeAnimSwitch && FzPref.chargeAnimData.isNotEmpty()) {
                // NEW_TASK is needed because a service, not an activity, starts the screen.
                startActivity(Intent(context, DesktopChargeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerAppReceiver(powerReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(powerReceiver)
    }

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        var player: MediaPlayer? = null
            private set
        // The live surface is kept so that a broadcast can restart playback. It is set to null
        // once the surface is destroyed, so a late broadcast then does nothing.
        private var holder: SurfaceHolder? = null

        /** [Constants.ACTION_SET_VIDEO] from the detail screen: play the file now in [FzPref.videoWpUrl]. */
        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getIntExtra(Constants.BROADCAST_SET_VIDEO_PARAM, 0) == Constants.ACTION_SET_VIDEO) {
                    holder?.let { play(it) }
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            registerAppReceiver(receiver, IntentFilter(Constants.ACTION))
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            play(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            player?.let { if (visible) it.start() else it.pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            this.holder = null
            release()
        }

        override fun onDestroy() {
            super.onDestroy()
            unregisterReceiver(receiver)
            release()
        }

        private fun play(holder: SurfaceHolder) {
            // Releasing first means a replay never leaves two players drawing on one surface.
            release()
            val path = FzPref.videoWpUrl
            if (path.isEmpty()) return
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                try {
                    setDataSource(path)
                } catch (e: IOException) {
                    // The inline apply lets this return leave play itself. The half-built player
                    // is released, and player stays null, as release left it.
                    this.release()
                    return
                }
                isLooping = true
                setVolume(0f, 0f)
                // Playback begins only when the asynchronous preparation finishes, so the calling
                // thread is not blocked.
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }

        private fun release() {
            player?.release()
            player = null
        }
    }
}
