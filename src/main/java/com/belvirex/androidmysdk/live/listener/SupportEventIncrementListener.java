/*
 * Callback passing one flag telling whether event increment is supported.
 */
package com.belvirex.androidmysdk.live.listener;

public interface SupportEventIncrementListener {
    void getEventIncrement(boolean isEventIncrement);
}
