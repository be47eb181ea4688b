/*
 * Stands the stock horizontal seek bar upright: it is measured, sized and drawn with width and
 * height swapped and the canvas turned a quarter turn, and its touch handling is replaced by a
 * vertical one. Touches go from onTouchEvent to track. track maps the finger's height to a
 * progress, sets it, places the thumb again through onSizeChanged, and hands the unrounded value
 * to the listener set with setSeeckListen. The listener hears the press before the first track and
 * the release after the last one.
 */
package com.belvirex.lib_common_ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright (minimum at the bottom), e.g. the zoom slider. Dragging sets the
 * progress from the finger's height; the seek listener hears the finger go down, the progress
 * (as a float) and the finger go up.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    public interface OnVerticalSeekBarChangeListener {
        void changeProgress(float progress);

        void actionDown();

        void actionUp();
    }

    private OnVerticalSeekBarChangeListener seekListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeeckListen(OnVerticalSeekBarChangeListener listener) {
        this.seekListener = listener;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are passed swapped so the bar measures itself as if lying down; the
        // result is swapped back on the next line so the view takes the upright size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are passed on swapped to match the rotated drawing, so the track runs along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A quarter turn counter-clockwise, then a shift of one height, maps drawing point (x, y)
        // to (y, height - x), so the start of the bar sits at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The drawing is rotated, so the thumb is placed again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction is read unmasked, so a second finger's pointer events fall to default and are
        // consumed without moving the bar.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (seekListener != null) {
                    seekListener.actionDown();
                }
                track(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel also track, so the final finger position is applied before the
                // listener hears the release.
                track(event);
                if (seekListener != null) {
                    seekListener.actionUp();
                }
                return true;
            default:
                return true;
        }
    }

    private void track(MotionEvent event) {
        // Only the padded track area counts; a view with no room for it ignores the touch.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // y is turned upside down. E.g. with no padding, height 200, min 0 and max 100, a finger
        // at y 50 gives fraction 0.75 and progress 75; a finger above or below the bar is clamped
        // to max or min.
        float fraction = 1f - (event.getY() - getPaddingTop()) / height;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float progress = getMin() + fraction * (getMax() - getMin());
        // The two-argument overload is called directly, so the thumb is placed again right after,
        // as the setProgress override does; the listener then gets the unrounded float.
        setProgress(Math.round(progress), true);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (seekListener != null) {
            seekListener.changeProgress(progress);
        }
    }
}
