package com.belvirex.lib_common_ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Milliseconds to date text, and date steps, for the time pickers. */
public class StringDateUtils {
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /** The time in this pattern (local time zone), e.g. "yyyy-MM-dd HH:mm". */
    public static String conversionTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The same time one day later. */
    public static long getNextTime(long timeMillis) {
        return timeMillis + ONE_DAY;
    }
}
