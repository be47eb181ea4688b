/*
 * Builds a month calendar in code: a header with previous and next arrows around a "yyyy-MM"
 * title, then a seven-column grid of weekday names, leading blanks and one cell per day. The shown
 * month, the selected day and the marker set are the state. Every change to any of them calls
 * render, which rebuilds all grid cells and the DayInfo list from scratch. Days after today are
 * disabled and ignore taps. A tap on any other day selects it, re-renders and calls the item
 * listener; the arrows move the month and call the month listener.
 */
package com.belvirex.calendar.datepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.calendar.datepicker.DayInfo;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: previous/next month arrows, the days of the month with the selected day,
 * today, the days that have recordings (markers) and the future days (not selectable).
 */
public class DatePickerView extends LinearLayout {

    /** Called with "year-month-1" (month not zero-padded) when another month is shown. */
    public interface OnMonthChangeListener {
        void onMonthChange(String date);
    }

    /** Called when an enabled day is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, DayInfo dayInfo);
    }

    static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Held at day 1 of the shown month, so its DAY_OF_WEEK is the weekday of the first and adding
     * months never clamps the day.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final GridLayout grid;
    /**
     * A set, so repeated dates count once; dates of other months are kept but only match cells of
     * their own month.
     */
    private final Set<String> markers = new HashSet<>();
    private final List<DayInfo> days = new ArrayList<>();
    /**
     * Starts as today. It may hold a date of another month, or any string setSelectDay got; then
     * no shown cell is selected.
     */
    private String selectedDay;
    private int themeColor = Color.parseColor("#2F7BFF");
    private OnMonthChangeListener onMonthChangeListener;
    private OnItemClickListener onItemClickListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = cell(context, "<");
        TextView next = cell(context, ">");
        title = cell(context, "");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        previous.setOnClickListener(v -> changeMonth(-1));
        next.setOnClickListener(v -> changeMonth(1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        selectedDay = format(Calendar.getInstance());
        render();
    }

    static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 10dp of vertical padding in pixels, e.g. 30 px at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        return view;
    }

    static String format(Calendar calendar) {
        // Locale.US keeps the digits ASCII, so these strings compare and match markers in any
        // device locale.
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(calendar.getTime());
    }

    public void setThemeColor(int color) {
        themeColor = color;
        render();
    }

    /** Shows the month of a "yyyy-MM-dd" day and selects it. */
    public void setSelectDay(String day) {
        selectedDay = day;
        try {
            Calendar calendar = Calendar.getInstance();
            // If parsing fails (null or a bad string), the shown month stays as it was, yet
            // selectedDay still keeps the string.
            calendar.setTime(new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(day));
            month.setTime(calendar.getTime());
            month.set(Calendar.DAY_OF_MONTH, 1);
        } catch (Exception ignored) {
        }
        render();
    }

    /** The days ("yyyy-MM-dd") that have recordings. */
    public void setMarkerList(Collection<String> markerList) {
        markers.clear();
        if (markerList != null) {
            markers.addAll(markerList);
        }
        render();
    }

    /** How many days carry a recording mark. */
    public int getMarkerListSize() {
        // Counts the distinct dates in the set, including those outside the shown month.
        return markers.size();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<DayInfo> getDayList() {
        // The live list that render clears and refills, so a held reference changes on every
        // render; index i is day i+1.
        return days;
    }

    private void changeMonth(int delta) {
        // Calendar.add carries the year, e.g. January 2024 with -1 becomes December 2023.
        month.add(Calendar.MONTH, delta);
        render();
        if (onMonthChangeListener != null) {
            // Unlike the title, the month here is not zero-padded, e.g. "2024-3-1" against the
            // title's "2024-03".
            onMonthChangeListener.onMonthChange(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-1");
        }
    }

    private void render() {
        title.setText(String.format(Locale.US, "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        days.clear();
        // getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), with index 0
        // empty, hence the loop bounds; the names follow the default locale.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            grid.addView(cell(getContext(), weekdays[i]), cellParams());
        }
        // One blank per weekday before the first. A month starting on a Wednesday (DAY_OF_WEEK 4)
        // gets 3 blanks, since the columns always start on Sunday.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(getContext(), ""), cellParams());
        }
        String today = format(Calendar.getInstance());
        Calendar day = (Calendar) month.clone();
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            DayInfo info = new DayInfo();
            info.setDate(format(day));
            info.setName(String.valueOf(d));
            info.setToday(today.equals(info.getDate()));
            // String order equals date order because the pattern is zero-padded, e.g. "2024-03-05"
            // < "2024-03-12"; days after today are disabled.
            info.setEnable(info.getDate().compareTo(today) <= 0);
            info.setSelect(info.getDate().equals(selectedDay));
            info.setMarked(markers.contains(info.getDate()));
            days.add(info);
            // position is the index in days, not in the grid, which also holds the 7 weekday cells
            // and the blanks.
            grid.addView(dayView(info, days.size() - 1), cellParams());
        }
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Width 0 with a column weight of 1 shares the width equally among the seven columns.
        params.width = 0;
        return params;
    }

    private TextView dayView(DayInfo info, int position) {
        TextView view = cell(getContext(), info.getName());
        // The selected colours win over the disabled and marked colours, but a marked day keeps
        // its underline even when selected.
        if (info.isSelect()) {
            view.setBackgroundColor(themeColor);
            view.setTextColor(Color.WHITE);
        } else if (!info.isEnable()) {
            view.setTextColor(Color.LTGRAY);
        } else if (info.isMarked()) {
            view.setTextColor(themeColor);
        }
        if (info.isMarked()) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        view.setOnClickListener(v -> {
            if (!info.isEnable()) {
                return;
            }
            selectedDay = info.getDate();
            // render rebuilds every cell, so the view handed to the listener is no longer in the
            // grid; the new cell shows the selection.
            render();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, info);
            }
        });
        return view;
    }
}
