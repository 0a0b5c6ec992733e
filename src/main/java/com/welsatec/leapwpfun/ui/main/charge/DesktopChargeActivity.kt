package com.welsatec.leapwpfun.ui.main.charge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import app.binding.DesktopChargeBinding
import com.google.gson.Gson
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.utils.DateUtils
import com.welsatec.leapwpfun.utils.registerAppReceiver
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.welsatec.leapwpfun.widget.video.CustomVideoView
import java.io.File
import java.util.Calendar

/**
 * The charge screen that the live wallpaper starts when the charger is plugged in: the chosen charge
 * show ([FzPref.chargeAnimData]), its picture or its looping video, over the clock, the date, the lunar
 * date and the battery level. A tap closes it, as does pulling the charger out.
 */
class DesktopChargeActivity : BaseActivity() {

    override val binding by lazy { DesktopChargeBinding.inflate(layoutInflater) }

    private var videoView: CustomVideoView? = null

    override fun isDarkStatus() = false

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_POWER_DISCONNECTED) {
                finish()
                return
            }
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            if (level < 0 || scale <= 0) return
            val percent = level * 100 / scale
            binding.progressView.progress = percent
            binding.tvBattery.text = "$percent%"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        val result = Gson().fromJson(FzPref.chargeAnimData, SourceListResult::class.java)
        if (result == null) {
            finish()
            return
        }
        binding.tvTime.text = DateUtils.getHourMinute()
        binding.tvSolarCalendar.text = "${DateUtils.getMonthDay()}  ${DateUtils.getDayOfWeek()}"
        val today = Calendar.getInstance()
        binding.tvLunarCalendar.text = DateUtils.getLunar2(
            today[Calendar.YEAR].toString(), (today[Calendar.MONTH] + 1).toString(), today[Calendar.DAY_OF_MONTH].toString()
        )
        if (result.videoUrl.isNullOrEmpty()) showPicture(result) else showVideo(result)
        binding.root.setOnClickListener { finish() }
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply { addAction(Intent.ACTION_POWER_DISCONNECTED) }
        registerAppReceiver(batteryReceiver, filter)
    }

    /** The original kept when it was set (its local file), else its address. */
    private fun showPicture(result: SourceListResult) {
        val local = File(FzPref.getValueByKey(result.oriImage))
        binding.picLayout.visibility = View.VISIBLE
        binding.videoLayout.visibility = View.GONE
        binding.img.load(if (local.isFile) local.path else result.oriImage, R.drawable.ic_pic_list_default)
    }

    /** The video downloaded when it was set, looping and muted, over its cover until it plays. */
    private fun showVideo(result: SourceListResult) {
        binding.picLayout.visibility = View.GONE
        binding.videoLayout.visibility = View.VISIBLE
        result.coverUrl?.let { GlideApp.with(this).load(it).into(binding.imgThumb) }
        val file = HttpDownFileUtils.getInstance().getFile(result.videoUrl!!, Environment.DIRECTORY_MOVIES)
        videoView = CustomVideoView(this).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setOnPreparedListener {
                it.isLooping = true
                it.setVolume(0f, 0f)
                binding.imgThumb.visibility = View.GONE
            }
            setVideoPath(if (file.exists()) file.absolutePath else result.videoUrl)
        }
        binding.container.addView(videoView)
    }

    override fun onResume() {
        super.onResume()
        videoView?.start()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching { unregisterReceiver(batteryReceiver) }  // not registered when no charge show was set
    }
}
