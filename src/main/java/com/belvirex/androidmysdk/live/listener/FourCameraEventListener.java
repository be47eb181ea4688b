/*
 * Per-tile callbacks for a four-picture view. Every call names the device by MYDeviceInfo, and all
 * but onSoundEnable also pass the MYVideoMonitor tile, so one listener can serve each tile.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.PtzPosition;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * What happens to the devices shown in a four-picture view, tile by tile.
 */
public interface FourCameraEventListener {
    void onMonitorLoading(@NotNull MYDeviceInfo myDeviceInfo, @NotNull MYVideoMonitor myVideoMonitor);

    void onMonitorReady(@NotNull MYDeviceInfo myDeviceInfo, @NotNull MYVideoMonitor myVideoMonitor);

    void onMonitorRemove(@NotNull MYDeviceInfo myDeviceInfo, @NotNull MYVideoMonitor myVideoMonitor);

    void onMonitorTimeout(@NotNull MYDeviceInfo myDeviceInfo, @NotNull MYVideoMonitor myVideoMonitor);

    /**
     * No tile is passed here, so find the tile through its device.
     */
    void onSoundEnable(@NotNull MYDeviceInfo myDeviceInfo, boolean enable);

    void onPtzPositionResult(@NotNull MYDeviceInfo myDeviceInfo, @NotNull MYVideoMonitor myVideoMonitor, @NotNull PtzPosition ptzPosition);
}
