/*
 * Follows one scan: its start, each matching device once, the whole list at timeout, or failure.
 */
package com.belvirex.MYDeviceLinkCore.ble;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IBleScanCallback {
    void onScanStarted(boolean success);
    void onDeviceFound(@NotNull IBleDevice bleDevice);
    void onScanFinished(@NotNull List<IBleDevice> bleDeviceList);
    void onScanFailed(int i, @NotNull String errorMsg);
}
