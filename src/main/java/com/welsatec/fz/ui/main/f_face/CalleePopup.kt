/*
 * Shows a full-screen, transparent incoming-call dialog that can appear over the lock screen,
 * styled for WeChat or QQ by avatarType. The caller sets callerName, avatarType and the two
 * callbacks before the dialog is first shown, because onCreate reads them only once. Finishing the
 * slide or tapping reject runs the matching callback and dismisses the dialog 800 ms later. When
 * onSlideCallback is null, the reject button is hidden and the slide hint changes, so only the
 * slide can close it.
 */
package com.welsatec.fz.ui.main.f_face

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.welsatec.fz.R
import app.binding.CallingPopupBinding
import com.welsatec.leapwpfun.ui.base.onSingleClick as onClick
import com.welsatec.leapwpfun.ui.main.face.QingService

class CalleePopup(
    context: Context
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {


    /**
     * If this is left empty, the layout's own name text stays; otherwise "来电" is appended to it.
     */
    var callerName = ""

    /**
     * 7：微信，10：QQ
     */
    var avatarType = 7


    /**
     * Besides being run on slide, a null value here switches the dialog to its slide-only layout.
     */
    var onSlideCallback: (() -> Unit)? = null
    var onRejectCallback: (() -> Unit)? = null

    lateinit var binding: CallingPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER

            // The window never takes key focus, but touches on its full-screen content still reach
            // the dialog.
            addFlags(
                // 不能够获取焦点
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            // 状态栏透明（非全罩）
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(0f)
            // 锁屏时显示
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            // 解除锁屏
            addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        // Back and outside taps cannot close the dialog, so only the slide or reject paths dismiss
        // it.
        setCancelable(false)
        binding = CallingPopupBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // A value of 7 picks the WeChat images and calling file, and 10 picks the QQ ones; any
        // other value keeps the layout's default images and passes a null source to Glide.
        val avatar = when(avatarType) {
            7 ->  {
                binding.avatar.setImageResource(R.drawable.ic_calling_avatar_wechat)
                binding.lockButton.setImageResource(R.drawable.ic_slide_lock)
                QingService.targetWechatCallingFile
            }
            10 ->  {
                binding.avatar.setImageResource(R.drawable.ic_calling_avatar_qq)
                binding.lockButton.setImageResource(R.drawable.ic_slide_lock_qq)
                QingService.targetQQCallingFile
            }
            else -> null
        }

        if (callerName.isNotEmpty()) {
            binding.friendName.text = callerName + "来电"
        }
        Glide.with(context).load(avatar).into(binding.pic)

        fun onSlideFinished() {
            onSlideCallback?.invoke()

            // Dismissal is posted 800 ms after the callback runs, so the dialog stays visible
            // briefly after the slide.
            binding.slideRail.postDelayed({
                dismiss()
            }, 800)
        }
        binding.slideRail.setCallback {
            onSlideFinished()
        }
        binding.rejectButton.onClick {
            onRejectCallback?.invoke()
            binding.slideRail.postDelayed({
                dismiss()
            }, 800)
        }
        // This check runs after the listeners are set, so the hidden reject button keeps its
        // listener but cannot be tapped.
        if (onSlideCallback == null) {
            binding.unlockText.text = "滑动查看"
            binding.rejectButton.visibility = View.INVISIBLE
        }
    }
}
