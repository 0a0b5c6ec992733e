package com.welsatec.leapwpfun.utils

import android.content.Context
import android.content.res.Resources

/** Pixels per dp of the screen. */
val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** Width of the screen in pixels. */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** Height of the screen in pixels. */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/** [dp] in pixels on the screen of [context]. */
fun dip2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
