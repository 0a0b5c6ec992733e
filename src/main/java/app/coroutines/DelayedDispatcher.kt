/*
 * Sealed coroutine dispatcher that supports delays and exposes an immediate variant.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay

sealed class DelayedDispatcher : CoroutineDispatcher(), Delay {
    abstract val immediate: DelayedDispatcher
}
