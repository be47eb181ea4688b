/*
 * Wraps a single Android CountDownTimer held in the singleton's timer field, so every caller
 * shares one countdown and can ask whether it is running. Both start overloads end in the
 * synchronized one, which cancels any earlier timer before creating the next.
 */
package com.belvirex.androidmysdk.util;

import android.os.CountDownTimer;

/**
 * The SDK's one shared connect countdown: a new start replaces the running one; it ticks every
 * second until the total time (ms) has passed.
 */
public class ConnectTimeDownUtil {
    private static final ConnectTimeDownUtil INSTANCE = new ConnectTimeDownUtil();
    /**
     * Non-null exactly while a countdown runs: set on start, and cleared either by cancelling or
     * when the timer finishes.
     */
    private CountDownTimer timer;

    public interface OnTimeDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public interface TimeListenerCallBack {
        void onTimeTick(long millisUntilFinished);

        void onTimeFinish();
    }

    public static ConnectTimeDownUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void onTimeStart(long totalMs, OnTimeDownListener listener) {
        // Cancelling first means the earlier listener gets no further ticks and no onFinish.
        onTimeDestroy();
        timer = new CountDownTimer(totalMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a listener that starts a new countdown from
                // onFinish does not have it wiped by this line.
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Adapts the second callback interface to the first; a null callBack still runs a countdown,
     * just without reporting anything.
     */
    public void onTimeStart(long totalMs, TimeListenerCallBack callBack) {
        onTimeStart(totalMs, new OnTimeDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callBack != null) {
                    callBack.onTimeTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onTimeFinish();
                }
            }
        });
    }

    /**
     * Does nothing when no countdown is running.
     */
    public synchronized void onTimeDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Whether a countdown is running. */
    public synchronized boolean timeIsCounting() {
        return timer != null;
    }
}
