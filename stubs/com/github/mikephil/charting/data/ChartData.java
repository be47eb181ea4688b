// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart and their joint bounds. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    private float xMin, xMax, yMin, yMax;
    private boolean drawValues = true;
    private float valueTextSize = 10f;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    /** Recomputes the bounds after the entries of a data set changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        boolean any = false;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            any = true;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            // Only one joint y range is kept. MPAndroidChart also tracks separate y bounds for the
            // left and right axes.
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (!any) xMin = xMax = yMin = yMax = 0f;
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }

    public List<T> getDataSets() { return mDataSets; }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public float getXMin() { return xMin; }

    public float getXMax() { return xMax; }

    public float getYMin() { return yMin; }

    public float getYMax() { return yMax; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    public boolean isDrawValues() { return drawValues; }

    public void setValueTextSize(float size) { this.valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }
}
