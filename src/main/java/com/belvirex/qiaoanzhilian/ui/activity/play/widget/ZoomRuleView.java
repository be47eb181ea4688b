package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The zoom ruler of the live players. Dragging the ruler sets the camera's optical zoom: 1x up to
 * 10x (50x on 50-multiple devices), reported while moving (onZoom) and sent to the device when the
 * finger lifts (sendCmd). A pinch on the monitor hands its electronic scale in through
 * setMoveDistance, reported as onElectronicZoom. The device's own zoom value comes back through
 * setCurrentValue.
 */
public class ZoomRuleView extends View {

    public interface OnValueChangedListener {
        void onActionDown();

        void onZoom(int value, float opticalMultiple);

        void onElectronicZoom(int value, float scale, String strValue);

        void onValueChangedEnd(int value);

        void sendCmd(int value);
    }

    /** Pixels of drag for one step of the ruler. */
    private static final float STEP_PX = 24f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener listener;
    private int maxValue = 10;
    private int currentValue = 1;
    private float downX;
    private int downValue;

    public ZoomRuleView(Context context) {
        this(context, null);
    }

    public ZoomRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32f);
        paint.setStrokeWidth(2f);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setIs50Multiple(boolean is50Multiple) {
        maxValue = is50Multiple ? 50 : 10;
        setCurrentValue(currentValue);
    }

    /** The device's optical zoom, kept between 1 and the ruler's end. */
    public void setCurrentValue(int value) {
        currentValue = Math.max(1, Math.min(value, maxValue));
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /** A pinch's electronic scale on the monitor. */
    public void setMoveDistance(float scale) {
        if (listener != null) {
            listener.onElectronicZoom(currentValue, scale, String.format(java.util.Locale.US, "%.1f", scale * currentValue));
        }
    }

    /** The pinch ended. */
    public void onActionPointerUp() {
        if (listener != null) {
            listener.onValueChangedEnd(currentValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = currentValue;
                if (listener != null) {
                    listener.onActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = Math.max(1, Math.min(downValue + Math.round((event.getX() - downX) / STEP_PX), maxValue));
                if (value != currentValue) {
                    currentValue = value;
                    invalidate();
                    if (listener != null) {
                        listener.onZoom(currentValue, currentValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (currentValue != downValue) {
                        listener.sendCmd(currentValue);
                    }
                    listener.onValueChangedEnd(currentValue);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float bottom = getHeight();
        for (int v = 1; v <= maxValue; v++) {
            float x = centreX + (v - currentValue) * STEP_PX;
            float tick = v % 5 == 0 ? bottom / 2f : bottom / 4f;
            canvas.drawLine(x, bottom - tick, x, bottom, paint);
        }
        canvas.drawText(currentValue + "x", centreX, paint.getTextSize(), paint);
    }
}
