package com.belvirex.androidmysdk.cgi

import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener

/** Requests to a device's local web interface (CGI), reached over its own access point or the LAN. */
interface ICgiSettingService {

    /** Reads the device's ids (uid, id2, BLE) from [url] with [params]. */
    fun getDeviceInfo(url: String, params: Map<String, String>, listener: DeviceInfoListener)

    /** As above; the answer is dropped once [owner] is destroyed. */
    fun getDeviceInfo(owner: LifecycleOwner, url: String, params: Map<String, String>, listener: DeviceInfoListener)
}
