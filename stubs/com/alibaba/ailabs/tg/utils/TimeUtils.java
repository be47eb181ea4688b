package com.alibaba.ailabs.tg.utils;

import java.util.Calendar;

/** Stand-in for the Tmall Genie SDK's TimeUtils (not served): isToday, in the phone's time zone. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whether the time (ms since the epoch) falls on today's date. */
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
