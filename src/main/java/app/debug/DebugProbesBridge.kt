/*
 * Each function forwards its continuation to a DebugProbesImpl entry point and returns that call's
 * result, adding no logic.
 */
package app.debug

import kotlin.coroutines.Continuation
import kotlinx.coroutines.debug.internal.DebugProbesImpl

fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> =
    DebugProbesImpl.F(completion)

fun probeCoroutineResumed(completion: Continuation<*>) =
    DebugProbesImpl.G(completion)

fun probeCoroutineSuspended(completion: Continuation<*>) =
    DebugProbesImpl.H(completion)
