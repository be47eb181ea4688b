/*
 * Wraps a month DatePickerView in a full-width PopupWindow that is as tall as its content. The
 * picker is tinted with a colour resource and shows the given date selected when one is passed.
 * Day taps reach callers through setOnItemClickListener.
 */
package com.belvirex.calendar.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.belvirex.calendar.datepicker.view.DatePickerView;

/**
 * The calendar as a drop-down under a view: a month DatePickerView with the current day selected.
 */
public class DatePickerPopup extends PopupWindow {

    private final DatePickerView datePicker;

    public DatePickerPopup(Context context, String date, int themeColorRes) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePicker = new DatePickerView(context);
        datePicker.setBackgroundColor(Color.WHITE);
        datePicker.setThemeColor(ContextCompat.getColor(context, themeColorRes));
        if (date != null) {
            datePicker.setSelectDay(date);
        }
        setContentView(datePicker);
        // Focusable and outside-touchable together let a tap outside the popup close it. The
        // background drawable, transparent so it adds no visible frame, is set so those outside
        // touches are handled.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public DatePickerView getDatePicker() {
        return datePicker;
    }

    public void setSelectDay(String date) {
        datePicker.setSelectDay(date);
    }

    public void setOnItemClickListener(DatePickerView.OnItemClickListener listener) {
        datePicker.setOnItemClickListener(listener);
    }
}
