package com.belvirex.calendar.datepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvirex.calendar.datepicker.DayInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The event page's strip of the last days up to today; one is selected, and days with bird or
 * other events carry a mark.
 */
public class DatePickerViewSmall extends LinearLayout {

    /** Days shown on the event page. */
    private static final int EVENT_PAGE_DAYS = 7;

    private final List<DayInfo> days = new ArrayList<>();
    private int dayCount = EVENT_PAGE_DAYS;
    private String selectedDay;
    private int themeColor = Color.parseColor("#2F7BFF");
    private DatePickerView.OnItemClickListener onItemClickListener;

    public DatePickerViewSmall(Context context) {
        this(context, null);
    }

    public DatePickerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        updateDate();
    }

    /** Sets up the strip of the event page: the last seven days, today selected. */
    public void initEventPageParameter() {
        dayCount = EVENT_PAGE_DAYS;
        selectedDay = null;
        updateDate();
    }

    /** Rebuilds the days so the strip ends today (after midnight passed). */
    public void updateDate() {
        days.clear();
        Calendar day = Calendar.getInstance();
        String today = DatePickerView.format(day);
        day.add(Calendar.DAY_OF_MONTH, 1 - dayCount);
        for (int i = 0; i < dayCount; i++) {
            DayInfo info = new DayInfo();
            info.setDate(DatePickerView.format(day));
            info.setName(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            info.setToday(today.equals(info.getDate()));
            days.add(info);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (selectedDay == null || selectedDay.compareTo(getFirstDate()) < 0) {
            selectedDay = today;
        }
        updateDateView(days);
    }

    public List<DayInfo> getDayList() {
        return days;
    }

    public String getFirstDate() {
        return days.isEmpty() ? "" : days.get(0).getDate();
    }

    public String getLastDate() {
        return days.isEmpty() ? "" : days.get(days.size() - 1).getDate();
    }

    public void setOnItemClickListener(DatePickerView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Redraws the days (after their event marks changed). */
    public void updateDateView(List<DayInfo> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            DayInfo info = list.get(i);
            info.setSelect(info.getDate().equals(selectedDay));
            String mark = info.isBird() || info.isOther() || info.isMarked() ? "\n•" : "\n ";
            TextView view = DatePickerView.cell(getContext(), info.getName() + mark);
            if (info.isSelect()) {
                view.setBackgroundColor(themeColor);
                view.setTextColor(Color.WHITE);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                selectedDay = info.getDate();
                updateDateView(days);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The selected day's colour (a colour resource). */
    public void setLayoutSelectHighlightColor(int colorRes) {
        themeColor = ContextCompat.getColor(getContext(), colorRes);
        updateDateView(days);
    }

    /** Marks the days (yyyy-MM-dd) that have recordings. */
    public void refreshDayListMarker(ArrayList<String> markerList) {
        for (DayInfo info : days) {
            info.setMarked(markerList != null && markerList.contains(info.getDate()));
        }
        updateDateView(days);
    }
}
