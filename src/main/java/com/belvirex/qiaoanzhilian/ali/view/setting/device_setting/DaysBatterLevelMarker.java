/*
 * Chart marker for the multi-day battery chart. When a point is highlighted, refreshContent writes
 * a date line and a battery-level line into the inflated marker layout. getOffsetForDrawingAtPoint
 * then places the box relative to the touched point. The level comes from the Data bean attached
 * to the entry, as a rounded min~max range parsed from its range string. When no bean is attached,
 * the raw entry x and y are used instead.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.belvirex.common.bean.v2.QueryBatteryResponse;
import com.belvirex.qiaoanzhilian.R;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 */
public class DaysBatterLevelMarker extends MarkerView {

    private static final float CIRCLE_OFFSET = 10;
    private static final float STOKE_WIDTH = 5;
    public static final int ARROW_SIZE = 40;

    /**
     * Pattern "0" prints no fraction digits and rounds half-even by default, so "45.6" becomes
     * "46" and "20.5" becomes "20".
     */
    private DecimalFormat format = new DecimalFormat("0");
    /**
     * Field initializers run after the MarkerView constructor has inflated the layout, so these
     * lookups find the views once per instance.
     */
    private TextView batteryTV = findViewById(R.id.tv_battery_level);
    private TextView timeTV = findViewById(R.id.tv_time);

    public DaysBatterLevelMarker(Context context) {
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
            // Example: with marker height 100, a point at curY 120 is within 140 of the top, so
            // the box drops 40 px below it. At curY 300 the box sits 145 px above the point.
            mOffset.y = ARROW_SIZE;
        } else {
            mOffset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }
        // 左右
        if (curX > chart.getWidth() - width) {
            // Near the right edge, the box's right side is lined up with the point.
            mOffset.x = -width;
        } else {
            mOffset.x = 0;
            // Example: a box 200 wide at curX 150 is centred (offset -100). At curX 80 the offset
            // stays 0, so the box starts at the point.
            float offset = width / 2;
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
         * 多天电池电量
         */
        StringBuilder batterLevle = new StringBuilder(getContext().getString(R.string.battery_level));
        StringBuilder time = new StringBuilder(getContext().getString(R.string.battery_time));
        //设置hour、hour_range值
        QueryBatteryResponse.Response.Data hourBean = (QueryBatteryResponse.Response.Data) e.getData();
        // Without a bean, the raw floats are printed, e.g. "3.0" and "45.0%".
        if (hourBean == null) {
            time.append(e.getX());
            batterLevle.append(e.getY());
            batterLevle.append("%");
        } else {
            time.append(hourBean.getTime());
            time.append("日");

            //从得到的时段信息中，以" - "为分隔解析出2个数据，显示为电量范围
            if (hourBean.getTimeRange().contains(" - ")) {
                String[] array = hourBean.getTimeRange().split(" - ");
                if (array != null && array.length == 2) {

                    // Example: "20.4 - 80.6" shows "20%~81%". A non-numeric part makes
                    // Float.parseFloat throw NumberFormatException.
                    batterLevle.append(format.format(Float.parseFloat(array[0])));
                    batterLevle.append("%");
                    batterLevle.append("~");
                    batterLevle.append(format.format(Float.parseFloat(array[1])));
                    batterLevle.append("%");
                }
            }
        }

        batteryTV.setText(batterLevle);
        timeTV.setText(time);
        // The text is set before the base call, which remeasures the marker for the new content.
        super.refreshContent(e, highlight);
    }
}
