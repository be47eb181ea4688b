package com.belvirex.androidmysdk.util;

import java.util.ArrayDeque;

/**
 * Smooths the stream's bit rate for display: the average of the last few samples (bytes per
 * second), in KB/s as a whole number.
 */
public class BitRateCounter {
    private static final int WINDOW = 5;
    private static final BitRateCounter INSTANCE = new BitRateCounter();

    private final ArrayDeque<Long> samples = new ArrayDeque<>();

    public static BitRateCounter getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a sample and returns the average of the last five in KB/s; a negative sample is
     * ignored and gives an empty result.
     */
    public synchronized String averaging(long bitRate) {
        if (bitRate < 0) {
            return "";
        }
        samples.addLast(bitRate);
        if (samples.size() > WINDOW) {
            samples.removeFirst();
        }
        long sum = 0;
        for (long sample : samples) {
            sum += sample;
        }
        return String.valueOf(sum / samples.size() / 1024);
    }
}
