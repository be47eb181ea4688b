package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import java.util.TimeZone

/** The device's time zone, once read after the first channel connects, formats the device times the live helper reports. */
class TimeZoneCallback(private val helper: MYLiveHelper) : MYGetTimeZoneListener {
    override fun onGetTimeZone(timeZone: TimeZone) {
        helper.sdf.timeZone = timeZone
    }
}
