/*
 * On each call, chooses between Throwable's own suppressed-exception methods and the inherited
 * fallback, based on an SDK level read once by reflection.
 */
package app.throwable

/**
 * Adds suppressed throwables natively when the SDK version is unknown or 19 or above.
 */
public open class SuppressedThrowableStrategy : kotlin.internal.PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) {
            // Returns a List view over the array from Throwable.getSuppressed.
            exception.suppressed.asList()
        } else {
            super.getSuppressed(exception)
        }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = BuildVersion.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    object BuildVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection lets this class load where Android classes are absent. Any failure, a
            // non-Int value, or a value of zero or less leaves sdkInt null.
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
