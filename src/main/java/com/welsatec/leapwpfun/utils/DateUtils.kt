package com.welsatec.leapwpfun.utils

import android.icu.util.ChineseCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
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

    /** The time now as HH:mm. */
    fun getHourMinute(): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())

    /** Today as "M月d日". */
    fun getMonthDay(): String = SimpleDateFormat("M月d日", Locale.CHINA).format(Date())

    /** Today's weekday, as "星期三". */
    fun getDayOfWeek(): String = SimpleDateFormat("EEEE", Locale.CHINA).format(Date())

    /** The lunar date of this solar date, as "农历腊月初八". */
    fun getLunar2(year: String, month: String, day: String): String {
        val solar = Calendar.getInstance().apply { set(year.toInt(), month.toInt() - 1, day.toInt()) }
        val lunar = ChineseCalendar().apply { timeInMillis = solar.timeInMillis }
        val months = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        val digits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
        val d = lunar.get(ChineseCalendar.DAY_OF_MONTH)
        val dayText = when {
            d <= 10 -> "初" + digits[d - 1]
            d < 20 -> "十" + digits[d - 11]
            d == 20 -> "二十"
            d < 30 -> "廿" + digits[d - 21]
            else -> "三十"
        }
        val leap = if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        return "农历$leap${months[lunar.get(ChineseCalendar.MONTH)]}月$dayText"
    }
}
