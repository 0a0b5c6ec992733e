/*
 * Glide target that shows a loaded bitmap in imgAvatar at full width, with its height scaled from
 * the adapter's screenWidth so the bitmap keeps its aspect ratio.
 */
package com.welsatec.leapwpfun.ui.main.bz

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PicDetailAvatarTarget(
    private val adapter: PicDetailActivity.PicDetailAdapter,
    private val imgAvatar: ImageView
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // 直接计算高度（等比缩放）
        val imageWidth = resource.width
        val imageHeight = resource.height

        // 计算缩放比例
        val scale = adapter.screenWidth.toFloat() / imageWidth
        // Example: screenWidth 1080 and a 720×1280 bitmap give scale 1.5 and height 1920; toInt
        // below drops any fraction.
        val scaledHeight = (imageHeight * scale)

        // 设置ImageView宽高
        val layoutParams = imgAvatar.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度填满屏幕
            height = scaledHeight.toInt()  // 高度按比例
        }
        // Reassigning the params makes the view lay out again with the new height; the cast above
        // needs imgAvatar to carry ConstraintLayout params, or it throws ClassCastException.
        imgAvatar.layoutParams = layoutParams

        // 显示图片
        imgAvatar.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // 不需要处理
    }
}
