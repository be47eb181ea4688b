package com.belvirex.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time windows of announcements and ads.
 */
public final class AdHelper {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private AdHelper() {
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms; 0 when it cannot be read. */
    public static long stringToLong(String time) {
        return stringToLong(time, DEFAULT_PATTERN);
    }

    public static long stringToLong(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
