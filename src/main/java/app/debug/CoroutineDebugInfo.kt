/*
 * Copies a DebugCoroutineInfoImpl's values into read-only properties alongside the given context;
 * each is read once in the constructor and never refreshed.
 */
package app.debug

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Snapshot of a coroutine's debug information.
 */
internal class CoroutineDebugInfo(
    impl: DebugCoroutineInfoImpl,
    val context: CoroutineContext
) {
    val frame: fa.c_2? = impl.c()

    val sequenceNumber: Long = impl.b

    val creationStackTrace: List<StackTraceElement> = impl.d()

    val state: String = impl.f()

    val lastObservedThread: Thread? = impl.e

    val observedFrame: fa.c_2? = impl.e()

    /**
     * Sets the Java getter name to lastObservedStackTrace rather than getLastObservedStackTrace.
     */
    @get:JvmName("lastObservedStackTrace")
    val lastObservedStackTrace: List<StackTraceElement> = impl.g()
}
