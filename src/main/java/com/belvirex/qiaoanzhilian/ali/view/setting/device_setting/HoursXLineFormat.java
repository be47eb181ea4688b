/*
 * Labels the x axis of the hourly charts by index, showing a title only at whole-number positions
 * and blank text between them.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class HoursXLineFormat extends IndexAxisValueFormatter {

    private final List<String> xTitles = new ArrayList<>();

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        super.getFormattedValue(value, axis);
        // Example: 2.0 gives the third title, while 2.5 rounds to 3 but is 0.5 away and gives "".
        // An index outside the array also gives "".
        int index = Math.round(value);
        if (index < 0 || index >= getValues().length || Math.abs(value - index) > 0.01f) {
            return "";
        }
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

    /**
     * The titles are copied, so later changes to xValues do not affect the labels.
     */
    public void setXValues(List<String> xValues) {
        xTitles.clear();
        xTitles.addAll(xValues);
        String[] strings = new String[xTitles.size()];
        for (int i = 0; i < xTitles.size(); i++) {
            strings[i] = xTitles.get(i);
        }
        setValues(strings);
    }
}
