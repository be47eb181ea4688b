/*
 * Draws a progress ring: a full track circle, then an arc that starts at twelve o'clock and runs
 * clockwise over progress percent of 360 degrees, with a caption centred inside. setProgress and
 * setText only store their value and call invalidate, so the next onDraw picks it up. onDraw reads
 * just these two fields and the view's current size.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to a percentage with a text in its middle (volume or brightness in full screen). */
public class CircleProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to pixels by the screen density.
        ring.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /** 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        // Clamping example: 150 is stored as 100, and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw never passes null to drawText.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the whole stroke width, which keeps the stroke inside the view's
        // edges.
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The colour is set on every draw because one Paint serves both the track and the arc.
        ring.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(Color.WHITE);
        // The arc starts at -90 degrees, which is the top. For example, progress 25 sweeps 90
        // degrees and ends at three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ring);
        // ascent is negative and descent positive, so subtracting their mean from the centre
        // places the glyphs vertically centred.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
