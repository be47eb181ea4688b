// Stand-in for android-slidr (com.github.florent37, JitPack only, not served): only the members this app calls, written from its callers.
package com.github.florent37.androidslidr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal slider from 0 to 1000: a track, a filled part and a thumb that follows the finger. */
public class Slidr extends View {
    public interface Listener {
        void valueChanged(Slidr slidr, float currentValue);

        void bubbleClicked(Slidr slidr);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f, max = 1000f, current = 0f;
    private Listener listener;

    public Slidr(Context context) { this(context, null); }

    public Slidr(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(Listener listener) { this.listener = listener; }

    public float getCurrentValue() { return current; }

    public void setCurrentValue(float value) {
        current = Math.max(min, Math.min(max, value));
        if (listener != null) listener.valueChanged(this, current);
        invalidate();
    }

    private float radius() { return getHeight() / 4f; }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), cy = getHeight() / 2f, left = r, right = getWidth() - r;
        float x = left + (right - left) * (current - min) / (max - min);
        paint.setStrokeWidth(r / 2f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.rgb(0, 153, 255));
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float r = radius(), w = Math.max(1f, getWidth() - 2 * r);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setCurrentValue(min + (event.getX() - r) / w * (max - min));
                return true;
            case MotionEvent.ACTION_UP:
                // Here any touch that lasts under 150 ms counts as a bubble click, while the
                // library draws a value bubble above the thumb and reports only taps on that
                // bubble.
                if (event.getEventTime() - event.getDownTime() < 150 && listener != null) listener.bubbleClicked(this);
                return true;
            default:
                return true;
        }
    }
}
