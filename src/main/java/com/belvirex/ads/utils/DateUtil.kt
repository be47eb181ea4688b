/*
 * Formats the current time and checks whether a date string falls on the current day, both using
 * the device's default time zone.
 */
package com.belvirex.ads.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * 获取当前时间
     *
     * @param format 指定类型，默认为yyyy-MM-dd HH:mm:ss格式
     * @return type类型的时间字符串
     */
    fun getCurrentTime(format: String?): String {
        // An empty or null format falls back to the default pattern, and the CHINA locale fixes
        // the digits and names used.
        val useLongerFormat = if (TextUtils.isEmpty(format)) "yyyy-MM-dd HH:mm:ss" else format
        val date = Date(System.currentTimeMillis())
        val sdf = SimpleDateFormat(useLongerFormat, Locale.CHINA)
        return sdf.format(date)
    }

    /**
     * 判断时间是否是今天
     */
    fun isToday(date: String?): Boolean {
        if (TextUtils.isEmpty(date)) {
            return false
        }
        val target = Calendar.getInstance()
        // Expects date-only year-month-day text; fewer than three parts or a non-numeric part
        // throws.
        val s = date!!.split("-".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        target.set(Calendar.YEAR, s[0].toInt())
        // Calendar months start at 0, so month 1 from the string maps to index 0.
        target.set(Calendar.MONTH, s[1].toInt() - 1)
        target.set(Calendar.DAY_OF_MONTH, s[2].toInt())
        val calendar = Calendar.getInstance()
        return target[Calendar.YEAR] == calendar[Calendar.YEAR] && target[Calendar.MONTH] == calendar[Calendar.MONTH] && target[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]
    }
}
