/*
 * Draws a weekly timetable: a header row of short day names, an hour-label column on the left, and
 * for each day the periods passed to setWeek_lists as filled bands. onDraw derives all geometry
 * from the current width, height and text size. parse turns each period string into start and end
 * hours. The bands are painted before the grid lines, so the lines stay visible on top of them.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvirex.lib_common_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A week's plan as a grid: seven day columns (Monday first) over 24 hours, with each day's periods
 * ("HH:mm-HH:mm"; an end at or before the start runs to midnight) filled in.
 */
public class ScheduleView extends View {
    /**
     * Index i labels column i, so the lists passed in must use the same Monday-first order.
     */
    private static final int[] DAYS = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<List<String>> weekLists = new ArrayList<>();

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#661E88E5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The periods of each day, Monday first. */
    public void setWeek_lists(List<List<String>> weekLists) {
        // A null week becomes an empty list, so onDraw can always call size() and simply draws no
        // bands.
        this.weekLists = weekLists == null ? new ArrayList<>() : weekLists;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for 200 dp of height, which resolveSize grants unless the parent fixes or caps it
        // lower; the width is taken from the spec as it is.
        int wanted = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The label column fits the widest label, "24:00", plus 8 px of padding.
        float labelWidth = textPaint.measureText("24:00") + 8;
        float header = textPaint.getTextSize() * 2;
        float columnWidth = (getWidth() - labelWidth) / 7f;
        // For example, a height of 600 px with 30 px text gives a 60 px header and 22.5 px per
        // hour.
        float hourHeight = (getHeight() - header) / 24f;
        for (int day = 0; day < 7; day++) {
            String name = getResources().getString(DAYS[day]);
            float cx = labelWidth + columnWidth * (day + 0.5f);
            // Only the first three characters of each day name fit in the header.
            canvas.drawText(name.substring(0, Math.min(3, name.length())), cx, textPaint.getTextSize() * 1.4f, textPaint);
            // A missing or null day list draws no bands; lists past the seventh are never read.
            if (day < weekLists.size() && weekLists.get(day) != null) {
                for (String period : weekLists.get(day)) {
                    float[] range = parse(period);
                    if (range != null) {
                        // For example, "08:30-12:00" parses to 8.5 and 12, so the band spans
                        // header + 8.5 × hourHeight to header + 12 × hourHeight.
                        canvas.drawRect(labelWidth + columnWidth * day, header + range[0] * hourHeight,
                                labelWidth + columnWidth * (day + 1), header + range[1] * hourHeight, fillPaint);
                    }
                }
            }
        }
        // Draws a line and label every six hours: 00, 06, 12, 18 and 24, five in all.
        for (int hour = 0; hour <= 24; hour += 6) {
            float y = header + hour * hourHeight;
            canvas.drawLine(labelWidth, y, getWidth(), y, linePaint);
            // Adding a third of the text size lowers the baseline so the label sits roughly
            // centred on its line.
            canvas.drawText(String.format("%02d:00", hour), labelWidth / 2, y + textPaint.getTextSize() / 3, textPaint);
        }
        // Draws eight vertical lines, which are the edges of the seven columns.
        for (int day = 0; day <= 7; day++) {
            float x = labelWidth + columnWidth * day;
            canvas.drawLine(x, header, x, getHeight(), linePaint);
        }
    }

    /** "HH:mm-HH:mm" as start and end hours; null when it is not such a period. */
    static float[] parse(String period) {
        // A string that does not split into exactly two parts, such as "08:00" or
        // "08:00-10:00-12:00", yields null.
        String[] parts = period == null ? new String[0] : period.split("-");
        if (parts.length != 2) {
            return null;
        }
        try {
            float start = hours(parts[0]);
            float end = hours(parts[1]);
            // An end at or before the start becomes 24, so "22:00-02:00" gives [22, 24] and
            // "08:00-08:00" gives [8, 24].
            return new float[]{start, end <= start ? 24 : end};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static float hours(String time) {
        String[] hm = time.trim().split(":");
        // "7:45" gives 7 + 45/60 = 7.75, and "9" gives 9. Surrounding spaces are trimmed;
        // non-numeric parts throw NumberFormatException, which parse catches.
        return Integer.parseInt(hm[0]) + (hm.length > 1 ? Integer.parseInt(hm[1]) / 60f : 0);
    }
}
