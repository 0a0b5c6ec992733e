/*
 * Wraps arbitrary values in ValueHolder and defines a REHASH marker symbol and a thrower for
 * unsupported operations.
 */
package app.debug

import kotlinx.coroutines.internal.Symbol

internal val REHASH_MARKER = Symbol("REHASH")
private val NULL_HOLDER = ValueHolder(null)
private val TRUE_HOLDER = ValueHolder(true)

private const val INITIAL_CAPACITY = 16
private const val GOLDEN_RATIO_HASH = -0x61C88647

/**
 * Example: wrap(true) returns the shared TRUE_HOLDER, while wrap(false) allocates a new holder.
 */
internal fun wrap(o: Any?): ValueHolder = wrapOrSentinel(o)

internal fun unsupported(): Nothing = throwNotImplemented()

// null and true share a single holder instance each
private fun wrapOrSentinel(o: Any?): ValueHolder = if (o == null) NULL_HOLDER else
    if (o == true) TRUE_HOLDER else ValueHolder(o)

private fun throwNotImplemented(): Nothing =
    throw UnsupportedOperationException("not implemented")
