// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private float cubicIntensity = 0.2f;
    private boolean drawCircles = true;
    private boolean drawFilled;
    /**
     * There is no separate fill colour, so the stub chart fills with the line colour at this
     * alpha. MPAndroidChart has its own fill colour.
     */
    private int fillAlpha = 85;
    private IFillFormatter fillFormatter;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private float highlightLineWidth = 0.5f;
    private DashPathEffect highlightDash;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    public float getLineWidth() { return lineWidth; }

    /**
     * Widths and radii are stored as given, with no clamping or dp-to-pixel conversion.
     * MPAndroidChart converts both to pixels and limits the line width.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }

    public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float radius) { this.circleRadius = radius; }

    public void setCubicIntensity(float intensity) { this.cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }

    public float getCubicIntensity() { return cubicIntensity; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    public int getFillAlpha() { return fillAlpha; }

    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }

    public IFillFormatter getFillFormatter() { return fillFormatter; }

    public void setFillFormatter(IFillFormatter formatter) { this.fillFormatter = formatter; }

    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { this.drawHorizontalHighlight = enabled; }

    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { this.drawVerticalHighlight = enabled; }

    public float getHighlightLineWidth() { return highlightLineWidth; }

    public void setHighlightLineWidth(float width) { this.highlightLineWidth = width; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffectHighlight() { return highlightDash; }
}
