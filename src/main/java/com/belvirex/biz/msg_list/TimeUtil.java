package com.belvirex.biz.msg_list;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of messages and cloud videos: server times ("yyyy-MM-dd HH:mm:ss", UTC or local) to
 * numbers and display strings.
 */
public final class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /** A time in the given pattern, in ms; 0 when it cannot be read. */
    public static long getTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms. */
    public static long timeToLong(String time) {
        return getTime(time, FULL);
    }

    /** A UTC "yyyy-MM-dd HH:mm:ss" time as the same moment in timeZone ("GMT+08:00"). */
    public static String utcToLocal(String utcTime, String timeZone) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }
        SimpleDateFormat utc = new SimpleDateFormat(FULL, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat(FULL, Locale.US);
        local.setTimeZone(TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));
        try {
            return local.format(utc.parse(utcTime));
        } catch (ParseException e) {
            return utcTime;
        }
    }

    /** The hour ("HH") of a "yyyy-MM-dd HH:mm:ss" time. */
    public static String getHour(String time) {
        if (time == null || time.length() < 13) {
            return "";
        }
        return time.substring(11, 13);
    }

    /** A play position in ms as "mm:ss". */
    public static String longTimeToStringMs(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /** A moment (s or ms) as "MM-dd HH:mm". */
    public static String longTimeToStringmdhm(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(toMillis(time)));
    }

    /** A moment (s or ms) as "yyyy-MM-dd HH:mm". */
    public static String longTimeToStringymdhm(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(toMillis(time)));
    }

    public static String longTimeToStrymdhm(long time) {
        return longTimeToStringymdhm(time);
    }
}
