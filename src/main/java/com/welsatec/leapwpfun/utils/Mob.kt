package com.welsatec.leapwpfun.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** The app's analytics events, sent through the analytics SDK. */
object Mob {

    fun click(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /** The callers always pass false for [flag], whose meaning the code does not show; the event is sent either way. */
    fun click(context: Context, flag: Boolean, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /** A tap on any function of the home tab. */
    fun indexClickFuncStatistics(context: Context) {
        MobclickAgent.onEvent(context, "index_click_func")
    }
}
