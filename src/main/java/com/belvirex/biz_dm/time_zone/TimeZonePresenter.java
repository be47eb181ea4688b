package com.belvirex.biz_dm.time_zone;

/** Loads the time zones a device can be set to; the list goes to ITimeZoneView. */
public interface TimeZonePresenter {
    void getTimeZone();
}
