/*
 * Formats the current date in the default time zone. A new SimpleDateFormat is built on each call,
 * so no formatter is shared.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** Today as yyyy-MM-dd. */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** Today as yyyyMMdd. */
    fun yearMonthDay(): String = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
}
