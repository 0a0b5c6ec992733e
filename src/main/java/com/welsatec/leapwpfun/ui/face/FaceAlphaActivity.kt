/*
 * Lets the user preview and set the opacity of an image loaded from the "source" intent extra,
 * stored in FzPref as a 0–1 fraction under the key picked by the "type" extra ("wechat" or "qq").
 * The seek bar listener copies each progress value into the image alpha and into a label that
 * slides along the track. readSettings is posted to the seek bar so it runs once the bar is laid
 * out. OK saves and leaves, while back leaves without saving. Any other type neither loads nor
 * saves.
 */
package com.welsatec.leapwpfun.ui.face

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.databinding.FaceAlphaActivityBinding
import com.welsatec.leapwpfun.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.utils.density
import kotlin.math.roundToInt

class FaceAlphaActivity : BaseActivity() {

    override val binding: FaceAlphaActivityBinding by lazy {
        FaceAlphaActivityBinding.inflate(
            LayoutInflater.from(this)
        )
    }

    /**
     * Computed once, on first use, and then cached, so its first read must come after the seek bar
     * has a real width.
     */
    val scrollWidth: Float by lazy {
        binding.seek.width - 16 * density * 2 //需要减去两侧各16dp的边距,否则计算的tvPro偏移量不准确.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent?.getStringExtra("source")
        Glide.with(this).load(source).into(binding.ivSource)
        // Deferring to the bar's message queue lets layout finish before scrollWidth is first read
        // through calculate.
        binding.seek.post {
            readSettings()
        }
        binding.ivBack.onSingleClick {
            onBackPressed()
        }
        binding.seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.ivSource.alpha = progress.toFloat() / 100.0f
                binding.tvPro.text = progress.toString()

                binding.tvPro.translationX = calculate(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.btnOk.onSingleClick {
            writeSettings()
            onBackPressed()
        }

    }

    /**
     * Progress is treated as a percent of the usable track, e.g. scrollWidth 300 px and progress
     * 50 give a 150 px label offset.
     */
    private fun calculate(progress: Int): Float {
        return scrollWidth * progress / 100
    }


    private fun readSettings() {
        val type = intent?.getStringExtra("type")
        if ("wechat" == type) {
            // The saved value is a 0–1 fraction. It is rounded, so a float just below a whole
            // percent keeps that percent.
            val progress = (FzPref.wechatFaceAlpha * 100).roundToInt()
            binding.seek.progress = progress
            binding.ivSource.alpha = FzPref.wechatFaceAlpha
            binding.tvPro.text = progress.toString()
            binding.tvPro.translationX = calculate(progress)
        } else if ("qq" == type) {
            val progress = (FzPref.qqFaceAlpha * 100).roundToInt()
            binding.seek.progress = progress
            binding.ivSource.alpha = FzPref.qqFaceAlpha
            binding.tvPro.text = progress.toString()
            binding.tvPro.translationX = calculate(progress)
        }

    }

    private fun writeSettings() {
        val type = intent?.getStringExtra("type")
        if ("wechat" == type) {
            // Progress 35 is saved as 0.35f, the inverse of the scaling in readSettings.
            FzPref.wechatFaceAlpha = binding.seek.progress / 100.0f
        } else if ("qq" == type) {
            FzPref.qqFaceAlpha = binding.seek.progress / 100.0f
        }


    }


}
