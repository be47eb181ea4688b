package com.belvirex.utils.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and the servers take them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss").
 */
public final class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** The calendar's day written as year, yearSep, month, monthSep, day, daySuffix ("2024-05-01" for "-", "-", ""). */
    public static String getDateStr(Calendar calendar, String yearSep, String monthSep, String daySuffix) {
        return String.format(Locale.US, "%04d%s%02d%s%02d%s", calendar.get(Calendar.YEAR), yearSep,
                calendar.get(Calendar.MONTH) + 1, monthSep, calendar.get(Calendar.DAY_OF_MONTH), daySuffix);
    }

    /** Whether a "yyyy-MM-dd" day is today. */
    public static boolean isToday(String date) {
        return !TextUtils.isEmpty(date) && date.equals(getDate(0));
    }

    /** Today plus offsetDays days, "yyyy-MM-dd". */
    public static String getDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat(DAY, Locale.US).format(calendar.getTime());
    }

    /** The day before a "yyyy-MM-dd" day. */
    public static String getProDay(String date) {
        return shiftDay(date, -1);
    }

    /** The day after a "yyyy-MM-dd" day. */
    public static String getNextDay(String date) {
        return shiftDay(date, 1);
    }

    private static String shiftDay(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Now in the given pattern. */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** This time yesterday, "yyyy-MM-dd HH:mm:ss". */
    public static String getPreviousDayTime() {
        return getTimeByDayOffset(1);
    }

    /** This time daysBefore days ago, "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeByDayOffset(int daysBefore) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return new SimpleDateFormat(DAY_TIME, Locale.US).format(calendar.getTime());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time (or "yyyy-MM-dd" day) in ms; 0 when it cannot be read. */
    public static long getTimeFromDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(date.contains(" ") ? DAY_TIME : DAY, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A duration in ms as "mm:ss" ("hh:mm:ss" from one hour). */
    public static String getSecondByMill(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
