// Stand-in written for this project for the Umeng analytics SDK, which is not served: it records
// events in memory and sends nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    val events = ArrayList<String>()

    @JvmStatic
    fun onEvent(context: Context, event: String) {
        events.add(event)
    }
}
