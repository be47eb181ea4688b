package com.belvirex.androidmysdk.live.bean;

import java.util.Calendar;

/**
 * Builds readable dates for the logs: appends one calendar field (the month counted from 1) and
 * a separator.
 */
public class CalendarAppender {
    public static StringBuilder appendField(Calendar calendar, int field, StringBuilder builder, String separator) {
        int value = calendar.get(field) + (field == Calendar.MONTH ? 1 : 0);
        return builder.append(value).append(separator);
    }
}
