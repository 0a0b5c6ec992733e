package com.welsatec.leapwpfun.utils

import android.app.Activity
import android.content.Context
import com.scwang.smartrefresh.layout.api.RefreshLayout

object UIUtils {

    /** Height of the status bar in px, 0 when the system names none. */
    fun getStatusBarHeightCompat(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Width of the screen in dp. */
    fun getScreenWidthDp(context: Context): Float =
        context.resources.displayMetrics.run { widthPixels / density }

    /** Height of the activity's screen in dp. */
    fun getHeight(context: Context, activity: Activity): Float =
        activity.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density
}

/** Ends the refresh when [isRefresh], else the load-more. */
fun RefreshLayout.finishLoading(isRefresh: Boolean) {
    if (isRefresh) finishRefresh() else finishLoadMore()
}
