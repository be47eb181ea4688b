/*
 * Called when monitoring succeeds, with the number of that channel.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYMonitorListener {
    void monitorSuccess(int channel);
}
