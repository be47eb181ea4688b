package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The keep-awake alarm of a lock being watched: after the given time a LockWakeUpRepeatBean is
 * posted (the screen sends the keep-alive and sets the alarm again). One alarm at a time: a new
 * one replaces the old, and cancelWakeup stops it.
 */
public class LockWakeupHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable WAKE_UP = () -> EventBus.getDefault().post(new LockWakeUpRepeatBean());

    public static void setAlarm(long delayMillis) {
        HANDLER.removeCallbacks(WAKE_UP);
        HANDLER.postDelayed(WAKE_UP, delayMillis);
    }

    public static void cancelWakeup() {
        HANDLER.removeCallbacks(WAKE_UP);
    }
}
