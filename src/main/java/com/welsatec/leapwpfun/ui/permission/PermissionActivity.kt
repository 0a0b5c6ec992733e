package com.welsatec.leapwpfun.ui.permission

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.binding.ActivityPermissionBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.config.PermissionPref
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.utils.RomUtils
import com.welsatec.leapwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.leapwpfun.utils.wallpaper.VideoWallpaperService

/**
 * Shows the permissions a feature needs and their state; a tap opens the system page for one.
 * serviceType 2 (charge show) needs showing over other apps, on the lock screen, starting from
 * the background and the app's live wallpaper running (it shows the charge show); the skins and call shows (3, 4, 7, 10, 13) need the accessibility service and
 * showing over other apps. OK returns RESULT_OK only when all of them are granted.
 */
class PermissionActivity : BaseActivity() {

    override val binding by lazy { ActivityPermissionBinding.inflate(layoutInflater) }

    private val serviceType by lazy { intent.getIntExtra("serviceType", 3) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val needs = needs(serviceType)
        binding.accessibilityLayout.visibility = if (ACCESSIBILITY in needs) View.VISIBLE else View.GONE
        binding.floatLayout.visibility = if (FLOATING in needs) View.VISIBLE else View.GONE
        binding.lockLayout.visibility = if (LOCK in needs) View.VISIBLE else View.GONE
        binding.backgroundLayout.visibility = if (BACKGROUND in needs) View.VISIBLE else View.GONE
        binding.aliveLayout.visibility = if (ALIVE in needs) View.VISIBLE else View.GONE
        binding.powerLayout.visibility = View.GONE
        binding.permissionGuideButton.visibility = View.GONE
        binding.previewButton.visibility = View.GONE

        binding.accessibilityLayout.setOnClickListener { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }
        binding.floatLayout.setOnClickListener { openOverlaySettings() }
        binding.backgroundLayout.setOnClickListener { openOverlaySettings() }
        binding.lockLayout.setOnClickListener {
            // No API reads this permission: opening its page is taken as granting it.
            PermissionPref.lockStatus = true
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
        binding.aliveLayout.setOnClickListener {
            startActivity(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this, VideoWallpaperService::class.java)))
        }
        binding.backImage.setOnClickListener { finish() }
        binding.okButton.setOnClickListener {
            setResult(if (granted(this, serviceType)) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        PermissionPref.floatingStatus = QingService.isOverlayEnabled(this)
        show(binding.openAccessibilityText, isAccessibilityEnabled(this))
        show(binding.openFloatingText, PermissionPref.floatingStatus)
        show(binding.openLockScreenText, PermissionPref.lockStatus)
        show(binding.openBackgroundText, RomUtils.isBackgroundStartAllowed(this))
        show(binding.keepAliveText, LiveWallpaperView.isLiveWallpaperRunning(this))
    }

    private fun show(text: android.widget.TextView, on: Boolean) {
        text.text = if (on) "已开启" else "去开启"
        text.isEnabled = !on
    }

    private fun openOverlaySettings() {
        startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
    }

    companion object {
        const val ACCESSIBILITY = "accessibility"
        const val FLOATING = "floating"
        const val LOCK = "lock"
        const val BACKGROUND = "background"
        const val ALIVE = "alive"

        fun needs(serviceType: Int): List<String> =
            if (serviceType == 2) listOf(FLOATING, LOCK, BACKGROUND, ALIVE) else listOf(ACCESSIBILITY, FLOATING)

        fun granted(context: Context, serviceType: Int): Boolean = needs(serviceType).all {
            when (it) {
                ACCESSIBILITY -> isAccessibilityEnabled(context)
                FLOATING -> QingService.isOverlayEnabled(context)
                LOCK -> PermissionPref.lockStatus
                ALIVE -> LiveWallpaperView.isLiveWallpaperRunning(context)
                else -> RomUtils.isBackgroundStartAllowed(context)
            }
        }

        /** Whether QingService is among the accessibility services the user turned on. */
        fun isAccessibilityEnabled(context: Context): Boolean {
            val service = ComponentName(context, QingService::class.java)
            val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: ""
            return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
        }
    }
}
