package app.debug

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference that caches object hashcode
 */
internal class HashedWeakReference<T>(referent: T?, queue: ReferenceQueue<T>?) :
    WeakReference<T>(referent, queue) {
    /**
     * Captured at construction so it stays stable after the referent is cleared; null gives 0.
     */
    @JvmField
    val hash: Int = referent?.hashCode() ?: 0
}
