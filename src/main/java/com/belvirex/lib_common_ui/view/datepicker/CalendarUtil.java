package com.belvirex.lib_common_ui.view.datepicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text for the calendar headers. */
public class CalendarUtil {
    private CalendarUtil() {
    }

    /**
     * "yyyy-MM-dd" as the locale's date with the month's name, e.g. "Jan 5, 2024"; text that is
     * not such a date comes back as it is.
     */
    public static String FormatDateYMD(String date) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            in.setLenient(false);
            Date parsed = in.parse(date);
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
