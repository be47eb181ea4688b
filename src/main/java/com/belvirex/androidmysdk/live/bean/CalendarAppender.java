package com.belvirex.androidmysdk.live.bean;

import java.util.Calendar;

/** Builds a readable time from calendar fields, one field and its separator at a time. */
public final class CalendarAppender {
    private CalendarAppender() {
    }

    /** Appends the value of {@code field} of {@code calendar}, then {@code separator}. */
    public static StringBuilder appendField(Calendar calendar, int field, StringBuilder builder, String separator) {
        return builder.append(calendar.get(field)).append(separator);
    }
}
