package com.belvirex.biz_dm.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One shared countdown (a new start replaces the running one) and the date picker of the playback
 * screens.
 */
public class TimeDownUtil {
    private static TimeDownUtil instance;
    private CountDownTimer timer;

    public interface TimeListenerCallBack {
        /** Seconds left. */
        void onTimeTick(long time);

        void onTimeFinish();
    }

    public interface SelectDateCallback {
        /** The picked day as "yyyy-MM-dd" and "yyyyMMdd", and the calendar set to it. */
        void onDateSuccess(String timeStr, String showTime, Calendar calendar);
    }

    public static TimeDownUtil getInstance() {
        if (instance == null) {
            synchronized (TimeDownUtil.class) {
                if (instance == null) {
                    instance = new TimeDownUtil();
                }
            }
        }
        return instance;
    }

    /** Counts totalSeconds down, ticking every intervalSeconds with the seconds left. */
    public void onTimeStart(int totalSeconds, int intervalSeconds, TimeListenerCallBack callBack) {
        onTimeDestroy();
        timer = new CountDownTimer(totalSeconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callBack != null) {
                    callBack.onTimeTick(Math.round(millisUntilFinished / 1000.0));
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (callBack != null) {
                    callBack.onTimeFinish();
                }
            }
        };
        timer.start();
    }

    public void onTimeDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void selectDateClick(Activity activity, SelectDateCallback callback) {
        selectDateClick(activity, Calendar.getInstance(), callback);
    }

    /** Shows a date picker on the given day (today when null); days after today can't be picked. */
    public void selectDateClick(Activity activity, Calendar calendar, SelectDateCallback callback) {
        Calendar current = calendar == null ? Calendar.getInstance() : calendar;
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (callback != null) {
                callback.onDateSuccess(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(picked.getTime()),
                        new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(picked.getTime()), picked);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
