package com.belvirex.qiaoanzhilian.ui.activity.lock.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Date text of the lock screens back to milliseconds. */
object LockDateUtil {

    /** Milliseconds of the time written in this pattern (local time zone); 0 when it does not parse. */
    fun conversionTime(time: String?, format: String): Long {
        if (time.isNullOrEmpty()) {
            return 0
        }
        return try {
            SimpleDateFormat(format, Locale.getDefault()).parse(time)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }
}
