/*
 * Shows a full-screen, transparent, non-focusable dialog over the lock screen that displays only
 * the WeChat or QQ calling image, chosen by mode. The image is drawn at a quarter opacity, and
 * tapping it is the only way this class closes the dialog. mode must be set before the dialog is
 * first shown, because onCreate reads it once.
 */
package com.welsatec.fz.ui.main.f_face

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.bumptech.glide.Glide
import app.binding.LayoutCallingPopupFlutterBinding as CallingPopupFlutterBinding
import com.welsatec.leapwpfun.ui.base.onSingleClick as onClick
import com.welsatec.leapwpfun.ui.main.face.QingService

class CalleePopupFlutter(
    context: Context
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {


    var callerName = ""
    /**
     * A value of 7 loads the WeChat calling file and 10 loads the QQ one; any other value hands
     * Glide a null source.
     */
    var mode = 7


    lateinit var binding: CallingPopupFlutterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER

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

        // Because back is blocked, the dialog stays open until the image is tapped or dismiss is
        // called from outside.
        setCancelable(false)
        binding = CallingPopupFlutterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val avatar = when(mode) {
            7 ->  QingService.targetWechatCallingFile
            10 -> QingService.targetQQCallingFile
            else -> null
        }

        binding.pic.onClick {
            dismiss()
        }
        // At 0.25 the image is mostly see-through, so whatever lies behind the dialog shows
        // through it.
        binding.pic.alpha = 0.25f
        Glide.with(context).load(avatar).into(binding.pic)
    }
}
