package com.belvirex.qiaoanzhilian.ali.diagnosis.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanning picture of the device diagnosis pages: a line sweeping down the view, over and
 * over, while the view is shown.
 */
public class ScannerDeviceView extends View {

    /** One sweep from top to bottom. */
    private static final long SWEEP_MS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerDeviceView(Context context) {
        this(context, null);
    }

    public ScannerDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() * (System.currentTimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
        canvas.drawLine(0f, y, getWidth(), y, paint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
