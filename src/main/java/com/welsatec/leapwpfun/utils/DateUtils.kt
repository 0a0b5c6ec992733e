package com.welsatec.leapwpfun.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** A count of seconds as a countdown shows it: 1800 as "30:00", 3725 as "01:02:05". */
    fun calcDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }

    /** An epoch time in ms as yyyy-MM-dd. */
    fun getYearMonthDay(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time))

    /** Today as yyyy-MM-dd. */
    fun getYearMonthDay(): String = getYearMonthDay(System.currentTimeMillis())
}
