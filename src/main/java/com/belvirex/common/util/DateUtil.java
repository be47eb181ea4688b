package com.belvirex.common.util;

import java.util.Calendar;

/**
 * Dates of the common module; the same rules as com.belvirex.utils.date.DateUtil.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The calendar's day with the given separators ("2024-05-01" for "-", "-", ""). */
    public static String getDateStr(Calendar calendar, String yearSep, String monthSep, String daySuffix) {
        return com.belvirex.utils.date.DateUtil.getDateStr(calendar, yearSep, monthSep, daySuffix);
    }
}
