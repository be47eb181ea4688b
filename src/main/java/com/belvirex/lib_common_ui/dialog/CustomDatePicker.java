package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;
import com.loper7.date_time_picker.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date picker sheet at the bottom of the screen between a start and an end time (both
 * "yyyy-MM-dd HH:mm"): year, month and day, or down to the minute after showDetailToMinute.
 * Confirm closes it and hands the chosen time to the handler as "yyyy-MM-dd HH:mm", or as
 * "yyyy-MM-dd" without the time wheels.
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Dialog dialog;
    private final DateTimePicker picker;
    private boolean toMinute;

    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        dialog = new Dialog(context, R.style.Bottom_Dialog);
        LinearLayout column = BottomSheets.column(dialog);
        picker = new DateTimePicker(context);
        picker.setDisplayType(new int[]{DateTimePicker.YEAR, DateTimePicker.MONTH, DateTimePicker.DAY});
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start != null) {
            picker.setMinMillisecond(start.getTime());
        }
        if (end != null) {
            picker.setMaxMillisecond(end.getTime());
        }
        column.addView(picker);
        TextView confirm = BottomSheets.row(column, context.getString(R.string.confirm), false);
        confirm.setTextColor(BottomSheets.MARKED);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (handler != null) {
                handler.handle(new SimpleDateFormat(toMinute ? FORMAT : "yyyy-MM-dd", Locale.US)
                        .format(new Date(picker.getMillisecond())));
            }
        });
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dialog.dismiss());
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Adds the hour and minute wheels. */
    public void showDetailToMinute() {
        toMinute = true;
        picker.setDisplayType(new int[]{DateTimePicker.YEAR, DateTimePicker.MONTH, DateTimePicker.DAY,
                DateTimePicker.HOUR, DateTimePicker.MIN});
    }

    /** Shows the picker turned to time ("yyyy-MM-dd HH:mm"; now when it is not such a time). */
    public void show(String time) {
        Date date = parse(time);
        picker.setDefaultMillisecond(date != null ? date.getTime() : System.currentTimeMillis());
        dialog.show();
        BottomSheets.atBottom(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void destroy() {
        dialog.dismiss();
    }
}
