/*
 * Shows up to three full-screen images (WeChat, QQ and global) stacked in a transparent dialog
 * that lets touches and focus pass through to whatever is underneath. Each image view is created
 * lazily by its show method from a file path read from QingService, loaded with Glide and added to
 * the shared contentView. Later show calls only reapply the alpha and on/off switch from FzPref. A
 * reset method removes and nulls a view so the next show rebuilds it from the current path.
 * contentView is set in onCreate, so showing or resetting before the dialog is created throws.
 */
package com.welsatec.leapwpfun.ui.main.face

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welsatec.leapwpfun.config.FzPref

class FaceOverlay(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: FrameLayout

    /**
     * Each face view stays null until its show method finds a path, and becomes null again after
     * its reset method.
     */
    private var ivWechatFace: ImageView? = null

    private var ivQQFace: ImageView? = null

    private var ivGlobalFace: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.gravity = Gravity.CENTER
            // Not touchable and not focusable, so taps and key input reach the window below the
            // overlay.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Zero dim keeps the content behind the overlay at full brightness.
            window.setDimAmount(0f)
        }
        setCancelable(false)
        contentView = FrameLayout(context)
        contentView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(contentView)
    }

    /**
     * Hides only the WeChat and QQ views; the global view keeps its current visibility.
     */
    fun hideFace() {
        ivWechatFace?.visibility = View.INVISIBLE
        ivQQFace?.visibility = View.INVISIBLE
    }

    fun hideAllFace() {
        ivWechatFace?.visibility = View.INVISIBLE
        ivQQFace?.visibility = View.INVISIBLE
        ivGlobalFace?.visibility = View.INVISIBLE
    }

    fun showWechatFace() {
        // The view is built only once. If the path is null nothing is created, and every ?. call
        // below does nothing.
        if (ivWechatFace == null) {
            QingService.targetWechatFaceFile?.let { setWechatFaceContent(it) }
        }
        // Alpha is reapplied on each call, so a changed FzPref value takes effect without
        // rebuilding the view.
        ivWechatFace?.alpha = FzPref.wechatAlpha
        if (FzPref.wechhatFaceSwitch) {
            ivWechatFace?.visibility = View.VISIBLE
        } else {
            ivWechatFace?.visibility = View.INVISIBLE
        }

    }

    fun resetWechatFace() {
        if (ivWechatFace != null) {
            // Removing the view from contentView before nulling it keeps an orphaned image from
            // staying on screen.
            contentView.removeView(ivWechatFace)
            ivWechatFace = null
        }
    }

    private fun setWechatFaceContent(localPath: String) {
        // Clearing any existing view first prevents a second image from being stacked over an old
        // one.
        resetWechatFace()
        ivWechatFace = ImageView(context)
        ivWechatFace?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Starts invisible; showWechatFace sets the real visibility right after this returns.
        ivWechatFace?.visibility = View.INVISIBLE
        ivWechatFace?.alpha = FzPref.wechatAlpha
        ivWechatFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context)
            .load(localPath)
            .into(ivWechatFace!!)
        // FrameLayout draws later children on top, so the stacking of the three faces follows the
        // order in which they were first shown.
        contentView.addView(ivWechatFace)
    }

    fun showQQFace() {
        if (ivQQFace == null) {
            // Same lazy pattern as the WeChat face, using the QQ path, alpha and switch.
            QingService.targetQQFaceFile?.let { setQQFaceContent(it) }
        }
        ivQQFace?.alpha = FzPref.qqAlpha
        if (FzPref.qqFaceSwitch) {
            ivQQFace?.visibility = View.VISIBLE
        } else {
            ivQQFace?.visibility = View.INVISIBLE
        }
    }

    fun resetQQFace() {
        if (ivQQFace != null) {
            contentView.removeView(ivQQFace)
            ivQQFace = null
        }
    }

    private fun setQQFaceContent(localPath: String) {
        resetQQFace()
        ivQQFace = ImageView(context)
        ivQQFace?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        ivQQFace?.visibility = View.INVISIBLE
        ivQQFace?.alpha = FzPref.qqAlpha
        ivQQFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context)
            .load(localPath)
            .into(ivQQFace!!)
        contentView.addView(ivQQFace)
    }

    fun showGlobalFace() {
        if (ivGlobalFace == null) {
            // Same lazy pattern again for the global face; hideFace leaves this one alone, and
            // only hideAllFace hides it.
            QingService.targetGlobalFaceFile?.let { setGlobalFaceContent(it) }
        }
        ivGlobalFace?.alpha = FzPref.globalAlpha
        if (FzPref.globalFaceSwitch) {
            ivGlobalFace?.visibility = View.VISIBLE
        } else {
            ivGlobalFace?.visibility = View.INVISIBLE
        }
    }

    fun resetGlobalFace() {
        if (ivGlobalFace != null) {
            contentView.removeView(ivGlobalFace)
            ivGlobalFace = null
        }
    }

    private fun setGlobalFaceContent(localPath: String) {
        resetGlobalFace()
        ivGlobalFace = ImageView(context)
        ivGlobalFace?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        ivGlobalFace?.visibility = View.INVISIBLE
        ivGlobalFace?.alpha = FzPref.globalAlpha
        ivGlobalFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context)
            .load(localPath)
            .into(ivGlobalFace!!)
        contentView.addView(ivGlobalFace)
    }
}
