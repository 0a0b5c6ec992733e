package com.welsatec.fz

import android.app.Application
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.UUID

/**
 * One backend stand-in per test JVM, on a free loopback port; the app's base URL points at it. Each
 * test runs on a device of its own (its own ANDROID_ID, so its own uid and guest at the server).
 */
object StubServerRule {
    private val started: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("fz.baseUrl", it.baseUrl()) }
    }
    private var app: Application? = null

    val server: StubServer
        get() {
            val current = RuntimeEnvironment.getApplication()
            if (current !== app) {
                app = current
                Settings.Secure.putString(current.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
            }
            return started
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
