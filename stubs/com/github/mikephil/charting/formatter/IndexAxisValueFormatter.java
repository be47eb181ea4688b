// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Labels an axis by index: value i shows values[i], other values show "". */
public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private String[] values = new String[0];

    public IndexAxisValueFormatter() {}

    public IndexAxisValueFormatter(String[] values) { setValues(values); }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index < 0 || index >= values.length || index != (int) value ? "" : values[index];
    }

    public String[] getValues() { return values; }

    public void setValues(String[] values) { this.values = values == null ? new String[0] : values; }
}
