package com.belvirex.lib_common_ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.lib_common_ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting shared by the screens. Times of day are "HH:mm" strings; timestamps are
 * milliseconds in the phone's zone unless a zone is given.
 */
public class TimeUtil {
    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    /** Two digits: 5 gives "05". */
    public static String getStrIsAdd0(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A time of the playback day, in seconds from its start, as "HH:mm:ss": 50733 gives "14:05:33". */
    public static String formatTimeHHmmss(long seconds) {
        return getStrIsAdd0((int) (seconds / 3600)) + ":" + getStrIsAdd0((int) (seconds % 3600 / 60)) + ":"
                + getStrIsAdd0((int) (seconds % 60));
    }

    public static String timestampToString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    public static String longTimeToStringymdhm(long timeMillis) {
        return timestampToString(timeMillis, "yyyy-MM-dd HH:mm");
    }

    public static String longTimeToStrymdhm(long timeMillis) {
        return timestampToString(timeMillis, "yyyy/MM/dd HH:mm");
    }

    public static String longTimeToStringmdhm(long timeMillis) {
        return timestampToString(timeMillis, "MM-dd HH:mm");
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String longTimeToStringMs(long durationMillis) {
        long seconds = durationMillis / 1000;
        return getStrIsAdd0((int) (seconds / 60)) + ":" + getStrIsAdd0((int) (seconds % 60));
    }

    /** Today's date, "yyyy-MM-dd". */
    public static String getTodayTime() {
        return timestampToString(System.currentTimeMillis(), YMD);
    }

    public static long getStartOfDayTimestamp(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A date string in the given pattern as milliseconds; an unreadable one gives 0. */
    public static long getTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds. */
    public static long timeToLong(String time) {
        return getTime(time, YMD_HMS);
    }

    /** A server timestamp (seconds or milliseconds) as "yyyy-MM-dd HH:mm:ss"; a value that is no number throws. */
    public static String convertGMT(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        try {
            long value = Long.parseLong(timestamp.trim());
            if (value < 100000000000L) {
                value *= 1000;
            }
            return timestampToString(value, YMD_HMS);
        } catch (NumberFormatException e) {
            throw new ParseException(timestamp, 0);
        }
    }

    /** A UTC "yyyy-MM-dd HH:mm:ss" in the device's zone (e.g. "GMT+08:00"); no zone means the phone's. */
    public static String utcToLocal(String utcTime, String timeZone) {
        SimpleDateFormat utc = new SimpleDateFormat(YMD_HMS, Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat(YMD_HMS, Locale.ENGLISH);
        local.setTimeZone(TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));
        try {
            return local.format(utc.parse(utcTime));
        } catch (ParseException | NullPointerException e) {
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

    public static int getIntHourFromTimeStr(String time) {
        return Integer.parseInt(time.split(":")[0].trim());
    }

    public static int getIntMinuteFromTimeStr(String time) {
        return Integer.parseInt(time.split(":")[1].trim());
    }

    /**
     * The end label of a start-end period: an end at or before the start lies on the next day and
     * gets the "(next day)" suffix.
     */
    public static String getStopTimeStr(Context context, String startTime, String stopTime) {
        int start = getIntHourFromTimeStr(startTime) * 60 + getIntMinuteFromTimeStr(startTime);
        int stop = getIntHourFromTimeStr(stopTime) * 60 + getIntMinuteFromTimeStr(stopTime);
        if (stop <= start) {
            return stopTime + "(" + context.getString(R.string.next_day) + ")";
        }
        return stopTime;
    }

    /** A length in seconds as hours, minutes and seconds, leaving out the zero parts. */
    public static String getStrByTimeSecond(Context context, int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append(context.getString(R.string.hour));
        }
        if (m > 0) {
            sb.append(m).append(context.getString(R.string.minute));
        }
        if (s > 0 || sb.length() == 0) {
            sb.append(s).append(context.getString(R.string.second));
        }
        return sb.toString();
    }

    /**
     * Once-a-day gate: false when the key holds today's date (the prompt was closed today, see
     * the callers that store it), true otherwise.
     */
    public static boolean IsRun(String key) {
        return !getTodayTime().equals(SharedPrefsManager.getString(key, ""));
    }
}
