/*
 * Lets the user preview and store the opacity of an image laid over a mask, for one of three
 * targets kept in FzPref: "wechat", "qq" or "global". The intent extras "source" and "type" give
 * the image to load and the target. Seek bar progress maps linearly to alpha, from 0 up to
 * maxAlpha. Dragging updates the image and a label that follows the thumb, OK writes the alpha to
 * the matching FzPref field and leaves, and the back image leaves without saving. The stored value
 * is applied in a posted task, so the seek bar width is measured before scrollWidth is first read.
 */
package com.welsatec.fz.ui.main.f_face

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.utils.density
import app.binding.FaceAlphaActivityBinding
import com.welsatec.leapwpfun.ui.base.onSingleClick as onClick
import kotlin.math.roundToInt

class FaceAlphaActivity: BaseActivity() {

    /**
     * Any value other than the three known ones leaves the default mask, applies no stored alpha
     * and saves nothing.
     */
    var type = "wechat"

    override val binding: FaceAlphaActivityBinding by lazy {
        FaceAlphaActivityBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * This is computed once, on first read, so that read must come after layout; a read at width 0
     * would lock in a negative value. For example, a 360 px bar at density 2 gives 360 − 64 = 296.
     */
    val scrollWidth by lazy {
        var width = binding.seekBar.width.toFloat() - (16 * density * 2)
        width
    }

    private val maxAlpha = 0.9f

    /**
     * For example, progress 50 with a scrollWidth of 296 gives a 148 px shift for the label.
     */
    private fun translationForProgress(progress: Int): Float {
        return progress*scrollWidth/100
    }

    /**
     * Inverse of alphaForProgress, e.g. 0.45 gives 50; rounded, so a saved value keeps its progress.
     */
    private fun progressForAlpha(alpha: Float): Int {
        return (alpha * 100 / maxAlpha).roundToInt()
    }

    /**
     * For example, 100 gives 0.9 and 50 gives 0.45, so the image never becomes fully opaque.
     */
    private fun alphaForProgress(progress: Int): Float {
        return progress / 100f * maxAlpha
    }

    private fun applySavedAlpha() {
        when(type) {
            "wechat" -> {
                val p = progressForAlpha(FzPref.wechatAlpha)
                // Setting the progress also fires the change listener, which sets alpha from the
                // rounded progress; the next line then restores the exact stored value.
                binding.seekBar.progress = p
                binding.sourceImage.alpha = FzPref.wechatAlpha
                binding.proText.text = "$p"
                binding.proText.translationX = translationForProgress(p)
            }
            "qq" -> {
                val p = progressForAlpha(FzPref.qqAlpha)
                binding.seekBar.progress = p
                binding.sourceImage.alpha = FzPref.qqAlpha
                binding.proText.text = "$p"
                binding.proText.translationX = translationForProgress(p)
            }
            "global" -> {
                val p = progressForAlpha(FzPref.globalAlpha)
                binding.seekBar.progress = p
                binding.sourceImage.alpha = FzPref.globalAlpha
                binding.proText.text = "$p"
                binding.proText.translationX = translationForProgress(p)
            }
        }
    }

    private fun saveAlpha() {
        // The alpha comes from the bar's progress, not the image, so saved values are always
        // multiples of 0.009.
        val alpha = alphaForProgress(binding.seekBar.progress)
        when(type) {
            "wechat" -> {
                FzPref.wechatAlpha = alpha
            }
            "qq" -> {
                FzPref.qqAlpha = alpha
            }
            "global" -> {
                FzPref.globalAlpha = alpha
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val targetUrl = intent?.getStringExtra("source")
        // When the extra is missing, the target falls back to "wechat".
        type = intent?.getStringExtra("type") ?: "wechat"

        when(type) {
            "qq" -> {
                binding.appImage.setImageResource(R.drawable.pic_qq_mask)
                binding.appImage.scaleType = ImageView.ScaleType.FIT_START
            }
            "wechat" -> {
                binding.appImage.setImageResource(R.drawable.pic_wechat_mask)
                binding.appImage.scaleType = ImageView.ScaleType.FIT_START
            }
            "global" -> {
                binding.appImage.setImageResource(R.drawable.bg_global_face)
                binding.appImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        Glide.with(this).load(targetUrl).into(binding.sourceImage)

        // This is posted so it runs after the seek bar is laid out, which is when scrollWidth
        // first reads a real width.
        binding.seekBar.post {
            applySavedAlpha()
        }
        binding.backImage.onClick {
            onBackPressed()
        }
        binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so programmatic progress changes update the image and label
            // too.
            override fun onProgressChanged(p: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.sourceImage.alpha = alphaForProgress(progress)
                binding.proText.text = "$progress"
                binding.proText.translationX = translationForProgress(progress)
            }

            override fun onStartTrackingTouch(p: SeekBar?) {

            }

            override fun onStopTrackingTouch(p: SeekBar?) {

            }
        })

        // Saving happens before leaving, so cancelling via back keeps the previously stored alpha.
        binding.okButton.onClick {
            saveAlpha()

            onBackPressed()
        }
    }
}
