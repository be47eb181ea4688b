/*
 * Reports whether a screen recording request succeeded, as one boolean.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYScreenRecordListener {
    void recordResult(boolean success);
}
