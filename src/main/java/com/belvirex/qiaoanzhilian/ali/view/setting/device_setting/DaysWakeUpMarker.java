/*
 * Chart marker for the multi-day wake-up count chart, built on the same layout as the battery
 * marker. refreshContent fills a date line and a count line, and getOffsetForDrawingAtPoint keeps
 * the box inside the chart. The count and date come from the attached wake-up Data bean, or from
 * the entry's y and x when none is attached.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvirex.common.bean.v2.QueryWakeUpResponse;
import com.belvirex.qiaoanzhilian.R;

/**
 * Custom implementation of the MarkerView.
 */
public class DaysWakeUpMarker extends MarkerView {

    private static final float CIRCLE_OFFSET = 10;
    private static final float STOKE_WIDTH = 5;
    public static final int ARROW_SIZE = 40;

    /**
     * Because the layout is shared, the count is written into the layout's battery-level text
     * view.
     */
    private TextView wakeTV = findViewById(R.id.tv_battery_level);
    private TextView timeTV = findViewById(R.id.tv_time);

    public DaysWakeUpMarker(Context context) {
        super(context, R.layout.layout_days_battery_level_marker);
    }

    // keeps the marker inside the chart: below the point near the top, shifted left near the right edge
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float curX, float curY) {
        MPPointF mOffset = getOffset();
        final View chart = getChartView();
        final float width = getWidth();
        final float height = getHeight();
        // 上下
        if (curY <= height + ARROW_SIZE) {
            // Within height + 40 px of the top, the box goes 40 px below the point. Otherwise it
            // sits height + 45 px above it, e.g. 145 px for a box 100 high.
            mOffset.y = ARROW_SIZE;
        } else {
            mOffset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }
        // 左右
        if (curX > chart.getWidth() - width) {
            mOffset.x = -width;
        } else {
            mOffset.x = 0;
            float offset = width / 2;
            // Centring needs curX beyond half the box width. For example, a box 160 wide at curX
            // 50 keeps its left edge on the point.
            if (curX > offset) {
                mOffset.x = -offset;
            }
        }
        return mOffset;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        /**
         * 多天唤醒次数
         */
        StringBuilder wakeUpFrequency = new StringBuilder(getContext().getString(R.string.wake_up_time));
        StringBuilder time = new StringBuilder(getContext().getString(R.string.battery_time));
        //设置唤醒次数、日期值
        QueryWakeUpResponse.Response.Data hourBean = (QueryWakeUpResponse.Response.Data) e.getData();
        if (hourBean != null) {
            wakeUpFrequency.append(hourBean.getData());
            time.append(hourBean.getTime());
            time.append("日");
        } else {
            // The fallback prints floats, so a y of 3 appears as "3.0" before the unit suffix.
            wakeUpFrequency.append(e.getY());
            time.append(e.getX());
        }
        // The times suffix is added on both branches, after whichever count was chosen.
        wakeUpFrequency.append(getContext().getString(R.string.times));

        wakeTV.setText(wakeUpFrequency);
        timeTV.setText(time);
        super.refreshContent(e, highlight);
    }
}
