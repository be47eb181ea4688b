package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Y axis labels of the battery and wake-up charts: a tick is labelled with its value only when that
 * value is one of the labels given (the 0/20/../100 levels, or the counts the chart shows), and
 * stays blank otherwise.
 */
public class HoursYLineFormat implements IAxisValueFormatter {

    private final List<String> yTitles = new ArrayList<>();

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String text = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return yTitles.contains(text) ? text : "";
    }

    /** Replaces the labels (named as HoursXLineFormat's setter, which the charts call alike). */
    public void setXValues(List<String> values) {
        yTitles.clear();
        yTitles.addAll(values);
    }
}
