// Stand-in for DateTimePicker (loperSeven, not served): only the members this app calls, written from its callers.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day / hour / minute wheels (display types 0..4) within a min and max time. In
 * 0-or-30 mode the minute wheel offers only :00 and :30 and the reading carries the whole hour;
 * get0or30Min() gives the wheel's choice (0 or 1).
 */
public class DateTimePicker extends FrameLayout {
    public static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MIN = 4;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final Calendar time = Calendar.getInstance();
    private long minMillis = 0L, maxMillis = Long.MAX_VALUE;
    private int[] displayType = {YEAR, MONTH, DAY, HOUR, MIN};
    private boolean halfHourMode;

    public DateTimePicker(Context context) { this(context, null); }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        buildWheels(null);
    }

    /** Uses the wheels (NumberPickers, in order) of the given layout. */
    public void setLayout(int layoutId) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        List<NumberPicker> found = new ArrayList<>();
        collect(view, found);
        // Wheels here are any android NumberPickers in the layout, in tree order, the first five
        // being year to minute; with fewer than three, a default row of five is added beside the
        // layout instead. The library finds its own wheel views by id.
        buildWheels(found.size() >= 3 ? found : null);
    }

    public void setDisplayType(int[] types) {
        displayType = types == null ? new int[]{YEAR, MONTH, DAY, HOUR, MIN} : types;
        refresh();
    }

    public void setMinMillisecond(long millis) { minMillis = millis; clamp(); refresh(); }

    public void setMaxMillisecond(long millis) { maxMillis = millis; clamp(); refresh(); }

    public void setDefaultMillisecond(long millis) {
        time.setTimeInMillis(millis);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (halfHourMode) time.set(Calendar.MINUTE, 0);
        clamp();
        refresh();
    }

    /** Turns the minute wheel into a :00 / :30 wheel set to value (0 or 1). */
    public void set0or30Min(int value) {
        halfHourMode = true;
        time.set(Calendar.MINUTE, 0);
        refresh();
        if (wheels.size() > MIN) wheels.get(MIN).setValue(value % 2);
    }

    public int get0or30Min() { return wheels.size() > MIN ? wheels.get(MIN).getValue() : 0; }

    public long getMillisecond() { return time.getTimeInMillis(); }

    private void buildWheels(List<NumberPicker> given) {
        wheels.clear();
        if (given != null) {
            wheels.addAll(given);
        }
        if (wheels.size() < 5) {
            LinearLayout row = given == null ? new LinearLayout(getContext()) : null;
            while (wheels.size() < 5) {
                NumberPicker p = new NumberPicker(getContext());
                if (row != null) row.addView(p, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                else p.setVisibility(GONE);
                wheels.add(p);
            }
            if (row != null) addView(row);
        }
        for (int i = 0; i < 5; i++) {
            final int field = i;
            wheels.get(i).setOnValueChangedListener((p, o, n) -> onWheel(field, n));
        }
        refresh();
    }

    private void onWheel(int field, int value) {
        switch (field) {
            case YEAR: time.set(Calendar.YEAR, value); break;
            case MONTH: time.set(Calendar.DAY_OF_MONTH, 1); time.set(Calendar.MONTH, value - 1); break;
            case DAY: time.set(Calendar.DAY_OF_MONTH, value); break;
            case HOUR: time.set(Calendar.HOUR_OF_DAY, value); break;
            default: if (!halfHourMode) time.set(Calendar.MINUTE, value); break;
        }
        clamp();
        refresh();
    }

    private void clamp() {
        long t = time.getTimeInMillis();
        if (t < minMillis) time.setTimeInMillis(minMillis);
        if (t > maxMillis) time.setTimeInMillis(maxMillis);
    }

    private boolean shown(int field) {
        for (int t : displayType) if (t == field) return true;
        return false;
    }

    private void refresh() {
        if (wheels.size() < 5) return;
        Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
        min.setTimeInMillis(minMillis);
        max.setTimeInMillis(maxMillis);
        int y = time.get(Calendar.YEAR);
        set(YEAR, Math.max(1970, min.get(Calendar.YEAR)), maxMillis == Long.MAX_VALUE ? y + 100 : max.get(Calendar.YEAR), y);
        set(MONTH, 1, 12, time.get(Calendar.MONTH) + 1);
        set(DAY, 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), time.get(Calendar.DAY_OF_MONTH));
        set(HOUR, 0, 23, time.get(Calendar.HOUR_OF_DAY));
        if (halfHourMode) {
            int keep = wheels.get(MIN).getMaxValue() == 1 ? wheels.get(MIN).getValue() : 0;
            wheels.get(MIN).setDisplayedValues(null);
            wheels.get(MIN).setMinValue(0);
            wheels.get(MIN).setMaxValue(1);
            wheels.get(MIN).setDisplayedValues(new String[]{"00", "30"});
            wheels.get(MIN).setValue(keep);
        } else {
            set(MIN, 0, 59, time.get(Calendar.MINUTE));
        }
        for (int i = 0; i < 5; i++) wheels.get(i).setVisibility(shown(i) ? VISIBLE : GONE);
    }

    private void set(int field, int lo, int hi, int value) {
        NumberPicker p = wheels.get(field);
        p.setDisplayedValues(null);
        p.setMinValue(lo);
        p.setMaxValue(Math.max(lo, hi));
        p.setValue(Math.max(lo, Math.min(hi, value)));
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) { out.add((NumberPicker) view); return; }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
