package com.belvirex.lib_common_ui.view.leftslide;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The page around a list of sliding rows: every touch that starts on it is first reported with
 * its point on the screen (so an open row elsewhere can close), then handled as usual.
 */
public class CustomLinearLayout extends LinearLayout {
    public interface OnTouchListener {
        void doTouch(Point point);
    }

    private OnTouchListener onTouchListener;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchListener != null) {
            onTouchListener.doTouch(new Point((int) ev.getRawX(), (int) ev.getRawY()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
