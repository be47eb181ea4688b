/*
 * Draws a fixed column of 27 index letters spread evenly over the view's height, less an interval
 * at the top and bottom. Touches are mapped back to a letter with the same slot arithmetic. The
 * chosen index is shared between onTouchEvent, which sets it and notifies the listener, and
 * onDraw, which colours and bolds that letter; lifting or cancelling clears it.
 */
package com.belvirex.lib_common_ui.view.country_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The letter index beside a sorted list (countries): "A" to "Z" and "#" from top to bottom. A touch
 * or drag over a letter tells the listener that letter, once per change; the touched letter is
 * marked while the finger is down.
 */
public class SiderBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index into LETTERS of the marked letter, or -1 while no finger is down.
     */
    private int choose = -1;
    private int interval;

    public SiderBar(Context context) {
        this(context, null);
    }

    public SiderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp: the scaled density makes the letters follow the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Extra space in px above the first letter and below the last. */
    public void setInterval(int interval) {
        this.interval = interval;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    private float letterHeight() {
        // E.g. a 540 px tall view with interval 0 gives 20 px per letter.
        return (getHeight() - 2f * interval) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = letterHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centres each letter in its slot. The text spans baseline+ascent to baseline+descent,
            // so this puts its middle at the slot's top plus half the slot height.
            float baseline = interval + h * i + (h - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of the slot arithmetic in onDraw: with 20 px slots and interval 0, y 45
        // gives index 2 ("C"). The cast truncates toward zero, so a y up to one slot above the
        // first letter still gives 0; further up, the index goes negative and is ignored below.
        int index = (int) ((event.getY() - interval) / letterHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
            default:
                // Down and move both land here. The listener hears a letter only when the index
                // changes, so a drag within one slot reports once, and a touch outside the slots
                // keeps the previous mark.
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                return true;
        }
    }
}
