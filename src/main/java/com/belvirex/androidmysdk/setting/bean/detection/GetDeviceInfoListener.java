/*
 * Single-method callback handed a non-null OldDeviceInfo; the interface offers no failure
 * callback.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo;

import org.jetbrains.annotations.NotNull;

public interface GetDeviceInfoListener {
    void onResult(@NotNull OldDeviceInfo oldDeviceInfo);
}
