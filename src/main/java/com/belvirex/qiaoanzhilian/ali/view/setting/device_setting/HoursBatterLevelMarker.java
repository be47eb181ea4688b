/*
 * Draws the tooltip for a tapped point in an hourly battery-level chart, showing the level in
 * percent and the time span from that point to the next one. getOffsetForDrawingAtPoint keeps the
 * bubble inside the chart. refreshContent fills its texts from the data attached to the Entry and
 * from the list given through setEntries. That list must hold the chart's own Entry objects for
 * the span lookup to find them.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 * <p>
 * 当点击某个图表的数据源时会调用此marker提示用户
 */
public class HoursBatterLevelMarker extends MarkerView {
    public static final int ARROW_SIZE = 40; //箭头尺寸
    private static final float STOKE_WIDTH = 5f; //描边尺寸
    private static final float CIRCLE_OFFSET = 10f;//线-圆点offset
    private TextView batteryTV = findViewById(R.id.tv_battery_level);
    private TextView timeTV = findViewById(R.id.tv_time);
    private List<Entry> mEntries = new ArrayList<>();

    public HoursBatterLevelMarker(Context context) {
        super(context, R.layout.layout_hours_battery_level_marker);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        View mv = getChartView();

        final float width = getWidth();
        final float height = getHeight();

        // Near the top, within the marker height plus the arrow, the bubble goes below the point;
        // otherwise it sits above the point, clearing the arrow and the stroke.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        // 此刻x轴方向
        if (posX > mv.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        StringBuilder tempStr = new StringBuilder(getContext().getString(R.string.battery_level)).append(e.getY()).append("%");
        batteryTV.setText(tempStr.toString());
        QueryBatteryResponse.Response.Data data = (QueryBatteryResponse.Response.Data) e.getData();
        StringBuilder timeStr = new StringBuilder(getContext().getString(R.string.battery_time));
        // Without attached data or an entry list, the raw x value is shown as the time.
        boolean valid = data != null && !mEntries.isEmpty();
        if (valid) {
            // indexOf relies on Entry equality; a point not found in the list gives -1, and the
            // time falls back to x.
            int index = mEntries.indexOf(e);
            boolean nextValid = index >= 0 && index < mEntries.size();
            if (nextValid) {
                timeStr.append(data.getTime());
                // The last entry shows only its own time. Others append "~" and the next entry's
                // time, so that entry must also carry a Data object.
                if (index < mEntries.size() - 1) {
                    QueryBatteryResponse.Response.Data nextEntryData = (QueryBatteryResponse.Response.Data) mEntries.get(index + 1).getData();
                    timeStr.append("~").append(nextEntryData.getTime());
                }
            } else {
                timeStr.append(e.getX());
            }
        } else {
            timeStr.append(e.getX());
        }

        timeTV.setText(timeStr.toString());
        super.refreshContent(e, highlight);
    }

    public void setEntries(List<Entry> entries) {
        this.mEntries = entries;
        // A null list becomes empty, so refreshContent can call isEmpty and indexOf on it.
        if (entries == null) {
            mEntries = new ArrayList<>();
        }
    }
}
