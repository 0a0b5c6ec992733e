package com.welsatec.leapwpfun.ui.main.bz

import android.app.WallpaperManager
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.welsatec.leapwpfun.databinding.PicDetailActivityBinding
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.utils.showCustomToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PicDetailActivity : BaseActivity() {

    override val binding: PicDetailActivityBinding by lazy {
        PicDetailActivityBinding.inflate(LayoutInflater.from(this))
    }

    private val WALLPAPER_FLAG_SYSTEM = WallpaperManager.FLAG_SYSTEM
    private val WALLPAPER_FLAG_LOCK = WallpaperManager.FLAG_LOCK

    private fun toastWallpaperTip(type: Int) {
        lifecycleScope.launch {
            // The toast appears 100 ms later in lifecycleScope, so it is dropped if the activity
            // is destroyed first. A type other than the two flags shows nothing.
            delay(100L)
            if (type == WALLPAPER_FLAG_LOCK) {
                Log.d(TAG, "锁屏壁纸设置成功: ")
                showCustomToast("设置成功")
            } else if (type == WALLPAPER_FLAG_SYSTEM) {
                Log.d(TAG, "桌面壁纸设置成功: ")
                showCustomToast("设置成功")
            }
        }
    }


}
