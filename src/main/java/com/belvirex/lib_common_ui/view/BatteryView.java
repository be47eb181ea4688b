/*
 * Draws a battery icon. The setters clamp the level, store it with the charging flag and call
 * invalidate. onDraw reads both to paint an outline, a cap on the right and a fill proportional to
 * the level. With no fixed size the view asks for 32 by 16 dp.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery icon: an outline with a cap, filled from the left to the power level (0..100); the
 * fill turns green while charging.
 */
public class BatteryView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power;
    private boolean charging;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.DKGRAY);
    }

    /** The level as the device reports it, a number of percent; anything else reads as 0. */
    public void setPower(String power) {
        int value;
        try {
            // A null becomes an empty string, so parseInt throws and the level falls to 0 as for
            // any other unreadable text; " 80 " is trimmed and read as 80.
            value = Integer.parseInt(power == null ? "" : power.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        setPower(value);
    }

    /** The level in percent, kept within 0 to 100. */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 32 by 16 dp default unless the parent's measure spec fixes or
        // limits the size.
        setMeasuredDimension(resolveSize((int) (32 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = outlinePaint.getStrokeWidth();
        // The cap takes a tenth of the width. The body is inset by half the stroke because a
        // stroke is centred on the rectangle's edges; the inset keeps the outline inside the view.
        float cap = getWidth() / 10f;
        float bodyRight = getWidth() - cap - stroke / 2;
        rect.set(stroke / 2, stroke / 2, bodyRight, getHeight() - stroke / 2);
        canvas.drawRect(rect, outlinePaint);
        fillPaint.setColor(Color.DKGRAY);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, fillPaint);
        fillPaint.setColor(charging ? Color.rgb(0x2E, 0xA0, 0x43) : Color.DKGRAY);
        float inner = stroke * 1.5f;
        // The fill starts one and a half strokes in and reaches bodyRight minus that inset at 100.
        // With width 100 and stroke 4: cap 10, bodyRight 88, inner 6; at 50 the right edge is 6 +
        // 76 × 0.5 = 44.
        float right = inner + (bodyRight - 2 * inner) * power / 100f;
        canvas.drawRect(inner, inner, right, getHeight() - inner, fillPaint);
    }
}
