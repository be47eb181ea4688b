/*
 * Receives a device's time zone; TimeZoneCallback applies it to MYLiveHelper's date formatter.
 */
package com.belvirex.androidmysdk.live.listener;

import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public interface MYGetTimeZoneListener {
    void onGetTimeZone(@NotNull TimeZone timeZone);
}
