/*
 * Receives a device's time both as milliseconds and as formatted text.
 */
package com.belvirex.androidmysdk.live.listener;


import org.jetbrains.annotations.NotNull;

public interface MyRegisterCameraTimeListener {
    void getDeviceTime(long lTimeMillis, @NotNull String timeString);
}
