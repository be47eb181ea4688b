package com.belvirex.lib_common_ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Timestamps (ms) as text, and the default expiry one day after a start. */
public class StringDateUtils {
    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;

    public static String conversionTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    /** The same moment on the next day. */
    public static long getNextTime(long timeMillis) {
        return timeMillis + ONE_DAY_MS;
    }
}
