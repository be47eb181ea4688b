package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

/** A bottom-tab radio button that can show a red dot at its top right (something new to see). */
public class CustomRadioButton extends AppCompatRadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDot;

    public CustomRadioButton(Context context) {
        this(context, null);
    }

    public CustomRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void showDot(boolean show) {
        if (showDot != show) {
            showDot = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // Beside the top of the centred icon and label, inside the view's right edge.
            float cx = Math.min(getWidth() / 2f + getWidth() / 6f + radius, getWidth() - radius);
            canvas.drawCircle(cx, getPaddingTop() + radius * 2, radius, dotPaint);
        }
    }
}
