package com.belvirex.androidmysdk.live.help.timeline;

/** throttle threshold in milliseconds for timeline queries */
public final class TimelineDataCacheKt {
    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    public static final long TimelineQueryThrottleMs = 5 * 60 * 1000L;
}
