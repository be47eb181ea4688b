// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public YAxisLabelPosition getLabelPosition() { return position; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) { this.spaceTop = percent; }

    public float getSpaceTop() { return spaceTop; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax + Math.abs(dataMax - dataMin) * spaceTop / 100f);
    }
}
