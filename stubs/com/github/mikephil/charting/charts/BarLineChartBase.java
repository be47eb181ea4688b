// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Charts with an x and two y axes. The visible x range is the whole range divided by the zoom
 * factor, starting at the left x (moveViewToX); values map linearly to the content rectangle.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mDoubleTapToZoom = true, mDrawGridBackground;
    protected float mScaleX = 1f, mScaleY = 1f, mViewLeftX = Float.NaN;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float left, top, right, bottom;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /** Extra x range beyond the data (a bar chart's half bar). */
    protected float xExtra() { return 0f; }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.calculate(mData.getXMin() - xExtra(), mData.getXMax() + xExtra());
            mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
            mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        }
        super.notifyDataSetChanged();
    }

    /** Multiplies the zoom by scaleX/scaleY (at least 1, the whole range). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
        invalidate();
    }

    /** Scrolls so the visible range starts at xValue (kept inside the axis range). */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    protected float visibleRange() { return (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / mScaleX; }

    protected float visibleLeft() {
        float min = mXAxis.getAxisMinimum(), maxLeft = mXAxis.getAxisMaximum() - visibleRange();
        float l = Float.isNaN(mViewLeftX) ? min : mViewLeftX;
        return Math.max(min, Math.min(maxLeft, l));
    }

    protected float toPixelX(float x) { return left + (x - visibleLeft()) / visibleRange() * (right - left); }

    protected float toPixelY(float y) {
        // Every data set is placed on the left axis when it is enabled, else on the right, whereas
        // the library places each set by its own axis dependency.
        YAxis axis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return bottom - (y - axis.getAxisMinimum()) / range * (bottom - top) * mPhaseY;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float text = mTextPaint.getTextSize();
        left = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? text * 3f : text;
        right = getWidth() - (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? text * 3f : text);
        top = text;
        bottom = getHeight() - (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? text * 2f : text);
        YAxis axis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float v = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (count - 1);
            float py = bottom - (bottom - top) * i / (count - 1);
            axisPaint.setColor(axis.getAxisLineColor());
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(left, py, right, py, axisPaint);
            if (axis.isDrawLabelsEnabled()) {
                mTextPaint.setColor(axis.getTextColor());
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), 0, py, mTextPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            float step = Math.max(mXAxis.getGranularity(), 1e-3f);
            for (float x = (float) Math.ceil(visibleLeft() / step) * step; x <= visibleLeft() + visibleRange(); x += step) {
                String label = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
                float ty = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : getHeight() - text / 2f;
                canvas.drawText(label, toPixelX(x) - mTextPaint.measureText(label) / 2f, ty, mTextPaint);
            }
        }
        int save = canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        drawData(canvas);
        if (mHighlight != null && mMarker != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            if (set != null) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() == mHighlight.getX()) {
                        mMarker.refreshContent(e, mHighlight);
                        mMarker.draw(canvas, toPixelX(e.getX()), toPixelY(e.getY()));
                        break;
                    }
                }
            }
        }
        canvas.restoreToCount(save);
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(toPixelX(e.getX()) - px);
                if (d < bestDist) { bestDist = d; best = new Highlight(e.getX(), e.getY(), s); }
            }
        }
        return best;
    }
}
