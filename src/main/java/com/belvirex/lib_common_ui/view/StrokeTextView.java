package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn with a dark outline under its fill, so that the time shown over a video stays
 * readable on light and dark frames alike.
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = Color.BLACK;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();
        // The outline first, with the text colour swapped for the stroke colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, getTextSize() / 8f));
        paint.setStrokeJoin(Paint.Join.ROUND);
        setTextColorQuietly(ColorStateList.valueOf(STROKE_COLOR));
        super.onDraw(canvas);
        // Then the fill on top.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColorQuietly(fill);
        super.onDraw(canvas);
    }

    private boolean drawing;

    /** Swaps the text colour during a draw without asking for another layout or draw. */
    private void setTextColorQuietly(ColorStateList colors) {
        drawing = true;
        setTextColor(colors);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }
}
