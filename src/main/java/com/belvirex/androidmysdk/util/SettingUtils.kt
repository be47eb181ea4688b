package com.belvirex.androidmysdk.util

object SettingUtils {
    /**
     * A bit-mask setting (one bit per alarm type or stream) with the bit of [code] set or cleared;
     * the other bits are kept.
     */
    fun alarmTypeTran(value: Int, code: Int, open: Boolean): Int =
        if (open) value or (1 shl code) else value and (1 shl code).inv()
}
