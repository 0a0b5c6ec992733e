/*
 * Loads a drawable resource or a URL into an ImageView through Glide with a circle crop. Both
 * loaders return quietly when the view, its context or its host activity is unusable, and both
 * share isValidContextForGlide for that check.
 */
package com.welsatec.leapwpfun.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * 圆形裁剪显示
 */
fun ImageView?.loadCircleImage(@DrawableRes resId: Int) {
    this ?: return
    val context = this.context ?: return
    if (!isValidContextForGlide(context)) return
    Glide.with(context)
        .load(resId)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

fun ImageView?.loadCircleImage(url: String) {
    this ?: return
    val context = this.context ?: return
    if (!isValidContextForGlide(context)) return
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

/**
 * Only Activity contexts are checked; any other non-null context counts as valid. Below API 17
 * isDestroyed is unavailable, so only isFinishing is tested there.
 */
fun isValidContextForGlide(context: Context?): Boolean {
    context ?: return false
    if (context is Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        } else{
            if (context.isFinishing) {
                return false
            }
        }
    }
    return true
}
