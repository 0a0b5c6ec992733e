package com.welsatec.fz

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** One backend stand-in per test JVM, on a free loopback port; the app's base URL points at it. */
object StubServerRule {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("fz.baseUrl", it.baseUrl()) }
    }

    /** Runs the main looper until [done] holds, while the app's network calls finish on their threads. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        server
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
