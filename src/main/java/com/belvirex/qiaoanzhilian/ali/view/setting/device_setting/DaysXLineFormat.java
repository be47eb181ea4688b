/*
 * X-axis formatter that turns an integer position into the label at that index of a list given
 * through setXValues, and into a blank for any other position.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class DaysXLineFormat extends IndexAxisValueFormatter {

    private final List<String> xTitles = new ArrayList<>();

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        super.getFormattedValue(value, axis);

        // Rounding plus the 0.01 tolerance labels only grid positions. For example, 2.005 shows
        // label 2, while 2.3, -1 or an index past the end give "".
        int index = Math.round(value);
        if (index < 0 || index >= getValues().length || Math.abs(value - index) > 0.01f)
            return "";

        return getValues()[index];

    }

    @Override
    public String[] getValues() {
        return super.getValues();
    }

    @Override
    public void setValues(String[] values) {
        super.setValues(values);
    }

    public void setXValues(List<String> xTitles) {
        // Each call replaces the previous labels, copying the list into an array for the base
        // formatter.
        this.xTitles.clear();
        this.xTitles.addAll(xTitles);
        String[] values = new String[this.xTitles.size()];
        for (int i = 0; i < this.xTitles.size(); i++) {
            values[i] = this.xTitles.get(i);
        }
        setValues(values);
    }
}
