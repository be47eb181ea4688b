// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours and its x/y bounds. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private final String label;
    /**
     * A single colour is held here. MPAndroidChart keeps a list of colours, used in turn across
     * entries.
     */
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T e : mEntries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        // An empty list gives bounds of 0 here. MPAndroidChart returns early and leaves them at
        // ±Float.MAX_VALUE.
        if (mEntries.isEmpty()) xMin = xMax = yMin = yMax = 0f;
    }

    @Override
    public List<T> getValues() { return mEntries; }

    public void setValues(List<T> values) {
        mEntries = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    @Override
    public int getEntryCount() { return mEntries.size(); }

    @Override
    public T getEntryForIndex(int index) { return mEntries.get(index); }

    public String getLabel() { return label; }

    @Override
    public float getXMin() { return xMin; }

    @Override
    public float getXMax() { return xMax; }

    @Override
    public float getYMin() { return yMin; }

    @Override
    public float getYMax() { return yMax; }

    @Override
    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { this.valueTextColor = color; }

    @Override
    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { this.highLightColor = color; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    @Override
    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
}
