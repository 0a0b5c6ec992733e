package app.debug

/**
 * Holder for a single, possibly null, value.
 */
internal class ValueHolder(@JvmField val value: Any?)
