package com.belvirex.androidmysdk.live.listener;

public interface MYSettingTimezoneListener {
    /**
     * The device's time zone: whether daylight saving is on, its GMT offset zone and its named
     * zone (null or empty when the device has none).
     */
    void onSuccess(boolean isDSTTime, String gmtTimeZone, String timeZone);
}
