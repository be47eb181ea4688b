package com.belvirex.androidmysdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * The moment (ms) the day [date] begins for a device in [gmtTimeZone], an hour earlier when
     * the device keeps daylight saving time.
     */
    @JvmStatic
    fun getZeroTimestamp(date: String, gmtTimeZone: String, dayLight: Boolean): Long =
        com.belvirex.common.util.CommonUtil.getZeroTimestamp(date, gmtTimeZone, if (dayLight) 1 else 0)

    /** Now to the millisecond as "yyyyMMddHHmmssSSS" (the first part of a sequence number). */
    @JvmStatic
    fun getDayMillSecond(): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date())
}
