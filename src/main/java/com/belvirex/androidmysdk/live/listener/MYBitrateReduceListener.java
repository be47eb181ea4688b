/*
 * Told when a device's stream bit rate drops (by uid) and when its quality level changes.
 */
package com.belvirex.androidmysdk.live.listener;


import org.jetbrains.annotations.NotNull;

public interface MYBitrateReduceListener {
    void onBitrateReduce(@NotNull String uid);
    void updateQuality(int declineLevel, int jooanipcQuality);
}
