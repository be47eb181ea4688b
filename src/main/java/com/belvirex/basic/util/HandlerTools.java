/*
 * One shared Handler on the main looper runs posted Runnables on the UI thread in posting order,
 * whatever thread posts them; postDealyToUi waits at least delayMillis first.
 */
package com.belvirex.basic.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, now or after a delay.
 */
public final class HandlerTools {

    private static final HandlerTools INSTANCE = new HandlerTools();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerTools() {
    }

    public static HandlerTools getInstance() {
        return INSTANCE;
    }

    public void postToUi(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDealyToUi(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
