// Stand-in written for this project for the Umeng push SDK, which is not served: it records that
// the app started push, and connects to nothing.
package com.umeng.message

import android.content.Context

class PushAgent private constructor() {

    var started = false
        private set

    fun onAppStart() {
        started = true
    }

    companion object {
        private val agent = PushAgent()

        @JvmStatic
        fun getInstance(context: Context): PushAgent = agent
    }
}
