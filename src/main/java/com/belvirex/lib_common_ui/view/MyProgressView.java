package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** A rounded bar filled to the given percentage (0 to 100), e.g. the used part of an SD card. */
public class MyProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mShowProgress;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        fillPaint.setColor(Color.parseColor("#2F7CF6"));
    }

    /** percent: 0 to 100; values outside are drawn as the nearest end. */
    public void setmShowProgress(float percent) {
        mShowProgress = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        float end = getWidth() * mShowProgress / 100f;
        if (end > 0) {
            canvas.drawRoundRect(0, 0, Math.max(end, getHeight()), getHeight(), radius, radius, fillPaint);
        }
    }
}
