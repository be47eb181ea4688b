// Stand-in for DateTimePicker (loperSeven, not served): only the members this app calls, written from its callers.
package com.loper7.date_time_picker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {}

    /** Formats epoch milliseconds with the given pattern. */
    public String conversionTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }
}
