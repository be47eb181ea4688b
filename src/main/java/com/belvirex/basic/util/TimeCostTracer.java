package com.belvirex.basic.util;

import android.os.SystemClock;

import com.belvirex.sdk.logger.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named timers of the start-up and player paths: each record() logs the time since the timer
 * started and since the previous step.
 */
public final class TimeCostTracer {

    private static final String TAG = "TimeCostTracer";
    private static final Map<String, TimeCostTracer> TRACERS = new ConcurrentHashMap<>();

    private final String name;
    private long startTime;
    private long lastTime;

    private TimeCostTracer(String name) {
        this.name = name;
    }

    /** The timer of this name; it starts at its first use. */
    public static TimeCostTracer of(String name) {
        return TRACERS.computeIfAbsent(name, TimeCostTracer::new);
    }

    public synchronized TimeCostTracer start() {
        startTime = lastTime = SystemClock.elapsedRealtime();
        return this;
    }

    public synchronized TimeCostTracer record(String step) {
        long now = SystemClock.elapsedRealtime();
        if (startTime == 0) {
            startTime = lastTime = now;
        }
        LogUtils.i(TAG, name + " " + step + " +" + (now - lastTime) + "ms total " + (now - startTime) + "ms");
        lastTime = now;
        return this;
    }

    public synchronized void stop() {
        record("stop");
        TRACERS.remove(name);
    }
}
