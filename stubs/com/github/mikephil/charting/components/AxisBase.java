// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: what it draws, its range (fixed or taken from the data) and its labels. */
public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = Color.GRAY;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMin, customMax;
    private float min, max;
    private float spaceMin, spaceMax;
    private IAxisValueFormatter valueFormatter;

    public void setAxisLineColor(int color) { this.axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setGranularity(float granularity) { this.granularity = granularity; this.granularityEnabled = true; }

    public float getGranularity() { return granularity; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public void setAxisMinimum(float min) { this.customMin = true; this.min = min; }

    public void setAxisMaximum(float max) { this.customMax = true; this.max = max; }

    public float getAxisMinimum() { return min; }

    public float getAxisMaximum() { return max; }

    public void setSpaceMin(float space) { this.spaceMin = space; }

    public void setSpaceMax(float space) { this.spaceMax = space; }

    public float getSpaceMin() { return spaceMin; }

    public float getSpaceMax() { return spaceMax; }

    public void setValueFormatter(IAxisValueFormatter formatter) { this.valueFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new DefaultAxisValueFormatter();
        return valueFormatter;
    }

    /** Sets the range from the data unless fixed by setAxisMinimum/Maximum, plus the spaces. */
    public void calculate(float dataMin, float dataMax) {
        float lo = customMin ? min : dataMin - spaceMin;
        float hi = customMax ? max : dataMax + spaceMax;
        // A custom minimum is kept when the range is zero. MPAndroidChart subtracts 1 from the
        // minimum in that case even when it was set by setAxisMinimum.
        if (Math.abs(hi - lo) == 0f) { hi += 1f; if (!customMin) lo -= 1f; }
        min = lo;
        max = hi;
    }
}
