/*
 * Glide target that sizes an image view to the loaded bitmap. Width fills the parent and height
 * keeps the bitmap's aspect ratio at the adapter's screen width, then the bitmap is shown.
 */
package com.welsatec.leapwpfun.ui.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ScaledBitmapTarget(
    private val adapter: PicDetailActivity.PicDetailAdapter,
    private val imageView: ImageView
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        // For example, screen width 1080 and a 720×1280 bitmap give 1080 / 720 × 1280 = 1920 px;
        // toInt then truncates any fraction.
        val newHeight: Float =
            (adapter.screenWidth.toFloat() / width.toFloat() * height.toFloat())

        // The cast requires the image view to sit in a ConstraintLayout; any other parent type
        // throws ClassCastException.
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = newHeight.toInt()
        // Reassigning layoutParams requests a new layout so the new height takes effect.
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(resource)
    }
}
