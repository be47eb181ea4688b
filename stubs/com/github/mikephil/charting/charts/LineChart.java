// Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    public LineData getLineData() { return mData; }

    @Override
    protected void drawData(Canvas canvas) {
        // Segments are always straight, whatever the set's mode. MPAndroidChart draws stepped and
        // bezier modes as curves or steps.
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            LineDataSet ls = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) line.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else line.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            if (ls != null && ls.isDrawFilledEnabled()) {
                // With no fill formatter, the fill closes at y = 0 here. MPAndroidChart never has
                // a null formatter by default and uses its default one instead.
                float fillY = ls.getFillFormatter() != null ? ls.getFillFormatter().getFillLinePosition(set, this) : 0f;
                Path fill = new Path(line);
                fill.lineTo(toPixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), toPixelY(fillY));
                fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), toPixelY(fillY));
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(ls.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(ls != null ? ls.getLineWidth() : 2f);
            canvas.drawPath(line, paint);
            if (ls != null && ls.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (Entry e : set.getValues()) canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), ls.getCircleRadius(), paint);
            }
            // Only the vertical highlight line is drawn. The horizontal indicator flag is never
            // read here, unlike in MPAndroidChart.
            if (mHighlight != null && ls != null && ls.isVerticalHighlightIndicatorEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getHighLightColor());
                paint.setStrokeWidth(ls.getHighlightLineWidth());
                paint.setPathEffect(ls.getDashPathEffectHighlight());
                float x = toPixelX(mHighlight.getX());
                canvas.drawLine(x, top, x, bottom, paint);
                paint.setPathEffect(null);
            }
        }
    }
}
