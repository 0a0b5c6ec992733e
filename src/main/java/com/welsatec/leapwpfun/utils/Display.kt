package com.welsatec.leapwpfun.utils

import android.content.res.Resources

/** Pixels per dp of the screen. */
val density: Float
    get() = Resources.getSystem().displayMetrics.density
