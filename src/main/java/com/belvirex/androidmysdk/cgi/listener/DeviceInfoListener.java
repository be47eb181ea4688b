/*
 * Result of a device-id request: either the parsed ids, or onFailure with no reason.
 */
package com.belvirex.androidmysdk.cgi.listener;

import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;

import org.jetbrains.annotations.NotNull;

public interface DeviceInfoListener {
    void onSuccess(@NotNull GetDeviceIdBean deviceIdBean);

    void onFailure();
}
