/*
 * Shows a full-screen, transparent, click-through window holding up to two full-size image layers,
 * each loaded by Glide from a path kept in WeFaceService's companion and faded to an alpha read
 * from FzPref. The dialog must be shown before any show method runs, since showing it runs
 * onCreate, which builds the frame the layers are added to. Each show method builds its layer
 * once, then follows its FzPref switch; hideFace hides both layers without removing them.
 */
package com.welsatec.leapwpfun.service

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welsatec.leapwpfun.config.FzPref

/**
 * 全屏透明悬浮窗口，用于显示微信 / QQ 图片
 */
class WeFaceDialog(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
    /**
     * Null until a show call finds a path; the service's path setters reset them so the next show
     * rebuilds from the new file.
     */
    var imgWechat: ImageView? = null
    var imgQQ: ImageView? = null

    /**
     * Set only in onCreate, so reading it before the first show() throws.
     */
    lateinit var frame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = this.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            // Touches pass through this window to the app beneath.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) // 不拦截触摸事件
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) // 不获取焦点
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // 设置状态栏透明
            it.setDimAmount(0f)
        }

        setCancelable(false)    //  关闭按键事件

        frame = FrameLayout(context)
        frame.layoutParams = FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        setContentView(frame)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    private fun setWechatImageResource(localPath: String) {
        imgWechat?.let {
            frame.removeView(it)
            imgWechat = null
        }

        // Starts invisible, so it appears only once showWechatFace has checked the switch.
        imgWechat = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            visibility = View.INVISIBLE
            alpha = FzPref.wechatFaceAlpha
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Glide loads asynchronously, so the image may appear a moment after the view is added.
        Glide.with(context).load(localPath).into(imgWechat!!)
        frame.addView(imgWechat!!)
    }

    private fun setQQImageResource(localPath: String) {
        imgQQ?.let {
            frame.removeView(it)
            imgQQ = null
        }

        imgQQ = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            visibility = View.INVISIBLE
            alpha = FzPref.qqFaceAlpha
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        Glide.with(context).load(localPath).into(imgQQ!!)
        // Whichever layer was added last is drawn on top when both are visible.
        frame.addView(imgQQ!!)
    }

    fun showWechatFace() {
        // With no path set the layer stays null and the visibility line below does nothing.
        if (imgWechat == null && WeFaceService.targetWechatFaceFile != null) setWechatImageResource(WeFaceService.targetWechatFaceFile!!)
        if (FzPref.wechhatFaceSwitch) imgWechat?.visibility = View.VISIBLE
        else imgWechat?.visibility = View.INVISIBLE
    }

    fun showQQFace() {
        if (imgQQ == null && WeFaceService.targetQQFaceFile != null) setQQImageResource(WeFaceService.targetQQFaceFile!!)
        if (FzPref.qqFaceSwitch) imgQQ?.visibility = View.VISIBLE
        else imgQQ?.visibility = View.INVISIBLE
    }

    fun hideFace() {
        imgWechat?.visibility = View.INVISIBLE
        imgQQ?.visibility = View.INVISIBLE
    }
}
