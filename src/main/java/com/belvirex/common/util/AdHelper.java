package com.belvirex.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time windows of announcements and ads.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /** A time in the given pattern, in ms; 0 for none; a time the pattern cannot read throws, for the caller to handle. */
    public static long stringToLong(String time, String pattern) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
    }
}
