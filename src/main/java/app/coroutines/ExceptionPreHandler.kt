/*
 * A coroutine exception handler that, on API 26 and 27, hands each exception to the
 * uncaught-exception pre-handler it gets through Thread's getUncaughtExceptionPreHandler. On all
 * other API levels, handleException does nothing with the exception. The reflective lookup result
 * is cached in preHandler.
 */
package app.coroutines

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExceptionPreHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds `this` until the reflective lookup has run, then the found method or null
    @Volatile
    private var preHandler: Any? = this

    /**
     * If two threads make the first call at once, each may do the lookup, but both store the same
     * outcome.
     */
    private fun findPreHandler(): Method? {
        val h = preHandler

        if (h !== this) {
            return h as Method?
        }

        return try {
            val mHandler = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")

            val isPublic = Modifier.isPublic(mHandler.modifiers)
            val isStatic = Modifier.isStatic(mHandler.modifiers)

            // Only a public static method is accepted, because it is invoked below with a null
            // receiver.
            if (isPublic && isStatic) {
                mHandler
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }.also {
            preHandler = it
        }
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only API 26 and 27 get the exception forwarded to the platform pre-handler
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val h = findPreHandler()?.invoke(null)

            // A null result also passes this check, and the safe call then skips it.
            if (h is Thread.UncaughtExceptionHandler?) {
                h?.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }
}
