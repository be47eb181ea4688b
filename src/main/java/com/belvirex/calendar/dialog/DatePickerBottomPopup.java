/*
 * Builds a bottom sheet whose content is a white vertical column: a close button, hidden at first,
 * above a month DatePickerView tinted with the given colour resource and, when a date is passed,
 * showing it selected. Most methods pass straight through to the dialog or the picker. Callers
 * hear about day taps through setOnItemClickListener, and can replace the close button's default
 * dismiss with a CloseClickListener.
 */
package com.belvirex.calendar.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The playback screens' calendar as a bottom sheet: a month DatePickerView with the current day
 * selected, and an optional close button.
 */
public class DatePickerBottomPopup {

    /** Called when the close button is tapped. */
    public interface CloseClickListener {
        void onClose();
    }

    private final BottomSheetDialog dialog;
    private final DatePickerView datePicker;
    private final TextView close;
    /**
     * Null until setCloseClickListener is called; while it is null, the close button dismisses the
     * sheet itself.
     */
    private CloseClickListener closeClickListener;

    /** date: the day to select ("yyyy-MM-dd"); themeColorRes: the colour of the selection. */
    public DatePickerBottomPopup(Context context, String date, int themeColorRes) {
        dialog = new BottomSheetDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setGravity(Gravity.END);
        close.setPadding(32, 16, 32, 16);
        // GONE rather than INVISIBLE, so the hidden button takes no height above the calendar
        // until setClose(true).
        close.setVisibility(android.view.View.GONE);
        close.setOnClickListener(v -> {
            // A set listener takes over closing, so the sheet then stays open unless the listener
            // calls dismiss.
            if (closeClickListener != null) {
                closeClickListener.onClose();
            } else {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        datePicker = new DatePickerView(context);
        datePicker.setThemeColor(ContextCompat.getColor(context, themeColorRes));
        // With a null date, the picker keeps whatever day it selects by default.
        if (date != null) {
            datePicker.setSelectDay(date);
        }
        root.addView(datePicker);
        // The content is set once here, so show and dismiss can be called repeatedly on the same
        // dialog.
        dialog.setContentView(root);
    }

    public DatePickerView getDatePicker() {
        return datePicker;
    }

    /** Shows or hides the close button. */
    public void setClose(boolean show) {
        close.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void setCloseClickListener(CloseClickListener listener) {
        closeClickListener = listener;
    }

    public void setSelectDay(String date) {
        datePicker.setSelectDay(date);
    }

    public void setOnItemClickListener(DatePickerView.OnItemClickListener listener) {
        datePicker.setOnItemClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
