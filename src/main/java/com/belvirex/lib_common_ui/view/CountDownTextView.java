package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label that can count down: while counting it shows its own text followed by the whole seconds
 * left, e.g. "Device setting (45s)"; at the end it shows its own text again and tells the listener.
 */
public class CountDownTextView extends AppCompatTextView {
    public interface CountDownListener {
        void onCountDownFinishListener();
    }

    private CountDownTimer timer;
    private CharSequence label;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCountDown() {
        return timer != null;
    }

    /** Starts counting millisInFuture down, in place of a count already running. */
    public void startCountDown(long millisInFuture, @Nullable CountDownListener listener) {
        stopCountDown();
        label = getText();
        setText(format(label, millisInFuture));
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(label, millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(label);
                if (listener != null) {
                    listener.onCountDownFinishListener();
                }
            }
        };
        timer.start();
    }

    /** Stops the count and shows the own text again; the listener is not told. */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
        }
    }

    /** The label and the seconds left, rounded up so that the last second shows as 1s. */
    static String format(CharSequence label, long millisLeft) {
        long seconds = (millisLeft + 999) / 1000;
        return (label == null || label.length() == 0 ? "" : label + " ") + "(" + seconds + "s)";
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
